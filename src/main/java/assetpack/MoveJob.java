package assetpack;

import jobs.PackJob;

/**
 * Queue job: move a pack's files for a session.
 */
public final class MoveJob extends PackJob {
  public MoveJob(int sessionId, String packName) {
    // Carries only PackJob's session id and pack name.
    super(sessionId, packName);
  }
}
