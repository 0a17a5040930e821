/*
 * Every lookup resolves a name and type in the host app's package through the SDK context, so the
 * resources must exist there. Android's getIdentifier gives 0 for an unknown name.
 */
package sdk.util;

import android.content.Context;

/**
 * Looks the SDK's resources up by name in the app's package.
 */
public class ResourceIds {

    public static int getIdentifier(String name, String type) {
        Context context = SdkGlobals.getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    public static String getString(String name) {
        // An unknown name gives id 0, which makes getString throw Resources.NotFoundException.
        return SdkGlobals.getContext().getString(getStringId(name));
    }

    public static CharSequence getText(String name) {
        int id = getStringId(name);
        // Unlike getString, an unknown name gives "" instead of throwing.
        return id == 0 ? "" : SdkGlobals.getContext().getText(id);
    }

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getStyleId(String name) {
        return getIdentifier(name, "style");
    }

    public static int getAnimId(String name) {
        return getIdentifier(name, "anim");
    }

    public static int getViewId(String name) {
        return getIdentifier(name, "id");
    }
}
