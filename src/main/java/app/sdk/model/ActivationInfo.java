/*
 * Reads one JSON body into public fields and two lists. "plugins" entries become Plugin and
 * "extensions" entries become Extension, and each entry is read as a key, a type and a param.
 * HttpClient calls parse only after isSuccess accepts the body.
 */
package app.sdk.model;

import sdk.util.http.ResponseParser;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the activation-labels response, with its activity-code plugins and gift-code extensions.
 */
public class ActivationInfo implements ResponseParser {
    /**
     * The getters return these live lists, so callers see and can change the same objects parse
     * fills.
     */
    public final List<Plugin>    plugins = new ArrayList<>();
    public final List<Extension> extensions = new ArrayList<>();
    public String  gameKey;
    public boolean activityCodeEnabled;
    public String  noticeUrl;
    public int     orientation;
    public int     cdkeyType;
    public String  sdkVersion;
    public int     screenType;
    public String  cdkeyTip;
    public boolean giftCodeEnabled;
    public boolean upgradeEnabled;
    public String  appName;

    @Override
    public void parse(JSONObject json) {
        JSONArray pluginArray = json.optJSONArray("plugins");
        // optJSONArray gives null for a missing or non-array "plugins"; the null check then ends
        // the loop before it adds anything.
        for (int i = 0; pluginArray != null && i < pluginArray.length(); i++) {
            // parse appends, so a second call on the same object adds a second set of entries.
            plugins.add(new Plugin(pluginArray.optJSONObject(i)));
        }
        JSONArray extensionArray = json.optJSONArray("extensions");
        for (int i = 0; extensionArray != null && i < extensionArray.length(); i++) {
            extensions.add(new Extension(extensionArray.optJSONObject(i)));
        }
        // Missing keys take the opt defaults: "" for strings, 0 for ints and false for booleans.
        // Numeric strings are coerced, e.g. "orientation": "1" gives 1.
        gameKey = json.optString("game_key");
        activityCodeEnabled = json.optBoolean("activity_code_enabled");
        noticeUrl = json.optString("notice_url");
        orientation = json.optInt("orientation");
        cdkeyType = json.optInt("cdkey_type");
        sdkVersion = json.optString("sdk_version");
        screenType = json.optInt("screen_type");
        cdkeyTip = json.optString("cdkey_tip");
        giftCodeEnabled = json.optBoolean("gift_code_enabled");
        upgradeEnabled = json.optBoolean("upgrade_enabled");
        appName = json.optString("app_name");
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public List<Extension> getExtensions() {
        return extensions;
    }

    public String getGameKey() {
        return gameKey;
    }

    public boolean isActivityCodeEnabled() {
        return activityCodeEnabled;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getCdkeyType() {
        return cdkeyType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public int getScreenType() {
        return screenType;
    }

    public String getCdkeyTip() {
        return cdkeyTip;
    }

    public boolean isGiftCodeEnabled() {
        return giftCodeEnabled;
    }

    public boolean isUpgradeEnabled() {
        return upgradeEnabled;
    }

    public String getAppName() {
        return appName;
    }
}
