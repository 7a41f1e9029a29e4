package assetpack;

import android.content.Context;
import android.content.Intent;

/**
 * Broadcasts a relayed intent from the given context.
 */
public final class IntentHandler {
  public void handle(Context context, Intent intent) {
    // Goes to every matching receiver; no result is awaited.
    context.sendBroadcast(intent);
  }
}
