package assetpack;

/**
 * Marker that picks the ExtractionTask constructor which dispatches to a success listener.
 */
public final class SuccessDispatch {
}
