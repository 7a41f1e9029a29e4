/*
 * Runnable that runs a session call on the bundle. If the call succeeds, it posts the pack state
 * to the state listeners on the main handler and then tells the ExtractionListener that a pack is
 * ready.
 */
package assetpack;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.AssetPackState;

public final class PackReadyNotifier implements Runnable {
  public final PackStateService service;

  public final Bundle extras;

  public final AssetPackState packState;

  @Override
  public final void run() {
    SessionTaskRunner taskRunner = service.taskRunner;
    // Passes 0 as the last argument, where the extractor-loop start in ExtractionTask passes 1. A
    // false result skips both notifications.
    if ((boolean)taskRunner.execute(new BundleSessionCall(taskRunner, extras, 0))) {
      service.mainHandler.post(new ExtractionTask(service, packState));
      ((ExtractionListener)service.listener.get()).notifyPackReady();
    }
  }

  public PackReadyNotifier(PackStateService service, Bundle bundle, AssetPackState assetPackState) {
    this.service = service;
    this.extras = bundle;
    this.packState = assetPackState;
  }
}
