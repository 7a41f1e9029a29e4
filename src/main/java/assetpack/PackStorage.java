package assetpack;

import android.content.pm.VersionedPackage;

import common.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The packs on disk: one folder a pack under root, one numbered folder a version inside it.
 */
public final class PackStorage {
  public static final Logger LOG = new Logger("AssetPackStorage", 0);

  public final File root;
  public final VersionedPackage versionInfo;
  /** The packs whose extraction was started, with their info. */
  public final Map<String, Object> startedPacks = new HashMap<>();

  public PackStorage(File root, VersionedPackage versionInfo) {
    this.root = root;
    this.versionInfo = versionInfo;
  }

  public ArrayList<File> listPackDirectories() {
    ArrayList<File> packDirs = new ArrayList<>();
    // listFiles gives null for a missing or unreadable root, which leaves the list empty.
    File[] children = root.listFiles();
    if (children != null) {
      for (File child : children) {
        // Plain files directly under root are not packs.
        if (child.isDirectory()) {
          packDirs.add(child);
        }
      }
    }
    return packDirs;
  }

  /** Removes the empty folders below dir, deepest first. */
  public static void cleanDirectory(File dir) {
    File[] children = dir.listFiles();
    if (children == null) {
      return;
    }
    for (File child : children) {
      if (child.isDirectory()) {
        // Recursing first lets a folder emptied by its children's removal go in the same pass.
        cleanDirectory(child);
        String[] left = child.list();
        // Only folders left with no entries are deleted; dir itself is always kept.
        if (left != null && left.length == 0) {
          child.delete();
        }
      }
    }
  }

  /** The highest numbered version folder of a pack, -1 when it has none. */
  public static long latestVersion(File packDir, boolean skipStale) {
    long latest = -1;
    File[] children = packDir.listFiles();
    if (children != null) {
      for (File child : children) {
        // Only all-digit names count, compared as numbers. For example, folders 2, 10 and tmp give
        // 10, not 2.
        if (!child.isDirectory() || !child.getName().matches("\\d+")) {
          continue;
        }
        // With skipStale, a version holding stale.tmp is passed over, so an older version may win.
        if (skipStale && new File(child, "stale.tmp").exists()) {
          continue;
        }
        latest = Math.max(latest, Long.parseLong(child.getName()));
      }
    }
    return latest;
  }

  /** The folder of the pack's latest version, or null when it has none. */
  public String resolvePackPath(String packName) {
    // A missing pack folder gives -1, and so null.
    long version = latestVersion(new File(root, packName), false);
    if (version < 0) {
      return null;
    }
    return new File(new File(root, packName), String.valueOf(version)).getPath();
  }

  /** What extraction needs to know of a pack: its latest version. */
  public Object getPackInfo(String packName) {
    // Returned boxed as a Long; it is -1 when the pack has no version folder.
    return latestVersion(new File(root, packName), false);
  }
}
