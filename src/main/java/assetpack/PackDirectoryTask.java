package assetpack;

import callbacks.StorageCallback;
import app.tasks.ListenerDispatcher;
import app.tasks.SuccessListener;
import app.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Kind 0 cleans pack directories and marks stale versions. Kind 1 scans installed packs and starts
 * extraction for them.
 */
public final class PackDirectoryTask implements Runnable {
  public final int kind;
  public final Object target;

  public PackDirectoryTask(PackStorage owner) {
    this.kind = 0;
    this.target = owner;
  }

  public PackDirectoryTask(InstalledPackScanner owner) {
    this.kind = 1;
    this.target = owner;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0: {
        PackStorage handler = (PackStorage)this.target;
        ArrayList<File> packDirs = handler.listPackDirectories();
        int count = packDirs.size();
        for (int index = 0; index < count; ++index) {
          File file = packDirs.get(index);
          // listFiles returns null for non-directories or unreadable ones, which are skipped.
          if (file.listFiles() == null) {
            continue;
          }
          PackStorage.cleanDirectory(file);
          long version = PackStorage.latestVersion(file, false);
          // The latest version on disk differs from the app's version code, e.g. code 5 with
          // latest 4 marks "4/stale.tmp" in the pack directory.
          if (handler.versionInfo.getVersionCode() != version) {
            File file2 = new File(new File(file, String.valueOf(version)), "stale.tmp");
            try {
              file2.createNewFile();
            } catch (IOException exception) {
              PackStorage.LOG.error("Could not write staleness marker.");
            }
          }
          File[] children = file.listFiles();
          int childCount = children.length;
          int childIndex = 0;
          while (childIndex < childCount) {
            PackStorage.cleanDirectory(children[childIndex++]);
          }
        }
      } break;
      case 1: {
        InstalledPackScanner owner = (InstalledPackScanner)this.target;
        ExtractionListener listener = (ExtractionListener)owner.listener.get();
        PackStorage handler = owner.storage;
        Objects.requireNonNull(handler);
        HashMap hashMap = new HashMap();
        HashMap availablePacks = new HashMap();
        // An IOException ends the scan, but packs found before it are still used.
        try {
          Iterator packDirIterator = handler.listPackDirectories().iterator();
          while (packDirIterator.hasNext()) {
            File packDir = (File)packDirIterator.next();
            String packPath = handler.resolvePackPath(packDir.getName());
            PackLocation packMetaData = null;
            // Packs without a resolved path or an assets directory are left out.
            if (packPath != null) {
              File file = new File(packPath, "assets");
              if (!file.isDirectory()) {
                PackStorage.LOG
                    .error(
                        "Failed to find assets directory: %s",
                        file);
              } else {
                packMetaData = new PackLocation(0, packPath, file.getCanonicalPath());
              }
            }
            if (packMetaData != null) {
              availablePacks.put(packDir.getName(), packMetaData);
            }
          }
        } catch (IOException exception) {
          PackStorage.LOG.error("Could not process directory while scanning installed packs: %s", exception);
        }
        String sessionState;
        for (Iterator iter = availablePacks.keySet().iterator(); iter.hasNext(); ) {
          sessionState = (String)iter.next();
          hashMap.put(sessionState, handler.getPackInfo(sessionState));
        }
        // Maps each found pack name to its pack info.
        final Task session = listener.startExtraction(hashMap);
        Executor executor = (Executor)owner.executor.get();
        Objects.requireNonNull(handler);
        StorageCallback callback = new StorageCallback(handler);
        session.listeners.addListener(new ListenerDispatcher(executor, (SuccessListener)callback));
        // Called after each add so listeners still fire if the task has already completed.
        session.notifyIfComplete();
        Executor callbackExecutor = (Executor)owner.executor.get();
        ScanResultListener scanListener = ScanResultListener.INSTANCE;
        session.listeners.addListener(new ListenerDispatcher(callbackExecutor, scanListener));
        session.notifyIfComplete();
      } break;
      default:;
    }
  }
}
