package assetpack;

/**
 * Sets a known session to the given state; an unknown session is an ExtractionException.
 */
public final class SessionUpdateCall implements SessionCall {
  public final SessionTaskRunner runner;
  public final int sessionId;
  public final int state;

  public SessionUpdateCall(SessionTaskRunner runner, int sessionId, int state) {
    this.runner = runner;
    this.sessionId = sessionId;
    this.state = state;
  }

  @Override
  public Object call() {
    // Checked first so that an unknown id is never added; the exception carries the id.
    if (!runner.sessions.containsKey(sessionId)) {
      throw new ExtractionException("Unknown session " + sessionId, sessionId);
    }
    runner.sessions.put(sessionId, state);
    return null;
  }
}
