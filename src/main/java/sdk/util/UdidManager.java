/*
 * The first call stores a random UUID with its hyphens removed, 32 hex characters, under
 * "key_udid"; later calls read it back. SdkStorage.init must have run first.
 */
package sdk.util;

import sdk.util.storage.SdkStorage;

import java.util.UUID;

/**
 * A device id made once and kept in the SDK's storage, so it stays the same across restarts.
 */
public class UdidManager {
    public static final UdidManager instance = new UdidManager();

    public static UdidManager getInstance() {
        return instance;
    }

    /**
     * synchronized so two first calls can't each create and store a different id.
     */
    public synchronized String getUdid() {
        String udid = SdkStorage.store.getString("key_udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString().replace("-", "");
            SdkStorage.store.edit().putString("key_udid", udid).apply();
        }
        return udid;
    }
}
