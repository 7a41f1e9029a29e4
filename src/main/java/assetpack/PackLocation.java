package assetpack;

/**
 * Where an installed pack lies: its status, its folder and its assets folder.
 */
public final class PackLocation {
  public final int status;
  public final String path;
  public final String assetsPath;

  /**
   * Both folders are kept as given; assetsPath is not derived from path here.
   */
  public PackLocation(int status, String path, String assetsPath) {
    this.status = status;
    this.path = path;
    this.assetsPath = assetsPath;
  }
}
