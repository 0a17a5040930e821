/*
 * Holds process-wide SDK state in static fields: the application context and the Options built
 * during initialization. Constructing an Options stores the application context as a side effect;
 * init then prepares storage with that context, publishes the options and resolves resource ids.
 * An Options must therefore be constructed before init runs, and readers such as getThemeId and
 * getContext see no value until then. Options is a fluent builder whose setters return this, and
 * its storage path is computed lazily and shared through a static field.
 */
package sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import sdk.util.file.FileUtils;
import sdk.util.storage.SdkStorage;

public class SdkGlobals {
    /**
     * getContext and getAppContext both return this field; when set through Options, it holds the
     * application context, not an activity.
     */
    public static Context appContext;
    public static Options options;

    /**
     * Throws NullPointerException if called before init has set options.
     */
    public static int getThemeId() {
        return options.themeId;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Options getOptions() {
        return options;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context setAppContext(Context context) {
        appContext = context;
        return context;
    }

    public static void initLogger(String tag, String buildType) {
        Logger.init(tag, buildType);
    }

    /**
     * appContext must already be set here, which constructing the Options argument guarantees.
     */
    public static void init(Options options) {
        SdkStorage.init(appContext);
        SdkGlobals.options = options;
        options.initResourceIds();
    }

    public static class Options {

        /**
         * Static, so the first computed path is shared by every Options instance, including ones
         * with a different sdkName.
         */
        public static String storageDir;

        public boolean debuggable;
        public String authority = "";
        public String sdkName;
        public String gameId;
        public String sdkVersion;
        public String userAgent;

        public int themeId;

        public int slideInRightAnim;
        public int slideOutLeftAnim;
        public int slideInLeftAnim;
        public int slideOutRightAnim;
        public int slideStyle;

        /**
         * Stores the application context rather than the given one, so the global field does not
         * hold on to an activity.
         */
        public Options(Context context) {
            SdkGlobals.setAppContext(context.getApplicationContext());
        }

        /**
         * Looks up the theme, slide animation and style ids by resource name through ResourceIds;
         * SdkGlobals.init calls it.
         */
        public void initResourceIds() {
            themeId = ResourceIds.getStyleId("m4399ea.support.Theme.Activity");
            slideInRightAnim = ResourceIds.getAnimId("m4399ea_support_slide_in_right");
            slideOutLeftAnim = ResourceIds.getAnimId("m4399ea_support_slide_out_left");
            slideInLeftAnim = ResourceIds.getAnimId("m4399ea_support_slide_in_left");
            slideOutRightAnim = ResourceIds.getAnimId("m4399ea_support_slide_out_right");
            slideStyle = ResourceIds.getStyleId("m4399ea.support.Anim.Slide");
        }

        public Options setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Options setSdkName(String sdkName) {
            this.sdkName = sdkName;
            return this;
        }

        public Options setSdkVersion(String version) {
            this.sdkVersion = version;
            return this;
        }

        public Options setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Options setAuthority(String authority) {
            this.authority = authority;
            return this;
        }

        public Options setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        @Override
        public String toString() {
            return "Options{" +
                    "appContext=" + getAppContext() +
                    ", gameId='" + gameId + '\'' +
                    ", authority='" + authority + '\'' +
                    ", sdkVersion='" + sdkVersion + '\'' +
                    ", userAgent='" + userAgent + '\'' +
                    ", debuggable=" + debuggable +
                    ", sdkName='" + sdkName + '\'' +
                    '}';
        }

        /**
         * Prefers the external app files directory and falls back to internal files when that is
         * unavailable; only the parent directory is ensured, and the sdkName subfolder is appended
         * but not created. If ensureDirectory fails, storageDir stays unset, null is returned and
         * the next call tries again.
         */
        public String getStoragePath() {
            if (TextUtils.isEmpty(storageDir)) {
                File storage = getAppContext().getExternalFilesDir(null);
                if (null == storage) {
                    storage = getAppContext().getFilesDir();
                }
                if (FileUtils.ensureDirectory(storage)){
                    storageDir = storage.getAbsolutePath() + File.separator + sdkName;
                }
            }
            return storageDir;
        }
    }

}
