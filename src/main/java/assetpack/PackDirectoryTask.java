/*
 * Runnable that performs one of two jobs on pack storage, chosen by kind. Kind 0 cleans each pack
 * directory on disk. If the latest version directory does not match the app's version code, it
 * also leaves a staleness marker there. Kind 1 scans for installed packs that have an assets
 * directory and collects their pack info. It then starts extraction through the ExtractionListener
 * and attaches two listeners to the returned Task.
 */
package assetpack;

import callbacks.StorageCallback;
import app.tasks.ListenerDispatcher;
import app.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class PackDirectoryTask implements Runnable {
  public final int kind;
  public final Object target;

  public PackDirectoryTask(PackStorage storage) {
    this.kind = 0;
    this.target = storage;
  }

  public PackDirectoryTask(InstalledPackScanner scanner) {
    this.kind = 1;
    this.target = scanner;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        PackStorage storage = (PackStorage)this.target;
        ArrayList<File> packDirs = storage.listPackDirectories();
        int count = packDirs.size();
        for (int index = 0; index < count; ++index) {
          File packDir = packDirs.get(index);
          // Entries for which listFiles() returns null, such as plain files or unreadable paths,
          // are skipped without being cleaned.
          if (packDir.listFiles() == null) {
            continue;
          }
          PackStorage.cleanDirectory(packDir);
          // If the latest version differs from the current version code, a marker is created in
          // the directory named after it. For example, latest 3 with version code 4 gives
          // packDir/3/stale.tmp.
          long version = PackStorage.latestVersion(packDir, false);
          if (storage.versionInfo.getVersionCode() != version) {
            File staleMarker = new File(new File(packDir, String.valueOf(version)), "stale.tmp");
            try {
              // An IOException here is logged and the remaining cleanup still runs.
              staleMarker.createNewFile();
            } catch (IOException exception) {
              PackStorage.LOG.error("Could not write staleness marker.");
            }
          }
          // Listed again after the cleanup above, so each child still present is cleaned as well.
          File[] children = packDir.listFiles();
          int childCount = children.length;
          int childIndex = 0;
          while (childIndex < childCount) {
            PackStorage.cleanDirectory(children[childIndex++]);
          }
        }
      } break;
      case 1: {
        InstalledPackScanner scanner = (InstalledPackScanner)this.target;
        ExtractionListener listener = (ExtractionListener)scanner.listener.get();
        PackStorage storage = scanner.storage;
        HashMap packInfos = new HashMap();
        HashMap availablePacks = new HashMap();
        try {
          Iterator packDirIterator = storage.listPackDirectories().iterator();
          while (packDirIterator.hasNext()) {
            File packDir = (File)packDirIterator.next();
            // A pack whose path does not resolve is skipped without a log entry. One whose path
            // has no assets directory is logged and skipped.
            String packPath = storage.resolvePackPath(packDir.getName());
            PackLocation location = null;
            if (packPath != null) {
              File assetsDir = new File(packPath, "assets");
              if (!assetsDir.isDirectory()) {
                PackStorage.LOG
                    .error(
                        "Failed to find assets directory: %s",
                        assetsDir);
              } else {
                // getCanonicalPath can throw IOException, which ends the whole scan. Packs found
                // before that point are still reported below.
                location = new PackLocation(0, packPath, assetsDir.getCanonicalPath());
              }
            }
            if (location != null) {
              availablePacks.put(packDir.getName(), location);
            }
          }
        } catch (IOException exception) {
          PackStorage.LOG.error("Could not process directory while scanning installed packs: %s", exception);
        }
        String packName;
        // Pack info is collected only for packs that passed the assets-directory check.
        for (Iterator iter = availablePacks.keySet().iterator(); iter.hasNext(); ) {
          packName = (String)iter.next();
          packInfos.put(packName, storage.getPackInfo(packName));
        }
        // Extraction is started even when no pack was found; in that case the map is empty.
        final Task task = listener.startExtraction(packInfos);
        Executor executor = (Executor)scanner.executor.get();
        StorageCallback callback = new StorageCallback(storage);
        // The StorageCallback is dispatched on the executor from the scanner's lazy source.
        // notifyIfComplete is called after each listener is added.
        task.listeners.addListener(new ListenerDispatcher(executor, callback));
        task.notifyIfComplete();
        Executor callbackExecutor = (Executor)scanner.executor.get();
        // A second dispatcher with the shared ScanResultListener. The executor is fetched again
        // from the same lazy source.
        task.listeners.addListener(new ListenerDispatcher(callbackExecutor, ScanResultListener.INSTANCE));
        task.notifyIfComplete();
      } break;
      default:;
    }
  }
}
