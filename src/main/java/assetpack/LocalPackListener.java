package assetpack;

import android.content.Context;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import java.util.List;
import java.util.Map;

/**
 * The extraction listener used when no app store serves packs: packs on this device are
 * extracted where they lie, and what it is told is kept in its tracker.
 */
public final class LocalPackListener implements ExtractionListener {
  public final Context context;
  public final PackSessionTracker tracker;
  public final PackSessionManager manager;

  public LocalPackListener(Context context, PackSessionTracker tracker, PackSessionManager manager) {
    this.context = context;
    this.tracker = tracker;
    this.manager = manager;
  }

  /** Marks each pack pending (status 1) and completes with the packs it was given. */
  @Override
  public synchronized Task startExtraction(Map packs) {
    for (Object packName : packs.keySet()) {
      // Status 1 stays until a later notifyPackStatus or notifyPacksExist replaces it.
      tracker.packStatus.put((String) packName, 1);
    }
    TaskCompletionSource source = new TaskCompletionSource();
    // The task is completed before it is returned, so every listener sees it already finished.
    source.trySetResult(packs);
    return source.task;
  }

  /** Completes with the file's path inside the pack's latest version, or fails without one. */
  @Override
  public Task requestFileExtraction(int sessionId, String packName, String assetFileName, int i) {
    TaskCompletionSource source = new TaskCompletionSource();
    // Resolved on each call, so a version folder added since the last request is picked up.
    String packPath = manager.storage.resolvePackPath(packName);
    if (packPath == null) {
      source.trySetException(new ExtractionException("No installed pack " + packName, sessionId));
    } else {
      // For example, pack path root/maps/3 and asset a.png give root/maps/3/assets/a.png.
      source.trySetResult(packPath + "/assets/" + assetFileName);
    }
    return source.task;
  }

  @Override
  public synchronized void notifyPackStatus(int sessionStateStatus, String packName, String errorMessage, int errorCode) {
    tracker.packStatus.put(packName, sessionStateStatus);
  }

  @Override
  public synchronized void notifyPackReady() {
    tracker.readyCount++;
  }

  @Override
  public synchronized void notifyPacksExist(List sessions) {
    for (Object packName : sessions) {
      // Each listed name is set to status 4, replacing any earlier status.
      tracker.packStatus.put((String) packName, 4);
    }
  }

  @Override
  public synchronized void notifySessionFailed(int sessionId) {
    tracker.failedSessions.add(sessionId);
  }

  @Override
  public void notifyError(int sessionId, String errorMessage) {
    // Not synchronized: it only logs and touches no tracker state.
    PackStorage.LOG.error("Session %d: %s", sessionId, errorMessage);
  }
}
