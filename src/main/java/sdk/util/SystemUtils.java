/*
 * Static checks against the device: package presence, network availability, activity liveness and
 * runtime permissions. The network and permission checks use SdkGlobals.getContext, so SdkGlobals
 * must have been given a context first.
 */
package sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class SystemUtils {

    /**
     * 判断指定包名的应用是否安装
     *
     * @param packageName ：应用包名
     * @return 是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        // A package counts as installed when PackageUtils returns package info rather than null.
        return PackageUtils.getPackageInfo(packageName) != null;
    }

    /**
     * 是否安装了游戏大厅
     */
    public static boolean isGameCenterInstalled() {
        return isPackageInstalled("com.m4399.gamecenter");
    }

    /**
     * 获取网络是否可用状态
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) SdkGlobals
                .getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null == connectivityManager) {
            return false;
        }

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active network that reports itself available.
        return networkInfo != null && networkInfo.isAvailable();
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null or finishing activity counts as not alive; any other activity passes this check.
        return activity != null && !activity.isFinishing();
    }

    /**
     * 检测是否具有所有权限
     *
     * @return true 为所有权限均已授权，false 反之。
     */
    public static boolean hasPermissions(String... permissions) {
        // Below Android M, permissions are granted at install time, so every permission is
        // reported as granted.
        if (!isRuntimePermissionSupported()) {
            return true;
        }

        boolean grant = true;
        // Stops at the first denied permission; an empty list returns true.
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(SdkGlobals.getContext(), permission) == PackageManager.PERMISSION_DENIED) {
                grant = false;
                break;
            }
        }
        return grant;
    }

    /**
     * 检测是否支持运行时权限
     *
     * @return true 支持运行时权限，否则不支持
     */
    public static boolean isRuntimePermissionSupported() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }
}
