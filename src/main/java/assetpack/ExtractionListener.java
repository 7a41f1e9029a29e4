/*
 * Callback contract the extraction machinery uses to start extraction work and to report pack
 * status, readiness, existing sessions, session failures and errors.
 */
package assetpack;

import app.tasks.Task;

import java.util.List;
import java.util.Map;

public interface ExtractionListener {

  /**
   * The installed-pack scan passes a map from pack name to pack info, and listeners are attached
   * to the returned Task.
   */
  Task startExtraction(Map packs);

  Task requestFileExtraction(int sessionId, String packName,
      String assetFileName, int i);

  void notifyPackStatus(int sessionStateStatus, String packName, String errorMessage, int errorCode);

  void notifyPackReady();

  void notifyPacksExist(List sessions);

  void notifySessionFailed(int sessionId);

  void notifyError(int sessionId, String errorMessage);
}
