package assetpack;

import android.content.Context;

/**
 * Hands intents to its handler on its context.
 */
public final class IntentRelay {
  public final Context context;
  public final IntentHandler handler;

  /**
   * Both are kept as given; nothing is sent here.
   */
  public IntentRelay(Context context, IntentHandler handler) {
    this.context = context;
    this.handler = handler;
  }
}
