/*
 * Gates every game-facing SDK call behind a shared enabled flag that only the config-fetch
 * callback in initSdk switches on, so calls made before that callback return without effect or
 * report false. initSdk runs once per process: it checks the activity and game id, claims
 * initStarted, configures SdkGlobals, records a launch event and fetches the remote config. Its
 * callback may route to dispatchMode and then posts onInitComplete to the main thread.
 * dispatchMode chooses between the upgrade flow, the one-time activation flow, or a channel check
 * based on manifest meta-data. The activity-code and gift-code methods take their key from the
 * first vararg or a GameSdk default and forward to a freshly created action object on each call.
 */
package sdk.entry;

import app.actions.ActivationAction;
import app.actions.ActivityCodeAction;
import app.actions.GiftCodeAction;
import app.actions.HubAction;
import app.actions.UpgradeAction;
import app.sdk.init.GameSdk;
import app.stats.PlaytimeCollector;

import sdk.util.Callback;
import sdk.util.Constants;
import sdk.util.Logger;
import sdk.util.ResourceIds;
import sdk.util.SdkGlobals;
import sdk.util.SystemUtils;
import sdk.util.prefs.Preferences;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import cn.m4399.ea.api.UseActivityCodeResult;
import cn.m4399.ea.api.UseGiftCodeResult;
import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.spi.OnInvokeListener;
import cn.m4399.ea.support.AlResult;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 入口类
 */
public class SdkEntry {

    /**
     * Used both as the logger tag in the static initializer and as the SDK name passed to
     * SdkGlobals.Options, where it also names the storage subfolder in getStoragePath.
     */
    public static final String logTag = "".replace("", "");

    /**
     * Claimed by initSdk through getAndSet, so any later initSdk call sees true and returns early.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    /**
     * Read by initSdk only while building Options, so setUserAgent has to be called before initSdk
     * to take effect; getInstance always returns the same instance, so the value is effectively
     * global.
     */
    public String userAgent;

    /**
     * Claimed by startLaunch with getAndSet, so the activation flow runs at most once per process
     * even if dispatchMode reaches startLaunch several times.
     */
    public static final AtomicBoolean launchHandled = new AtomicBoolean(false);
    /**
     * False until the config-fetch callback in initSdk sets it; every public feature method checks
     * it first.
     */
    public static final AtomicBoolean enabled = new AtomicBoolean(false);

    static {
        // Runs when the class loads, before any instance exists, so Logger has its tag before the
        // SDK logs; with the build type fixed to release, Logger's debug output depends only on
        // whether the tag is loggable at VERBOSE.
        SdkGlobals.initLogger(logTag, "release");
    }

    /**
     * Returns the single eagerly created instance held by SingletonHolder.
     */
    public static SdkEntry getInstance() {
        return SingletonHolder.get();
    }

    public static AtomicBoolean getEnabled() {
        return enabled;
    }

    /**
     * Reports false until the config fetch has completed, then defers to a new
     * ActivityCodeAction's own check.
     */
    public boolean isActivityCodeReady() {
        if (!getEnabled().get()) {
            return false;
        }

        return ActivityCodeAction.create().isEnabled();
    }

    /**
     * 使用激活码
     */
    public void exchangeActivityCode(String activityId, String code, OnInvokeListener<UseActivityCodeResult> listener) {
        // While disabled, the request is dropped and the listener is never called.
        if (!getEnabled().get()) {
            return;
        }
        ActivityCodeAction.create().useCode(activityId, code, listener);
    }

    public boolean isGiftCodeReady() {
        if (!getEnabled().get()) {
            return false;
        }

        return GiftCodeAction.create().isEnabled();
    }

    /**
     * 使用礼包码
     */
    public void exchangeGiftCode(String giftId, String code, OnInvokeListener<UseGiftCodeResult> listener) {
        // Same gating as exchangeActivityCode: while disabled, the listener receives nothing.
        if (!getEnabled().get()) {
            return;
        }
        GiftCodeAction.create().useCode(giftId, code, listener);
    }

    /**
     * 获取激活码信息
     */
    public void startActivityCodeInit(Activity activity, OnInitGlobalListener listener, String... keys) {
        if (!getEnabled().get()) {
            return;
        }
        // 若传入了参数，取第一个，否则使用默认值
        String key = String.valueOf(GameSdk.getActivityCodeKey());
        // Only the first key is used: keys ("a", "b") give "a", while a null or empty array keeps
        // the GameSdk default.
        if (keys != null && keys.length > 0) {
            key = keys[0];
        }
        ActivityCodeAction.create().perform(activity, listener, key);
    }

    /**
     * 获取礼包码码信息
     */
    public void startGiftCodeInit(Activity activity, OnInitGlobalListener listener, String... keys) {
        if (!getEnabled().get()) {
            return;
        }
        // 若传入了参数，取第一个，否则使用默认值
        String key = String.valueOf(GameSdk.getGiftCodeKey());
        // Same key rule as startActivityCodeInit, with the gift-code default.
        if (keys != null && keys.length > 0) {
            key = keys[0];
        }
        GiftCodeAction.create().perform(activity, listener, key);
    }

    /**
     * 启动中心部分初始化流程
     */
    public void startInit(Activity activity, OnInitGlobalListener listener, String... args) {
        if (!getEnabled().get()) {
            return;
        }

        // All args go straight to a new HubAction; unlike the code flows, no default key is
        // supplied here.
        HubAction.create().perform(activity, listener, args);
    }

    /**
     * 启动全局部分初始化流程
     */
    public void startGlobalInit(Activity activity, OnInitGlobalListener listener, String... args) {
        if (!getEnabled().get()) {
            return;
        }

        // Also reached from dispatchMode, with no extra args, when GameSdk reports upgrades
        // enabled.
        UpgradeAction.create().perform(activity, listener, args);
    }

    /**
     * 启动激活流程，仅执行一次
     */
    public void startLaunch(Activity activity, final OnInitGlobalListener launchListener) {
        if (!getEnabled().get()) {
            return;
        }

        // 判断是否首次启动
        if (launchHandled.getAndSet(true)) {
            return;
        }

        ActivationAction.create().perform(activity, launchListener);
    }

    /**
     * SDK 初始化，仅执行一次。
     *
     * @param activity      当前 {@link Activity}
     * @param gameId        游戏 ID
     * @param isDebug       是否为调试模式
     * @param initListener  初始化回调监听器
     */
    public synchronized void initSdk(Activity activity, String gameId, boolean isDebug,
                                     OnInitGlobalListener initListener) {
        // These preconditions are checked before initStarted is claimed, so a finishing activity
        // or an empty game id leaves initialization possible on a later call.
        if (!SystemUtils.isActivityAlive(activity)) {
            return;
        }
        if (gameId.length() <= 0) {
            return;
        }
        // The synchronized method plus getAndSet make initialization one-shot: once the flag is
        // claimed, every later call returns here, whatever the fetch outcome.
        if (initStarted.getAndSet(true)) {
            return;
        }

        // 初始化 SDK 配置
        SdkGlobals.init(new SdkGlobals.Options(activity)
                .setGameId(gameId)
                .setDebuggable(isDebug)
                .setSdkVersion("1.3.7")
                .setAuthority(activity.getApplicationContext().getPackageName())
                .setSdkName(logTag)
                .setUserAgent(userAgent));
        // 记录启动完成事件
        PlaytimeCollector.collect("APP_DID_FINISH_LAUNCHING");

        // 拉取平台配置
        GameSdk.fetchSdkConfig(activity, gameId, isDebug, new Callback<GameSdk>() {
            // The result is not inspected: the SDK is enabled first, and the rest runs only if
            // GameSdk reports itself initialized; otherwise onInitComplete is never posted.
            @Override
            public void onResult(AlResult<GameSdk> result) {
                // 拉取结束之前，屏蔽所有 SDK 功能。
                getEnabled().set(true);

                if (!GameSdk.getInstance().isInitialized()) {
                    return;
                }

                // Goes through logErrorAtLevel, so it appears only while Logger.logLevel is at
                // most Log.DEBUG.
                Logger.logErrorAtLevel("config; upgrade_status=%s; mode=%d",
                        String.valueOf(GameSdk.isUpgradeEnabled()), GameSdk.getChannelId());
                // 按模式分发初始化
                if (GameSdk.isActivationEnabled()) {
                    // When activation is disabled, dispatchMode is skipped entirely, but
                    // onInitComplete below is still posted.
                    dispatchMode(GameSdk.getChannelId(), activity, initListener);
                }

                // Posting to the activity's main looper runs the listener on the UI thread
                // whichever thread delivers the fetch result; flows started by dispatchMode may
                // still be in progress when it fires.
                new Handler(activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        initListener.onInitComplete();
                    }
                });
            }
        });
    }

    /**
     * Must precede initSdk; the value is read into Options only during that call.
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * 跟着渠道来
     */
    public final void dispatchMode(int channelId, Activity activity, OnInitGlobalListener listener) {
        // The upgrade flag takes precedence over the channel: while it is on, neither activation
        // nor the channel check runs.
        if (GameSdk.isUpgradeEnabled()) {
            startGlobalInit(activity, listener);
            return;
        }
        // For example, channelId 1 always starts activation; 2 starts it unless the manifest
        // channel matches and the package checked by SystemUtils.isGameCenterInstalled is present,
        // in which case it only stores the key_cdkey preference; any other id shows a toast.
        switch (channelId) {
            case 1:
                startLaunch(activity, listener);
                break;
            case 2:
                /*
                 通过 AndroidManifest.xml 的 meta-data key 为 FTNN_CHANNEL_ID 获取游戏包中渠道信息。
                 当 value 匹配时，再检测当前设备是否安装了游戏盒。
                 */
                if ("4399".equals(SdkEntry.getChannel(activity))) {
                    if (SystemUtils.isGameCenterInstalled()) {
                        Preferences.putBoolean("key_cdkey", true);
                        // Reads the stored flag back only to log it, subject to logObject's level
                        // check.
                        Logger.logObject(String.format("key=%s", Preferences.getBoolean("key_cdkey", false)));
                    } else {
                        startLaunch(activity, listener);
                    }
                } else {
                    startLaunch(activity, listener);
                }
                break;
            default:
                // ResourceIds resolves the string id by name at runtime; for an unknown id, no
                // activation or upgrade flow starts.
                Toast.makeText(activity, ResourceIds.getStringId("m4399ea_invalid_mode"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the FTNN_CHANNEL_ID entry from the app's own manifest meta-data. A missing bundle or
     * an unknown package falls back to Constants.DEFAULT_CHANNEL, while a bundle without the key
     * yields the text "null" because String.valueOf receives a null Object. Integer meta-data
     * comes back as text, so a value of 7 becomes "7".
     */
    public static String getChannel(Context context) {
        ApplicationInfo appInfo;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            if (null != metaData) {
                return String.valueOf(metaData.get("FTNN_CHANNEL_ID"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return Constants.DEFAULT_CHANNEL;
    }

    /**
     * Initialization-on-demand holder: the instance is created when this class is first loaded,
     * and class loading makes that creation thread-safe.
     */
    public static class SingletonHolder {
        public static final SdkEntry instance = new SdkEntry();

        public static SdkEntry get() {
            return instance;
        }
    }
}
