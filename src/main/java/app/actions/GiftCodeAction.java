/*
 * Follows the activity-code flow for gift codes: perform opens the screen of a configured
 * extension whose key equals the first argument, and useCode redeems a gift code through a signed
 * service request and hands the reply to an OnInvokeListener. Launch outcomes are recorded only
 * through PlaytimeCollector, with no tracking ping.
 */
package app.actions;

import app.sdk.ActivityLauncher;
import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import app.sdk.model.GiftCodeItem;
import app.sdk.model.GiftCodeResponse;
import app.stats.PlaytimeCollector;
import sdk.util.Callback;
import sdk.util.Constants;
import app.util.crypto.Signer;
import app.util.http.HttpClient;

import android.app.Activity;
import android.content.Intent;

import cn.m4399.ea.api.UseGiftCodeResult;
import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.spi.OnInvokeListener;
import cn.m4399.ea.support.AlResult;

public class GiftCodeAction implements Action {
    public static GiftCodeAction create() {
        return new GiftCodeAction();
    }

    @Override
    public void perform(Activity activity, OnInitGlobalListener listener, String... args) {
        // Null or empty arguments do nothing, and the loop stops at the first extension whose key
        // matches.
        if (args != null && args.length > 0) {
            for (GiftCodeItem item : GameSdk.getExtensions()) {
                if (Constants.isEqual(item.key, args[0])) {
                    Intent intent;
                    // Type 1 builds a generic intent; other types build one from the key parsed as
                    // an integer, which throws on a non-numeric key. Both branches pass the item's
                    // param to the launcher.
                    if (item.type == 1) {
                        intent = IntentFactory.createIntent();
                        new ActivityLauncher() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    PlaytimeCollector.collect("SDK_GIFT_JUMP_TO_WAP_GIFT");
                                } else {
                                    PlaytimeCollector.collect("SDK_GIFT_JUMP_TO_GAMEBOX_HOME");
                                }
                            }
                        }.launch(activity, intent, item.param);
                    } else {
                        intent = IntentFactory.createIntent(Integer.parseInt(item.key));
                        new ActivityLauncher() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    PlaytimeCollector.collect("SDK_GIFT_JUMP_TO_WAP_GIFT");
                                } else {
                                    PlaytimeCollector.collect("SDK_GIFT_JUMP_TO_GAMEBOX_GIFT");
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
        return GameSdk.isGiftCodeEnabled();
    }

    public void useCode(String giftId, String code, final OnInvokeListener<UseGiftCodeResult> listener) {
        String now = String.valueOf(System.currentTimeMillis());
        // Seconds come from cutting the last three digits off the millisecond clock, e.g.
        // "1234567890123" becomes "1234567890".
        String time = now.substring(0, now.length() - 3);
        // Unlike the activity-code request, the code follows the time directly, then device info,
        // and the gift id comes last; time "1234567890" and code "AB12" give
        // "/dujiagiftcode-check.html&1234567890AB12&device=...".
        String signIn = "/dujiagiftcode-check.html&" + time + code + "&device="
                + GameSdk.buildDeviceInfo() + "&gift_id=" + giftId;
        // Characters 10 to 19 of the signature are sent as sign; a signature shorter than 20
        // characters makes substring throw.
        String sign = Signer.sign(signIn).substring(10, 20);

        HttpClient.post().url("https://service.example/openapiv2/dujiaGiftCode-check.html")
                .param("gift_id", giftId)
                .param("code", code)
                .param("device", GameSdk.buildDeviceInfo())
                .param("time", time)
                .param("sign", sign)
                .execute(GiftCodeResponse.class, new Callback<GiftCodeResponse>() {
                    @Override
                    public void onResult(AlResult<GiftCodeResponse> result) {
                        // A failed request yields an exception and a null result; otherwise the
                        // listener gets the data's result together with the response message.
                        if (!result.success()) {
                            listener.onExecuted(new Exception("network request failed"), null);
                            return;
                        }

                        UseGiftCodeResult codeResult = new UseGiftCodeResult();
                        codeResult.result = result.data().getResult();
                        codeResult.message = result.message();
                        listener.onExecuted(null, codeResult);
                    }
                });
    }
}
