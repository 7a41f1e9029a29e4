package support;

/**
 * The platform support that a pack session manager is built with.
 */
public final class PackSupport {
}
