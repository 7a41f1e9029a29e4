/*
 * Service stub that holds what extraction needs: the context, pack storage, the installed-pack
 * scanner, the notifier and the system notification manager.
 */
package assetpack;

import android.app.NotificationManager;
import android.content.Context;

import common.Logger;
import common.ServiceStub;

public final class ExtractionService extends ServiceStub {
  public final Logger log =
     new Logger("AssetPackExtractionService", 0);

  public final Context context;

  public final PackStorage packStorage;

  public final ExtractionNotifier notifier;

  public final NotificationManager notificationManager;

  public final InstalledPackScanner packScanner;


  public ExtractionService(Context context,
      PackStorage packStorage,
      InstalledPackScanner packScanner,
      ExtractionNotifier notifier) {
    this.context = context;
    this.packStorage = packStorage;
    this.packScanner = packScanner;
    this.notifier = notifier;
    // Looked up once from the given context during construction and kept for the life of the
    // service, so it is not fetched again on each notification.
    notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }
}
