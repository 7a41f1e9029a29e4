/*
 * Queued job that names one file of a pack by index, together with a long offset and a file path.
 * The extractor loop hands it to the file extraction handler, and kind 3 of ExtractionTask records
 * its index and offset.
 */
package assetpack;

import jobs.PackJob;

public final class FileExtractionTask extends PackJob {

  public final int index;
  public final long offset;
  public final String filePath;

  public FileExtractionTask(int sessionId, String packName, int fileIndex, long offset, String filePath) {
    super(sessionId, packName);
    this.index = fileIndex;
    this.offset = offset;
    this.filePath = filePath;
  }

}
