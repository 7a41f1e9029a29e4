package assetpack;

/**
 * The extraction service's notifier; it holds no state.
 */
public final class ExtractionNotifier {
}
