/*
 * Holds the SDK's init state as one shared GameSdk object plus three static success flags, and
 * runs the init sequence that fills it. initSdk opens a confirm dialog, and its confirm button
 * calls fetchSdkConfig. That method clears the flags and starts three server requests: game
 * config, update check on a thread of its own, and activation check. It also starts a
 * ConfigFetcher thread that shares the requests' CountDownLatch and Builder. Each request callback
 * copies its response into the Builder and counts the latch down once; Builder.build turns the
 * collected values into a GameSdk, and the static getters read whichever object was last passed to
 * setInstance.
 */
package app.sdk.init;

import app.sdk.model.ActivationInfo;
import app.sdk.model.Extension;
import app.sdk.model.GameConfig;
import app.sdk.model.Plugin;
import app.sdk.model.UpdateInfo;
import app.util.http.HttpClient;

import sdk.util.AppInfo;
import sdk.util.Callback;
import sdk.util.DeviceIdentifier;
import sdk.util.DeviceInfo;
import sdk.util.Logger;
import sdk.util.ResourceIds;
import sdk.util.SdkGlobals;
import sdk.util.UdidManager;
import sdk.util.hash.FileMd5;
import sdk.util.prefs.Preferences;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import cn.m4399.ea.support.AlResult;
import cn.m4399.ea.support.app.AbsDialog;
import cn.m4399.ea.support.app.ConfirmDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class GameSdk {
    public boolean          upgradeEnabled;
    public boolean          activityCodeEnabled;
    public String           updateInfo;
    public String           version;
    public String           downloadUrl;
    public String           date;
    public String           packageName;
    /**
     * Version code of the offered update, taken from the update response; the installed app's own
     * version code is only sent as the versioncode request parameter and is not stored here.
     */
    public int              versionCode;
    public String           updateId;
    /**
     * Byte count of the file downloadUrl points to: the patch when patch is true, else the full
     * package, as chosen in UpdateInfo.parse; size holds the server's display string for the same
     * file.
     */
    public long             sizeByte;
    /**
     * Copied from UpdateInfo.isCompel, which is true only when the response's is_compel is exactly
     * 1.
     */
    public boolean          forceUpdate;
    public String           size;
    /**
     * Digest the server gives for the download file, patch or full package to match downloadUrl;
     * it is not the md5File digest of the installed package that the update request sends.
     */
    public String           md5;
    public boolean          patch;
    public String           notice;
    public String           cdkey;
    public boolean          giftCodeEnabled;
    public int              channelId;
    public int              activityCodeKey;
    public String           cdkeyTip;
    public int              cdkeyType;
    public int              gameId;
    public int              giftCodeKey;
    public String           userAgent;
    public List<Plugin>     plugins;
    public List<Extension>  extensions;
    public int              activationType;
    public int              timeout;
    public String           gameName;
    public boolean          activationEnabled;
    public String           serverUrl;
    public String           noticeUrl;
    public String           sdkChannel;
    public int              screenType;
    public String           gameKey;
    public int              orientation;
    public int              loginMode;
    public String           appName;
    public String           sdkVersion;
    /**
     * True only after an update check whose successful result carries code 200; every other
     * outcome leaves the Builder default of false.
     */
    public boolean          hasUpdate;
    /**
     * Comes from the stored key_cdkey preference read at the end of fetchSdkConfig, not from any
     * server response.
     */
    public boolean          cdkeyActivated;

    /**
     * Shared object read by every static getter below. It stays null until setInstance is called,
     * so a getter called before that throws NullPointerException. Builder.build does not set it.
     */
    public static GameSdk  instance;
    public static boolean  configLoaded;       // set once the game config request succeeds
    public static boolean  updateChecked;      // set once the update check succeeds
    public static boolean  activationChecked;  // set once the activation check succeeds

    public static int getGiftCodeKey() {
        return instance.giftCodeKey;
    }

    public static boolean isActivityCodeEnabled() {
        return instance.activityCodeEnabled;
    }

    public static boolean isGiftCodeEnabled() {
        return instance.giftCodeEnabled;
    }

    public static int getGameId() {
        return instance.gameId;
    }

    public static boolean isHasUpdate() {
        return instance.hasUpdate;
    }

    public static boolean isConfigLoaded() {
        return configLoaded;
    }

    public static boolean isUpdateChecked() {
        return updateChecked;
    }

    public static boolean isActivationChecked() {
        return activationChecked;
    }

    /**
     * True once all three init requests have succeeded.
     */
    public boolean isInitialized() {
        // Reads only the static flags, so every GameSdk object gives the same answer; it turns
        // true only once each of the three requests has succeeded since fetchSdkConfig last
        // cleared the flags.
        return configLoaded && updateChecked && activationChecked;
    }

    public static GameSdk getInstance() {
        return instance;
    }

    /**
     * Publishes the given object as the one the static getters read, and returns it unchanged so
     * the call can wrap a Builder.build expression.
     */
    public static GameSdk setInstance(GameSdk inst) {
        instance = inst;
        return inst;
    }

    public static int getLoginMode() {
        return instance.loginMode;
    }

    public static String getNotice() {
        return instance.notice;
    }

    public static boolean isUpgradeEnabled() {
        return instance.upgradeEnabled;
    }

    public static String getCdkey() {
        return instance.cdkey;
    }

    public static String getServerUrl() {
        return instance.serverUrl;
    }

    public static List<Extension> getExtensions() {
        return instance.extensions;
    }

    public static String getGameKey() {
        return instance.gameKey;
    }

    public static int getActivationType() {
        return instance.activationType;
    }

    public static String getAppName() {
        return instance.appName;
    }

    public static boolean isCdkeyActivated() {
        return instance.cdkeyActivated;
    }

    public static int getTimeout() {
        return instance.timeout;
    }

    public static String getNoticeUrl() {
        return instance.noticeUrl;
    }

    public static List<Plugin> getPlugins() {
        return instance.plugins;
    }

    public static int getActivityCodeKey() {
        return instance.activityCodeKey;
    }

    public static int getChannelId() {
        return instance.channelId;
    }

    public static int getCdkeyType() {
        return instance.cdkeyType;
    }

    public static String getSdkVersion() {
        return instance.sdkVersion;
    }

    public static int getScreenType() {
        return instance.screenType;
    }

    public static String getSdkChannel() {
        return instance.sdkChannel;
    }

    public static boolean isActivationEnabled() {
        return instance.activationEnabled;
    }

    public static String getCdkeyTip() {
        return instance.cdkeyTip;
    }

    /**
     * The three flag setters are how the request callbacks record success; fetchSdkConfig bypasses
     * them and assigns the fields directly when it clears them.
     */
    public static boolean setConfigLoaded(boolean loaded) {
        configLoaded = loaded;
        return loaded;
    }

    public static boolean setUpdateChecked(boolean checked) {
        updateChecked = checked;
        return checked;
    }

    public static boolean setActivationChecked(boolean checked) {
        activationChecked = checked;
        return checked;
    }

    /**
     * Sends nothing by itself: it only opens the confirm dialog, and the init requests start when
     * the user presses the dialog's positive button.
     */
    public static void initSdk(Activity activity, String appKey, boolean forcePrompt, Callback callback) {
        showInitDialog(activity, appKey, forcePrompt, callback);
    }

    public static void showInitDialog(final Activity activity,
                                      final String appKey,
                                      final boolean forcePrompt,
                                      final Callback<GameSdk> callback) {
        // The dialog gets a title and only a positive button. On click, fetchSdkConfig runs first
        // and the dialog is dismissed after it returns, so the dialog stays open while the two
        // requests posted from this thread are issued and the two threads are started.
        AbsDialog.Builder builder = new AbsDialog.Builder() //
                .title(ResourceIds.getString("m4399ea_init_dialog_title")) //
                .positive(ResourceIds.getStringId("m4399ea_init_dialog_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchSdkConfig(activity, appKey, forcePrompt, callback);
                        dialog.dismiss();
                    }
                });
        new ConfirmDialog(activity, builder).show();
    }

    // Starts the three init requests; each one counts the latch down when it completes.
    public static void fetchSdkConfig(final Activity activity,
                                      final String appKey,
                                      final boolean forcePrompt,
                                      final Callback<GameSdk> callback) {
        // Clearing all three flags first makes isInitialized report false for the whole run, even
        // after an earlier successful run; each flag turns true again only when its own request
        // succeeds.
        activationChecked = false;
        updateChecked = false;
        configLoaded = false;

        // The count of 3 matches the three requests below. Every callback path, success or
        // failure, counts down exactly once, so anything awaiting the latch is released after all
        // three have answered. Adding a request means raising this count and counting down on each
        // of its paths.
        final CountDownLatch latch = new CountDownLatch(3);
        // One Builder is shared by all callbacks. Config, update and activation callbacks each set
        // a disjoint group of its fields, and cdkeyActivated is set only on this thread, so the
        // order in which responses arrive does not change the collected values.
        final Builder builder = new Builder();

        // Started before any request is sent, and handed the same latch and Builder the callbacks
        // write into, together with the caller's callback and the dialog arguments.
        new Thread(new ConfigFetcher(latch, builder, callback, activity, appKey, forcePrompt)).start();

        // url_game_config
        HttpClient.post() //
                .url("https://m.sdkapi.example/openapiv2/game-conf.html") //
                .param("device", buildDeviceInfo()) //
                .execute(GameConfig.class, new Callback<GameConfig>() {
                    @Override
                    public void onResult(AlResult<GameConfig> result) {
                        // Success sets configLoaded before copying the config into the Builder. On
                        // failure the config fields keep their Java defaults, for example gameId 0
                        // and serverUrl null, and the message is only logged.
                        if (result.success()) {
                            GameSdk.setConfigLoaded(true);

                            GameConfig config = result.data();
                            builder.setCdkey(config.getCdkey()) //
                                    .setActivationType(config.getActivationType()) //
                                    .setGameId(config.getGameId()) //
                                    .setChannelId(config.getChannelId()) //
                                    .setTimeout(config.getTimeout()) //
                                    .setServerUrl(config.getServerUrl()) //
                                    .setLoginMode(config.getLoginMode()) //
                                    .setActivityCodeKey(config.getActivityCodeKey()) //
                                    .setGameName(config.getGameName()) //
                                    .setGiftCodeKey(config.getGiftCodeKey()) //
                                    .setUserAgent(config.getUserAgent()) //
                                    .setNotice(config.getNotice()) //
                                    .setActivationEnabled(config.isActivationEnabled()) //
                                    .setSdkChannel(config.getSdkChannel()); //
                        } else {
                            Logger.logError("ea init<url_game_config> error: %s", result.message());
                        }
                        // Counted down after either branch, so a failed config request still
                        // releases its share of the latch.
                        latch.countDown();
                    }
                });

        // url_update
        // Hashing a large package takes a while, so the hash and the update request run on a
        // thread of their own and the calling (UI) thread goes on at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApplicationInfo appInfo = AppInfo.getApplicationInfo();
                // Hashes the installed package file at sourceDir on this thread before the update
                // request is built. The digest is sent as md5File together with the installed versioncode.
                String md5File = FileMd5.calculate(new File(appInfo.sourceDir));

                HttpClient.post() //
                        .url("https://m.sdkapi.example/openapiv2/check-upgrade.html") //
                        .param("device", buildDeviceInfo()) //
                        .param("versioncode", String.valueOf(AppInfo.getVersionCode())) //
                        .param("md5File", md5File) //
                        .execute(UpdateInfo.class, new Callback<UpdateInfo>() {
                            @Override
                            public void onResult(AlResult<UpdateInfo> result) {
                                // Two tests apply. result.success() decides whether the check
                                // counts as done, and only a success with code 200 fills the
                                // update fields and sets hasUpdate. A success carrying another
                                // code is logged and leaves hasUpdate at its default of false, yet
                                // the check is still marked done below. UpdateInfo.isSuccess
                                // accepts both 200 and 10501 in the response's code field.
                                if (result.success()) {
                                    if (result.code() == 200) {
                                        UpdateInfo info = result.data();
                                        // UpdateInfo.parse has already chosen patch or
                                        // full-package values for the URL, size, sizeByte and md5
                                        // from the same test, so these stay consistent with
                                        // setPatch.
                                        builder.setHasUpdate(true) //
                                                .setUpdateId(info.getId()) //
                                                .setUpdateInfo(info.getUpdateInfo()) //
                                                .setDownloadUrl(info.getDownloadUrl()) //
                                                .setDate(info.getDate()) //
                                                .setVersion(info.getVersion()) //
                                                .setVersionCode(info.getVersionCode()) //
                                                .setPackageName(info.getPackageName()) //
                                                .setMd5(info.getMd5()) //
                                                .setForceUpdate(info.isCompel()) //
                                                .setSize(info.getSize()) //
                                                .setSizeByte(info.getSizeByte()) //
                                                .setPatch(info.isPatch());
                                    } else {
                                        Logger.logError("ea init<url_update> error: %s",
                                                result.message());
                                    }
                                    // Only a failed result leaves updateChecked false.
                                    GameSdk.setUpdateChecked(true);
                                }
                                // Reached on success and failure alike, so the latch is released
                                // even when the update check fails.
                                latch.countDown();
                            }
                        });
            }
        }).start();

        // url_activation_check
        HttpClient.post() //
                .url("https://m.sdkapi.example/openapiv2/label-index.html") //
                .param("key", "sdk_dujia_cdkey") //
                .param("sdk_type", "dujia") //
                .param("state", "") //
                .param("device", buildDeviceInfo()) //
                .execute(ActivationInfo.class, new Callback<ActivationInfo>() {
                    @Override
                    public void onResult(AlResult<ActivationInfo> result) {
                        if (result.success()) {
                            ActivationInfo info = result.data();
                            // The activation data fills the plugin, code and display fields of the
                            // Builder. The plugin and extension lists are kept by reference, so
                            // the GameSdk built later holds the same list objects that
                            // ActivationInfo returned.
                            builder.setPlugins(info.getPlugins()) //
                                    .setGameKey(info.getGameKey()) //
                                    .setActivityCodeEnabled(info.isActivityCodeEnabled()) //
                                    .setNoticeUrl(info.getNoticeUrl()) //
                                    .setOrientation(info.getOrientation()) //
                                    .setCdkeyType(info.getCdkeyType()) //
                                    .setSdkVersion(info.getSdkVersion()) //
                                    .setScreenType(info.getScreenType()) //
                                    .setExtensions(info.getExtensions()) //
                                    .setCdkeyTip(info.getCdkeyTip()) //
                                    .setGiftCodeEnabled(info.isGiftCodeEnabled()) //
                                    .setUpgradeEnabled(info.isUpgradeEnabled()) //
                                    .setAppName(info.getAppName());

                            // Set after the Builder is filled, whereas the config callback sets
                            // its flag before copying.
                            GameSdk.setActivationChecked(true);
                        } else {
                            Logger.logError("ea init<url_activation_check> error: %s",
                                    result.message());
                        }
                        // Like the other two callbacks, this counts down on both success and
                        // failure.
                        latch.countDown();
                    }
                });

        // Runs on the calling thread once the three requests are set going. It replaces the
        // Builder default of true with the stored flag, which is false when "key_cdkey" was never
        // written.
        builder.setCdkeyActivated(Preferences.getBoolean("key_cdkey", false));
    }

    /**
     * Builds a flat JSON object of string values by plain concatenation, wrapping each value in
     * quotes. It runs afresh for every request, so each of the three init requests repeats the
     * device and UDID lookups. A null from any lookup is appended as the text null.
     * DEVICE_MODEL_VERSION, CANAL_IDENTIFIER, SERVER_SERIAL and GAME_VERSION are always empty
     * strings, and PLATFORM_TYPE and SDK_VERSION are fixed literals.
     */
    public static String buildDeviceInfo() {
        String json = "{";
        json += "\"DEVICE_IDENTIFIER\":\"" + new DeviceIdentifier().getIdentifier() + "\"";
        json += ",\"SCREEN_RESOLUTION\":\"" + DeviceInfo.getScreenResolution() + "\"";
        json += ",\"DEVICE_MODEL\":\"" + Build.MODEL + "\"";
        json += ",\"DEVICE_MODEL_VERSION\":\"" + "" + "\"";
        json += ",\"SYSTEM_VERSION\":\"" + Build.VERSION.RELEASE + "\"";
        json += ",\"PLATFORM_TYPE\":\"" + "Android" + "\"";
        json += ",\"SDK_VERSION\":\"" + "1.3.7" + "\"";
        json += ",\"GAME_KEY\":\"" + SdkGlobals.getOptions().gameId + "\"";
        json += ",\"CANAL_IDENTIFIER\":\"" + "" + "\"";
        json += ",\"SERVER_SERIAL\":\"" + "" + "\"";
        json += ",\"GAME_VERSION\":\"" + "" + "\"";
        json += ",\"BID\":\"" + SdkGlobals.getContext().getPackageName() + "\"";
        json += ",\"IMSI\":\"" + DeviceInfo.getSubscriberId() + "\"";
        json += ",\"PHONE\":\"" + DeviceInfo.getPhoneNumber() + "\"";
        json += ",\"UDID\":\"" + UdidManager.getInstance().getUdid() + "\"";
        // The boolean debuggable option is written as the text true or false inside quotes, not as
        // a JSON boolean.
        json += ",\"DEBUG\":\"" + SdkGlobals.getOptions().debuggable + "\"";
        json += ",\"NETWORK_TYPE\":\"" + DeviceInfo.getNetworkType() + "\"}";
        return json;
    }

    /**
     * The static setters take the target object and return the value they stored; Builder.build
     * uses them to copy its fields into a fresh GameSdk. They change the shared instance only when
     * that object is the one passed in.
     */
    public static int setGiftCodeKey(GameSdk inst, int giftCodeKey) {
        inst.giftCodeKey = giftCodeKey;
        return giftCodeKey;
    }

    public static int setActivationType(GameSdk inst, int activationType) {
        inst.activationType = activationType;
        return activationType;
    }

    public static int setChannelId(GameSdk inst, int channelId) {
        inst.channelId = channelId;
        return channelId;
    }

    public static int setTimeout(GameSdk inst, int timeout) {
        inst.timeout = timeout;
        return timeout;
    }

    public static int setOrientation(GameSdk inst, int orientation) {
        inst.orientation = orientation;
        return orientation;
    }

    public static int setScreenType(GameSdk inst, int screenType) {
        inst.screenType = screenType;
        return screenType;
    }

    public static int setCdkeyType(GameSdk inst, int cdkeyType) {
        inst.cdkeyType = cdkeyType;
        return cdkeyType;
    }

    public static String setUpdateId(GameSdk inst, String updateId) {
        inst.updateId = updateId;
        return updateId;
    }

    public static String setPackageName(GameSdk inst, String packageName) {
        inst.packageName = packageName;
        return packageName;
    }

    public static String setVersion(GameSdk inst, String version) {
        inst.version = version;
        return version;
    }

    public static String setDate(GameSdk inst, String date) {
        inst.date = date;
        return date;
    }

    public static String setUpdateInfo(GameSdk inst, String updateInfo) {
        inst.updateInfo = updateInfo;
        return updateInfo;
    }

    public static String setSize(GameSdk inst, String size) {
        inst.size = size;
        return size;
    }

    public static String setDownloadUrl(GameSdk inst, String downloadUrl) {
        inst.downloadUrl = downloadUrl;
        return downloadUrl;
    }

    public static String setNotice(GameSdk inst, String notice) {
        inst.notice = notice;
        return notice;
    }

    public static String setMd5(GameSdk inst, String md5) {
        inst.md5 = md5;
        return md5;
    }

    public static String setCdkey(GameSdk inst, String cdkey) {
        inst.cdkey = cdkey;
        return cdkey;
    }

    public static String setUserAgent(GameSdk inst, String userAgent) {
        inst.userAgent = userAgent;
        return userAgent;
    }

    public static String setSdkChannel(GameSdk inst, String sdkChannel) {
        inst.sdkChannel = sdkChannel;
        return sdkChannel;
    }

    public static String setSdkVersion(GameSdk inst, String sdkVersion) {
        inst.sdkVersion = sdkVersion;
        return sdkVersion;
    }

    public static String setCdkeyTip(GameSdk inst, String cdkeyTip) {
        inst.cdkeyTip = cdkeyTip;
        return cdkeyTip;
    }

    public static String setNoticeUrl(GameSdk inst, String noticeUrl) {
        inst.noticeUrl = noticeUrl;
        return noticeUrl;
    }

    public static String setGameKey(GameSdk inst, String gameKey) {
        inst.gameKey = gameKey;
        return gameKey;
    }

    public static String setAppName(GameSdk inst, String appName) {
        inst.appName = appName;
        return appName;
    }

    public static int setVersionCode(GameSdk inst, int versionCode) {
        inst.versionCode = versionCode;
        return versionCode;
    }

    public static int setGameId(GameSdk inst, int gameId) {
        inst.gameId = gameId;
        return gameId;
    }

    public static String setServerUrl(GameSdk inst, String serverUrl) {
        inst.serverUrl = serverUrl;
        return serverUrl;
    }

    public static int setActivityCodeKey(GameSdk inst, int activityCodeKey) {
        inst.activityCodeKey = activityCodeKey;
        return activityCodeKey;
    }

    public static boolean setPatch(GameSdk inst, boolean patch) {
        inst.patch = patch;
        return patch;
    }

    public static boolean setUpgradeEnabled(GameSdk inst, boolean upgradeEnabled) {
        inst.upgradeEnabled = upgradeEnabled;
        return upgradeEnabled;
    }

    public static boolean setActivityCodeEnabled(GameSdk inst, boolean activityCodeEnabled) {
        inst.activityCodeEnabled = activityCodeEnabled;
        return activityCodeEnabled;
    }

    public static boolean setGiftCodeEnabled(GameSdk inst, boolean giftCodeEnabled) {
        inst.giftCodeEnabled = giftCodeEnabled;
        return giftCodeEnabled;
    }

    public static int setLoginMode(GameSdk inst, int loginMode) {
        inst.loginMode = loginMode;
        return loginMode;
    }

    public static String setGameName(GameSdk inst, String gameName) {
        inst.gameName = gameName;
        return gameName;
    }

    public static boolean setForceUpdate(GameSdk inst, boolean forceUpdate) {
        inst.forceUpdate = forceUpdate;
        return forceUpdate;
    }

    /**
     * Raw List parameters accept the Builder's typed plugin and extension lists; the reference
     * itself is stored.
     */
    public static List setPlugins(GameSdk inst, List plugins) {
        inst.plugins = plugins;
        return plugins;
    }

    public static List setExtensions(GameSdk inst, List extensions) {
        inst.extensions = extensions;
        return extensions;
    }

    public static boolean setHasUpdate(GameSdk inst, boolean hasUpdate) {
        inst.hasUpdate = hasUpdate;
        return hasUpdate;
    }

    public static boolean setActivationEnabled(GameSdk inst, boolean activationEnabled) {
        inst.activationEnabled = activationEnabled;
        return activationEnabled;
    }

    /**
     * build passes either the Builder default of true or the preference value that fetchSdkConfig
     * sets at the end of its run.
     */
    public static boolean setCdkeyActivated(GameSdk inst, boolean cdkeyActivated) {
        inst.cdkeyActivated = cdkeyActivated;
        return cdkeyActivated;
    }

    public static long setSizeByte(GameSdk inst, long sizeByte) {
        inst.sizeByte = sizeByte;
        return sizeByte;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // Builder
    //
    /////////////////////////////////////////////////////////////////////

    public static class Builder {
        public String          appName;
        public String          updateId;
        public String          packageName;
        public String          version;
        public int             versionCode;
        public String          date;
        public boolean         forceUpdate;
        public String          updateInfo;
        public String          size;
        public long            sizeByte;
        public String          downloadUrl;
        public String          notice;
        public String          md5;
        public boolean         upgradeEnabled;
        public int             gameId;
        public boolean         activityCodeEnabled;
        public boolean         giftCodeEnabled;
        public String          cdkey;
        public String          serverUrl;
        public int             loginMode;
        public int             activityCodeKey;
        public String          gameName;
        public int             giftCodeKey;
        public String          userAgent;
        public List<Plugin>    plugins;
        public List<Extension> extensions;
        public boolean         activationEnabled;
        public int             activationType;
        public int             channelId;
        public int             timeout;
        public int             orientation;
        public int             screenType;
        public String          sdkChannel;
        public int             cdkeyType;
        public String          sdkVersion;
        public String          cdkeyTip;
        public String          noticeUrl;
        public String          gameKey;
        /**
         * cdkeyActivated is the only field whose default differs from Java's: it starts true until
         * fetchSdkConfig overwrites it with the stored preference. hasUpdate and patch start
         * false, so a build without a 200 update result reports no update and no patch.
         */
        public boolean         cdkeyActivated = true;
        public boolean         hasUpdate = false;
        public boolean         patch = false;

        public Builder() {
        }

        /**
         * Every setter returns this, so the request callbacks can chain them in one expression.
         */
        public Builder setPlugins(List<Plugin> plugins) {
            this.plugins = plugins;
            return this;
        }

        public Builder setExtensions(List<Extension> extensions) {
            this.extensions = extensions;
            return this;
        }

        public Builder setActivityCodeEnabled(boolean activityCodeEnabled) {
            this.activityCodeEnabled = activityCodeEnabled;
            return this;
        }

        public Builder setCdkeyType(int cdkeyType) {
            this.cdkeyType = cdkeyType;
            return this;
        }

        public Builder setUpgradeEnabled(boolean upgradeEnabled) {
            this.upgradeEnabled = upgradeEnabled;
            return this;
        }

        public Builder setGiftCodeEnabled(boolean giftCodeEnabled) {
            this.giftCodeEnabled = giftCodeEnabled;
            return this;
        }

        public Builder setActivityCodeKey(int activityCodeKey) {
            this.activityCodeKey = activityCodeKey;
            return this;
        }

        public Builder setLoginMode(int loginMode) {
            this.loginMode = loginMode;
            return this;
        }

        public Builder setGiftCodeKey(int giftCodeKey) {
            this.giftCodeKey = giftCodeKey;
            return this;
        }

        public Builder setGameId(int gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setCdkey(String cdkey) {
            this.cdkey = cdkey;
            return this;
        }

        public Builder setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        public Builder setUpdateInfo(String updateInfo) {
            this.updateInfo = updateInfo;
            return this;
        }

        public Builder setUpdateId(String updateId) {
            this.updateId = updateId;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setActivationEnabled(boolean activationEnabled) {
            this.activationEnabled = activationEnabled;
            return this;
        }

        public Builder setCdkeyActivated(boolean cdkeyActivated) {
            this.cdkeyActivated = cdkeyActivated;
            return this;
        }

        public Builder setChannelId(int channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setActivationType(int activationType) {
            this.activationType = activationType;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setGameName(String gameName) {
            this.gameName = gameName;
            return this;
        }

        public Builder setHasUpdate(boolean hasUpdate) {
            this.hasUpdate = hasUpdate;
            return this;
        }

        public Builder setNotice(String notice) {
            this.notice = notice;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder setScreenType(int screenType) {
            this.screenType = screenType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setCdkeyTip(String cdkeyTip) {
            this.cdkeyTip = cdkeyTip;
            return this;
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setNoticeUrl(String noticeUrl) {
            this.noticeUrl = noticeUrl;
            return this;
        }

        public Builder setPatch(boolean patch) {
            this.patch = patch;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setSdkChannel(String sdkChannel) {
            this.sdkChannel = sdkChannel;
            return this;
        }

        public Builder setSizeByte(long sizeByte) {
            this.sizeByte = sizeByte;
            return this;
        }

        /**
         * Creates a new GameSdk and copies each Builder field into it through the static setters.
         * The result is not published, so callers must hand it to setInstance before the static
         * getters can read it. Fields no successful request filled keep their defaults: a build
         * after only the activation request succeeded has gameId 0, serverUrl null and hasUpdate
         * false.
         */
        public GameSdk build() {
            GameSdk instance = new GameSdk();
            GameSdk.setUpgradeEnabled(instance, this.upgradeEnabled);
            GameSdk.setGameId(instance, this.gameId);
            GameSdk.setActivityCodeEnabled(instance, this.activityCodeEnabled);
            GameSdk.setGiftCodeEnabled(instance, this.giftCodeEnabled);
            GameSdk.setCdkey(instance, this.cdkey);
            GameSdk.setServerUrl(instance, this.serverUrl);
            GameSdk.setLoginMode(instance, this.loginMode);
            GameSdk.setActivityCodeKey(instance, this.activityCodeKey);
            GameSdk.setGameName(instance, this.gameName);
            GameSdk.setGiftCodeKey(instance, this.giftCodeKey);
            GameSdk.setUserAgent(instance, this.userAgent);
            GameSdk.setPlugins(instance, this.plugins);
            GameSdk.setExtensions(instance, this.extensions);
            GameSdk.setActivationEnabled(instance, this.activationEnabled);
            GameSdk.setCdkeyActivated(instance, this.cdkeyActivated);
            GameSdk.setActivationType(instance, this.activationType);
            GameSdk.setChannelId(instance, this.channelId);
            GameSdk.setTimeout(instance, this.timeout);
            GameSdk.setOrientation(instance, this.orientation);
            GameSdk.setScreenType(instance, this.screenType);
            GameSdk.setSdkChannel(instance, this.sdkChannel);
            GameSdk.setCdkeyType(instance, this.cdkeyType);
            GameSdk.setSdkVersion(instance, this.sdkVersion);
            GameSdk.setCdkeyTip(instance, this.cdkeyTip);
            GameSdk.setNoticeUrl(instance, this.noticeUrl);
            GameSdk.setGameKey(instance, this.gameKey);
            GameSdk.setAppName(instance, this.appName);
            GameSdk.setHasUpdate(instance, this.hasUpdate);
            GameSdk.setUpdateId(instance, this.updateId);
            GameSdk.setPackageName(instance, this.packageName);
            GameSdk.setVersion(instance, this.version);
            GameSdk.setVersionCode(instance, this.versionCode);
            GameSdk.setDate(instance, this.date);
            GameSdk.setForceUpdate(instance, this.forceUpdate);
            GameSdk.setUpdateInfo(instance, this.updateInfo);
            GameSdk.setSize(instance, this.size);
            GameSdk.setSizeByte(instance, this.sizeByte);
            GameSdk.setDownloadUrl(instance, this.downloadUrl);
            GameSdk.setNotice(instance, this.notice);
            GameSdk.setMd5(instance, this.md5);
            // When the update fields came from UpdateInfo, this flag agrees with downloadUrl,
            // size, sizeByte and md5, since parse chose all of them from the same test.
            GameSdk.setPatch(instance, this.patch);
            return instance;
        }
    }
}
