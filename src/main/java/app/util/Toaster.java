/*
 * Shows a short toast of a string resource or of text on the context from SdkGlobals, so no
 * Activity is needed.
 */
package app.util;

import sdk.util.SdkGlobals;

import android.widget.Toast;

public class Toaster {
    public static void show(int stringId) {
        Toast.makeText(SdkGlobals.getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    public static void show(String text) {
        Toast.makeText(SdkGlobals.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
