package assetpack;

/**
 * Records the progress that each file extraction job carries.
 */
public final class FileExtractionHandler {
  public final ProgressStore store;

  public FileExtractionHandler(ProgressStore store) {
    this.store = store;
  }

  public void handle(FileExtractionTask task) {
    // A new task is made for each file and runs on the calling thread.
    new ExtractionTask(this, task).run();
  }
}
