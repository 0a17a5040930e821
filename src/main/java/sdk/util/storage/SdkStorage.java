/*
 * store stays null until init runs, so every reader depends on that order. The file is private to
 * the app.
 */
package sdk.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own key-value store, opened by SdkGlobals.init.
 */
public class SdkStorage {
    public static SharedPreferences store;

    public static void init(Context context) {
        store = context.getSharedPreferences("m4399ea_sdk", Context.MODE_PRIVATE);
    }
}
