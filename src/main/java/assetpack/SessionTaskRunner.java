package assetpack;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds each extraction session's state by id and runs session calls one at a time.
 */
public final class SessionTaskRunner {
  public final Map<Integer, Integer> sessions = new HashMap<>();

  public synchronized Object execute(SessionCall call) {
    // Synchronized, so calls never overlap; an exception from a call reaches the caller.
    return call.call();
  }
}
