package assetpack;

/**
 * Does the extractor loop's VerifyJobs; the library's caller hands it in.
 */
public interface VerifyJobHandler {
  void handle(VerifyJob job);
}
