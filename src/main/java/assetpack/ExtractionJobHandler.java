package assetpack;

/**
 * Does the extractor loop's ExtractionJobs; the library's caller hands it in.
 */
public interface ExtractionJobHandler {
  /**
   * Called with each ExtractionJob that the extractor loop takes.
   */
  void handle(ExtractionJob job);
}
