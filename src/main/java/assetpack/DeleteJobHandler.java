package assetpack;

/**
 * Does the extractor loop's DeleteJobs; the library's caller hands it in.
 */
public interface DeleteJobHandler {
  /**
   * Called with each DeleteJob that the extractor loop takes.
   */
  void handle(DeleteJob job);
}
