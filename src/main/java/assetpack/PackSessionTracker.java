package assetpack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the local listener was told: each pack's status, the failed sessions and the ready count.
 */
public final class PackSessionTracker {
  public final Map<String, Integer> packStatus = new HashMap<>();
  public final Set<Integer> failedSessions = new HashSet<>();
  /**
   * These fields have no lock of their own. LocalPackListener's synchronized methods guard every
   * write.
   */
  public int readyCount;
}
