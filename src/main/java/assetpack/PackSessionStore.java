package assetpack;

/**
 * The store that a pack session manager keeps sessions in; it holds no state of its own.
 */
public final class PackSessionStore {
}
