/*
 * Reads and writes booleans in SdkStorage.store; apply updates memory at once and writes to disk
 * in the background.
 */
package sdk.util.prefs;

import sdk.util.storage.SdkStorage;

/**
 * Flags kept in the SDK's storage.
 */
public class Preferences {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return SdkStorage.store.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SdkStorage.store.edit().putBoolean(key, value).apply();
    }
}
