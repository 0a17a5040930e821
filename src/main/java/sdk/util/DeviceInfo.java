/*
 * Reads device details through the context held in SdkGlobals, so SdkGlobals must have a context
 * before any method here is called. The subscriber id and phone number come from TelephonyManager
 * only when READ_PHONE_STATE is granted. Each result is kept in a static field, but only a
 * non-empty cached value is reused, so an empty result triggers a fresh lookup next time. The
 * network type checks Wi-Fi before mobile and maps mobile subtypes by generation. The screen
 * resolution is read fresh on each call.
 */
package sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

public class DeviceInfo {

    /**
     * Cache for getSubscriberId; only a non-empty value short-circuits later calls.
     */
    public static String subscriberId;
    /**
     * Cache for getPhoneNumber, under the same non-empty rule.
     */
    public static String phoneNumber;

    /**
     * 获取SIM卡IMSI码
     *
     * @return subscriberId
     */
    @SuppressLint("MissingPermission")
    public static String getSubscriberId() {
        String imsi = "";

        if (!TextUtils.isEmpty(subscriberId)) {
            return subscriberId;
        }

        // This lookup sits outside the try block, so a null SdkGlobals context throws here instead
        // of being swallowed.
        TelephonyManager telephonyManager = (TelephonyManager) SdkGlobals
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String[] runtimePermissions = {Manifest.permission.READ_PHONE_STATE};
            // hasPermissions reports true below Android M, so on those versions the call is
            // attempted directly.
            if (SystemUtils.hasPermissions(runtimePermissions) && telephonyManager != null) {
                imsi = telephonyManager.getSubscriberId();
            }
        } catch(Throwable t) {}

        // TelephonyManager may return null when the id is unavailable; it is normalized to empty
        // so callers never see null.
        if (imsi == null) {
            imsi = "";
        }

        subscriberId = imsi;
        return imsi;
    }

    /**
     * Get current Network type
     * @return {@code NO NETWORK|WIFI|MOBILE}
     */
    public static String getNetworkType() {
        // Kept when there is no connectivity service or no available active network.
        String netType = "NO NETWORK";
        ConnectivityManager connectivityManager = (ConnectivityManager) SdkGlobals
                .getContext().getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Wi-Fi counts as connected while still CONNECTING, and it wins over mobile when both are
        // up.
        if (networkInfo != null && networkInfo.isAvailable()) {
            NetworkInfo wifi = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null) {
                NetworkInfo.State state = wifi.getState();
                if (state != null) {
                    if (state == NetworkInfo.State.CONNECTED
                            || state == NetworkInfo.State.CONNECTING) {
                        netType = "WIFI";
                        return netType;
                    }
                }
            }
            NetworkInfo gprs = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Reached when Wi-Fi is absent or not connected; mobile uses the same
            // CONNECTED-or-CONNECTING rule.
            if (gprs != null && gprs.getState() != null) {
                NetworkInfo.State state = gprs.getState();
                if (state == NetworkInfo.State.CONNECTED
                        || state == NetworkInfo.State.CONNECTING) {
                    // Known subtypes are grouped by generation: the 2G family, the 3G/EVDO/HSPA
                    // family, and LTE, each assigning its own label.
                    switch (gprs.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = "";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = "";
                            break;
                        default:
                            // Subtypes not listed above are matched by name, such as TD-SCDMA; any
                            // name that does not match falls back to MOBILE.
                            String subtypeName = gprs.getSubtypeName();
                            if (subtypeName.equalsIgnoreCase("TD-SCDMA")
                                    || subtypeName.equalsIgnoreCase("")
                                    || subtypeName.equalsIgnoreCase("")) {
                                netType = "";
                            } else {
                                netType = "MOBILE";
                            }
                            break;
                    }
                }
            }
        }
        // An available active network with neither Wi-Fi nor mobile connected still returns the
        // initial label.
        return netType;
    }

    /**
     * 获取手机号
     *
     * @return phoneNumber
     */
    @SuppressLint("MissingPermission")
    public static String getPhoneNumber() {
        // Same caching and permission pattern as getSubscriberId, using getLine1Number, which can
        // return null or empty when the SIM does not hold the number.
        String phone = "";

        if (!TextUtils.isEmpty(phoneNumber)) {
            return phoneNumber;
        }

        TelephonyManager telephonyManager = (TelephonyManager) SdkGlobals
                .getContext().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String[] runtimePermissions = {Manifest.permission.READ_PHONE_STATE};
            if (SystemUtils.hasPermissions(runtimePermissions) && telephonyManager != null) {
                phone = telephonyManager.getLine1Number();
            }
        } catch(Throwable t) {}
        if (phone == null) {
            phone = "";
        }

        phoneNumber = phone;
        return phone;
    }

    public static String getScreenResolution() {
        DisplayMetrics dm = SdkGlobals.getContext().getResources().getDisplayMetrics();
        // Returns width*height in pixels for the current orientation, so a 1080x2340 portrait
        // screen gives 1080*2340, and the order swaps after rotation.
        return dm.widthPixels + "*" + dm.heightPixels;
    }

}
