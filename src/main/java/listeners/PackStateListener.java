package listeners;

import com.google.android.play.core.assetpacks.AssetPackState;

/**
 * Told of each new state of an asset pack.
 */
public interface PackStateListener {
    /**
     * Called once for each new state of a pack.
     */
    void onStateUpdate(AssetPackState state);
}
