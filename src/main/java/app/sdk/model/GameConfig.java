/*
 * Copies fourteen keys of the config body into public fields, each with a plain getter. parse is
 * the only writer, and HttpClient calls it only on a body that passed isSuccess.
 */
package app.sdk.model;

import sdk.util.http.ResponseParser;

import org.json.JSONObject;

/**
 * Parses the game-config response.
 */
public class GameConfig implements ResponseParser {
    public String  cdkey;
    public int     activationType;
    public int     gameId;
    public int     channelId;
    public int     timeout;
    public String  serverUrl;
    public int     loginMode;
    public int     activityCodeKey;
    public String  gameName;
    public int     giftCodeKey;
    public String  userAgent;
    public String  notice;
    public boolean activationEnabled;
    public String  sdkChannel;

    @Override
    public void parse(JSONObject json) {
        // Absent keys leave "" for strings, 0 for ints and false for booleans, so 0 can't be told
        // apart from missing. Numbers are coerced, e.g. "timeout": "15" gives 15 and 2.9 gives 2.
        cdkey = json.optString("cdkey");
        activationType = json.optInt("activation_type");
        gameId = json.optInt("game_id");
        channelId = json.optInt("channel_id");
        timeout = json.optInt("timeout");
        serverUrl = json.optString("server_url");
        loginMode = json.optInt("login_mode");
        activityCodeKey = json.optInt("activity_code_key");
        gameName = json.optString("game_name");
        giftCodeKey = json.optInt("gift_code_key");
        userAgent = json.optString("user_agent");
        notice = json.optString("notice");
        // optBoolean also accepts the strings "true" and "false" in any case.
        activationEnabled = json.optBoolean("activation_enabled");
        sdkChannel = json.optString("sdk_channel");
    }

    public String getCdkey() {
        return cdkey;
    }

    public int getActivationType() {
        return activationType;
    }

    public int getGameId() {
        return gameId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getLoginMode() {
        return loginMode;
    }

    public int getActivityCodeKey() {
        return activityCodeKey;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGiftCodeKey() {
        return giftCodeKey;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isActivationEnabled() {
        return activationEnabled;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }
}
