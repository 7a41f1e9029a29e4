package assetpack;

import jobs.PackJob;

/**
 * Queue job: delete a pack's files for a session.
 */
public final class DeleteJob extends PackJob {
  /**
   * Carries only PackJob's session id and pack name.
   */
  public DeleteJob(int sessionId, String packName) {
    super(sessionId, packName);
  }
}
