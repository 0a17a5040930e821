/*
 * Looks a package up with no extra flags and maps NameNotFoundException to null. AppInfo treats
 * that null as version code 0.
 */
package sdk.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtils {
    /**
     * @return the installed package's info, or null when it is not installed
     */
    public static PackageInfo getPackageInfo(String packageName) {
        try {
            return SdkGlobals.getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
