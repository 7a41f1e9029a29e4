/*
 * Asks the package manager for a service answering the app store's asset-pack bind action, limited
 * to the store's own package.
 */
package assetpack;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/**
 * Finds the app store's asset-pack service on the device.
 */
public final class StoreServiceFinder {
  public static ResolveInfo find(Context context) {
    Intent intent = new Intent("com.google.android.play.core.assetmoduleservice.BIND_ASSET_MODULE_SERVICE")
        .setPackage("com.android.vending");
    // Null when no such service is installed.
    return context.getPackageManager().resolveService(intent, 0);
  }
}
