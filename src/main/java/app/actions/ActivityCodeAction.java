/*
 * Opens the screen for a configured activity-code plugin and redeems activity codes against a
 * service. perform looks up the plugin whose key equals the first argument, builds an intent by
 * plugin type and launches it with a one-off launcher that reports whether the jump succeeded.
 * useCode signs the request with a seconds timestamp and turns the asynchronous reply into one
 * OnInvokeListener call.
 */
package app.actions;

import app.sdk.ActivityLauncher;
import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import app.sdk.model.ActivityCodeItem;
import app.sdk.model.ActivityCodeResponse;
import app.stats.PlaytimeCollector;
import app.stats.TrackingPinger;
import sdk.util.Callback;
import sdk.util.Constants;
import app.util.crypto.Signer;
import app.util.http.HttpClient;

import android.app.Activity;
import android.content.Intent;

import cn.m4399.ea.api.UseActivityCodeResult;
import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.spi.OnInvokeListener;
import cn.m4399.ea.support.AlResult;

public class ActivityCodeAction implements Action {
    public static ActivityCodeAction create() {
        return new ActivityCodeAction();
    }

    @Override
    public void perform(Activity activity, OnInitGlobalListener listener, String... args) {
        // Null or empty arguments do nothing, and only the first plugin with a matching key is
        // used because of the break below.
        if (args != null && args.length > 0) {
            for (ActivityCodeItem item : GameSdk.getPlugins()) {
                if (Constants.isEqual(item.key, args[0])) {
                    Intent intent;
                    // Type 1 uses a generic intent; any other type needs a key that parses as an
                    // integer, since Integer.parseInt throws otherwise and nothing here catches
                    // it.
                    if (item.type == 1) {
                        intent = IntentFactory.createIntent();
                        new ActivityLauncher() {
                            @Override
                            public void onResult(boolean success) {
                                // Both outcomes send the same empty tracking mark; only the
                                // playtime event name differs between a successful and a failed
                                // launch.
                                if (success) {
                                    TrackingPinger.report("");
                                    PlaytimeCollector.collect("SDK_ACTIVITY_JUMP_TO_WAP_ACTIVITY");
                                } else {
                                    TrackingPinger.report("");
                                    PlaytimeCollector.collect("SDK_ACTIVITY_JUMP_TO_GAMEBOX_HOME");
                                }
                            }
                        }.launch(activity, intent, item.param);
                    } else {
                        intent = IntentFactory.createIntent(Integer.parseInt(item.key), item.param);
                        new ActivityLauncher() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    TrackingPinger.report("");
                                    PlaytimeCollector.collect("SDK_ACTIVITY_JUMP_TO_WAP_ACTIVITY");
                                } else {
                                    TrackingPinger.report("");
                                    PlaytimeCollector.collect("SDK_ACTIVITY_JUMP_TO_GAMEBOX_ACTIVITY");
                                }
                            }
                        }.launch(activity, intent, item.param);
                    }
                    break;
                }
            }
        }
    }

    public boolean isEnabled() {
        return GameSdk.isActivityCodeEnabled();
    }

    public void useCode(String activityId, String code, final OnInvokeListener<UseActivityCodeResult> listener) {
        String now = String.valueOf(System.currentTimeMillis());
        // Dropping the last three digits turns milliseconds into seconds, e.g. "1234567890123"
        // becomes "1234567890".
        String time = now.substring(0, now.length() - 3);
        // The signed text joins a path, the seconds time and the activity id with no separator,
        // then code and device info; time "1234567890" and id "7" give
        // "/dujiaactivitycode-check.html&12345678907&code=...".
        String signIn = "/dujiaactivitycode-check.html&" + time + activityId + "&code=" + code
                + "&device=" + GameSdk.buildDeviceInfo();
        // Only characters 10 to 19 of the signature are sent, so the signature must be at least 20
        // characters long or substring throws.
        String sign = Signer.sign(signIn).substring(10, 20);

        HttpClient.post().url("https://service.example/openapiv2/dujiaActivityCode-check.html")
                .param("activity_id", activityId)
                .param("code", code)
                .param("device", GameSdk.buildDeviceInfo())
                .param("time", time)
                .param("sign", sign)
                .execute(ActivityCodeResponse.class, new Callback<ActivityCodeResponse>() {
                    @Override
                    public void onResult(AlResult<ActivityCodeResponse> result) {
                        // The listener is called once: with an exception and a null result on
                        // failure, or with a null error and a result carrying the server's result
                        // field and message.
                        if (!result.success()) {
                            listener.onExecuted(new Exception("network request failed"), null);
                            return;
                        }

                        UseActivityCodeResult codeResult = new UseActivityCodeResult();
                        codeResult.result = result.data().result;
                        codeResult.message = result.message();
                        listener.onExecuted(null, codeResult);
                    }
                });
    }
}
