package assetpack;

import android.os.Bundle;

/**
 * Sets the session named by the bundle's session_id to the given state; true when the bundle
 * names a session.
 */
public final class BundleSessionCall implements SessionCall {
  public final SessionTaskRunner runner;
  public final Bundle bundle;
  public final int state;

  public BundleSessionCall(SessionTaskRunner runner, Bundle bundle, int state) {
    this.runner = runner;
    this.bundle = bundle;
    this.state = state;
  }

  @Override
  public Object call() {
    // The default of -1 means a missing session_id fails the check below.
    int sessionId = bundle.getInt("session_id", -1);
    if (sessionId < 0) {
      // Negative ids count as absent, so sessions is left unchanged.
      return false;
    }
    // Unlike SessionUpdateCall, this adds an id that is not yet known.
    runner.sessions.put(sessionId, state);
    return true;
  }
}
