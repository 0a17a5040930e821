/*
 * Reads the host app's ApplicationInfo and version code through the SDK context.
 */
package sdk.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * The host app's own package details.
 */
public class AppInfo {
    public static ApplicationInfo getApplicationInfo() {
        return SdkGlobals.getContext().getApplicationInfo();
    }

    public static int getVersionCode() {
        PackageInfo info = PackageUtils.getPackageInfo(SdkGlobals.getContext().getPackageName());
        // A package that isn't found gives version code 0, because getPackageInfo then returns
        // null.
        return info == null ? 0 : info.versionCode;
    }
}
