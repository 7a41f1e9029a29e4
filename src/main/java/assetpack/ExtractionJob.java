package assetpack;

import jobs.PackJob;

/**
 * Queue job: extract a pack's files for a session.
 */
public final class ExtractionJob extends PackJob {
  public ExtractionJob(int sessionId, String packName) {
    // Carries only PackJob's session id and pack name.
    super(sessionId, packName);
  }
}
