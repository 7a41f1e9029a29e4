package assetpack;

import jobs.PackJob;

/**
 * Queue job: verify a pack's files for a session.
 */
public final class VerifyJob extends PackJob {
  public VerifyJob(int sessionId, String packName) {
    super(sessionId, packName);
  }
}
