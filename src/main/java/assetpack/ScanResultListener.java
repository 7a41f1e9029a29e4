package assetpack;

import app.tasks.FailureListener;

/**
 * Logs a failed start of extraction for scanned packs.
 */
public final class ScanResultListener implements FailureListener {
  /**
   * It holds no state, so one shared instance serves every scan.
   */
  public static final ScanResultListener INSTANCE = new ScanResultListener();

  @Override
  public void onFailure(Exception exception) {
    PackStorage.LOG.error("Could not start extraction of installed packs: %s", exception);
  }
}
