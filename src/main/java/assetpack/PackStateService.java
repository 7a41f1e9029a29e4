package assetpack;

import android.os.Handler;

import common.LazyValue;
import listeners.ListenerRegistry;

/**
 * Holds what pack state updates need: the sessions, the extractor loop, the main thread and the
 * extraction listener.
 */
public final class PackStateService extends ListenerRegistry {
  public final SessionTaskRunner taskRunner;
  public final ExtractorLooper looper;
  public final Handler mainHandler;
  public final LazyValue listener;

  /**
   * The listener is lazy, so holding the service does not build it.
   */
  public PackStateService(SessionTaskRunner taskRunner, ExtractorLooper looper, Handler mainHandler, LazyValue listener) {
    this.taskRunner = taskRunner;
    this.looper = looper;
    this.mainHandler = mainHandler;
    this.listener = listener;
  }
}
