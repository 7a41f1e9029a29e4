package assetpack;

import java.util.HashMap;
import java.util.Map;

/**
 * Each pack's extraction progress: the last index and offset recorded for it.
 */
public final class ProgressStore {
  public final Map<String, long[]> progress = new HashMap<>();

  public synchronized void record(String packName, int index, long offset) {
    // Each call replaces the last, so only the latest index and offset per pack are kept.
    progress.put(packName, new long[] {index, offset});
  }
}
