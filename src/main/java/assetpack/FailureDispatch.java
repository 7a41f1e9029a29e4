package assetpack;

/**
 * Marker that picks the ExtractionTask constructor which dispatches to a failure listener.
 */
public final class FailureDispatch {
}
