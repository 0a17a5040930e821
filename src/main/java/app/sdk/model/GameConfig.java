package app.sdk.model;

import sdk.util.http.ResponseParser;

import org.json.JSONObject;

/**
 * Parses the game-config response.
 */
public class GameConfig implements ResponseParser {
    public String  cdkey;
    public int     retryCount;
    public int     gameId;
    public int     channelId;
    public int     timeout;
    public String  serverUrl;
    public int     loginMode;
    public int     updateType;
    public String  gameName;
    public int     loginType;
    public String  userAgent;
    public String  notice;
    public boolean autoUpdate;
    public String  sdkChannel;

    @Override
    public void parse(JSONObject json) {
        cdkey = json.optString("cdkey");
        retryCount = json.optInt("retry_count");
        gameId = json.optInt("game_id");
        channelId = json.optInt("channel_id");
        timeout = json.optInt("timeout");
        serverUrl = json.optString("server_url");
        loginMode = json.optInt("login_mode");
        updateType = json.optInt("update_type");
        gameName = json.optString("game_name");
        loginType = json.optInt("login_type");
        userAgent = json.optString("user_agent");
        notice = json.optString("notice");
        autoUpdate = json.optBoolean("auto_update");
        sdkChannel = json.optString("sdk_channel");
    }

    public String getCdkey() {
        return cdkey;
    }

    public int getRetryCount() {
        return retryCount;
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

    public int getUpdateType() {
        return updateType;
    }

    public String getGameName() {
        return gameName;
    }

    public int getLoginType() {
        return loginType;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getNotice() {
        return notice;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public String getSdkChannel() {
        return sdkChannel;
    }
}
