package assetpack;

import jobs.PackJob;

/**
 * Queue job carrying a chunk's index and offset within a pack for a session.
 */
public final class ChunkJob extends PackJob {
  public final int index;
  /**
   * A long, so offsets beyond Integer.MAX_VALUE fit.
   */
  public final long offset;

  public ChunkJob(int sessionId, String packName, int index, long offset) {
    super(sessionId, packName);
    this.index = index;
    this.offset = offset;
  }
}
