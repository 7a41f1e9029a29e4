package assetpack;

/**
 * Records the progress that each chunk job carries.
 */
public final class ChunkJobHandler {
  public final ProgressStore store;

  public ChunkJobHandler(ProgressStore store) {
    this.store = store;
  }

  public void handle(ChunkJob job) {
    // A new task is made for each job and runs on the calling thread.
    new ExtractionTask(this, job).run();
  }
}
