/*
 * Two kinds of Intent: a main Intent aimed at the constant's package, carrying its values as a
 * String array, or a view Intent for an address.
 */
package app.sdk.init;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the Intents that open the game-centre app's screens, or view a server address.
 */
public class IntentFactory {
    public static final String GAME_CENTER = "com.m4399.gamecenter";

    /**
     * An Intent for the game-centre app carrying the given values, in order, as its "params" extra.
     */
    public static Intent createIntent(Object... values) {
        String[] params = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            // String.valueOf turns null into "null" and numbers into decimal text, e.g. (7, "a")
            // gives {"7", "a"}.
            params[i] = String.valueOf(values[i]);
        }
        return new Intent(Intent.ACTION_MAIN).setPackage(GAME_CENTER).putExtra("params", params);
    }

    public static Intent createIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    public static Intent createCdkeyIntent(String cdkey) {
        // The cast forces the varargs overload; a bare String would bind to createIntent(String)
        // and produce a view Intent.
        return createIntent((Object) cdkey);
    }
}
