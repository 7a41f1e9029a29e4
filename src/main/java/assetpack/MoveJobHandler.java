package assetpack;

/**
 * Does the extractor loop's MoveJobs; the library's caller hands it in.
 */
public interface MoveJobHandler {
  /**
   * Called with each MoveJob that the extractor loop takes.
   */
  void handle(MoveJob job);
}
