/*
 * Reads the ANDROID_ID secure setting through the SDK context's content resolver, fresh on each
 * call.
 */
package sdk.util;

import android.provider.Settings;

/**
 * The device's Android ID.
 */
public class DeviceIdentifier {
    public String getIdentifier() {
        return Settings.Secure.getString(SdkGlobals.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
