package assetpack;

import support.PackSupport;

/**
 * Holds what pack sessions are managed with: the storage, the session store and the support.
 */
public final class PackSessionManager {
  public final PackStorage storage;
  public final PackSessionStore sessionStore;
  public final PackSupport support;

  /**
   * Only holds the three parts; none of them is used here.
   */
  public PackSessionManager(PackStorage storage, PackSessionStore sessionStore, PackSupport support) {
    this.storage = storage;
    this.sessionStore = sessionStore;
    this.support = support;
  }
}
