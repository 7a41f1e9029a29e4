package assetpack;

import common.LazyValue;

/**
 * Holds what the installed-pack scan needs: the extraction listener, the storage and the
 * executor for the listeners of the started extraction.
 */
public final class InstalledPackScanner {
  public final LazyValue listener;
  public final PackStorage storage;
  public final LazyValue executor;

  /**
   * Listener and executor are lazy, so nothing is built until the scan first gets them.
   */
  public InstalledPackScanner(LazyValue listener, PackStorage storage, LazyValue executor) {
    this.listener = listener;
    this.storage = storage;
    this.executor = executor;
  }
}
