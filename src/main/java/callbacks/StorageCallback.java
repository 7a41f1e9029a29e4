package callbacks;

import java.util.Map;

import app.tasks.SuccessListener;
import assetpack.PackStorage;

/**
 * Records in the pack storage the packs whose extraction was started.
 */
public final class StorageCallback implements SuccessListener<Object> {
    public final PackStorage storage;

    public StorageCallback(PackStorage storage) {
        this.storage = storage;
    }

    public void onSuccess(Object result) {
        // A result that is not a Map throws ClassCastException. A pack already present gets its
        // info replaced.
        storage.startedPacks.putAll((Map) result);
    }
}
