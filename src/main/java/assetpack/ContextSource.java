/*
 * Wraps one application context so the lazily built object graph can hand it out; create and
 * getContext return that same object.
 */
package assetpack;

import android.content.Context;

import common.ValueSource;

/**
 * Hands out the application context.
 */
public final class ContextSource implements ValueSource {
  public final Context context;

  public ContextSource(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  @Override
  public Object create() {
    return context;
  }
}
