/*
 * Decides, from global SDK flags, whether to report an activation state to the listener or to show
 * the activation dialog, and later opens a target screen chosen by activation type. perform is the
 * entry point; it ends either in one listener callback posted to the main thread or in
 * showActivationDialog. The dialog reaches launchByType through launchFor, and the dialog's click
 * listener reuses isValidCode to check a typed code locally before any request is made.
 */
package app.actions;

import app.sdk.ActivityLauncher;
import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import app.stats.TrackingPinger;
import sdk.util.Constants;
import sdk.util.Logger;
import sdk.util.ResourceIds;
import sdk.util.SystemUtils;
import app.util.Toaster;
import app.util.crypto.Signer;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.support.app.AbsDialog;

public class ActivationAction implements Action {
    // Lets the activation dialog open the configured target screen
    public static void launchFor(ActivationAction action, Activity activity) {
        action.launchByType(activity);
    }

    public static ActivationAction create() {
        return new ActivationAction();
    }

    @Override
    public void perform(Activity activity, OnInitGlobalListener listener, String... args) {
        // Listener callbacks are posted through this handler so they run on the activity's main
        // thread, whatever thread calls perform.
        Handler mainHandler = new Handler(activity.getMainLooper());

        if (GameSdk.isActivationEnabled()) {
            // With activation enabled, an available update takes priority: the listener gets state
            // 2 and no dialog is shown.
            if (GameSdk.isHasUpdate()) {
                if (listener != null) {
                    Logger.logObject("activation working");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onActivationState(2, ResourceIds.getString("m4399ea_activation_working"));
                        }
                    });
                }
                return;
            }

            showActivationDialog(activity, listener);
            return;
        }

        // State 0 is sent only when activation is disabled; with a null listener the call has no
        // effect at all.
        if (listener != null) {
            Logger.logObject("activation disabled");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onActivationState(0, ResourceIds.getString("m4399ea_activation_disabled"));
                }
            });
        }
    }

    public final void showActivationDialog(Activity activity, OnInitGlobalListener listener) {
        // A dialog can't be attached to a finishing or destroyed activity, so the call silently
        // does nothing then.
        if (!SystemUtils.isActivityAlive(activity)) {
            return;
        }

        AbsDialog.Builder builder = new AbsDialog.Builder()
                .layout(ResourceIds.getLayoutId("m4399ea_activation_dialog"))
                .text(ResourceIds.getText(""))
                .style(ResourceIds.getStyleId("m4399ea.Dialog.Activation"));
        new ActivationDialog(this, activity, builder, activity, listener).show();
    }

    /**
     * Any exception from reading the settings, building the intent or launching it is caught and
     * shown as an error toast, and the tracking report below is then skipped.
     */
    public final void launchByType(Activity activity) {
        try {
            int type = GameSdk.getActivationType();
            Intent intent;
            // Each activation type opens its own target screen
            switch (type) {
                case 1:
                    intent = IntentFactory.createCdkeyIntent(GameSdk.getCdkey());
                    ActivityLauncher.getInstance().launch(activity, intent, GameSdk.getGameId());
                    break;

                case 2:
                    intent = IntentFactory.createIntent(GameSdk.getTimeout(), GameSdk.getCdkeyType());
                    ActivityLauncher.getInstance().launch(activity, intent, GameSdk.getGameId());
                    break;

                // Unlike the other types, type 3 launches with the intent alone and passes no
                // extra value to the launcher.
                case 3:
                    intent = IntentFactory.createIntent(GameSdk.getServerUrl());
                    ActivityLauncher.getInstance().launch(activity, intent);
                    break;

                case 4:
                    intent = IntentFactory.createIntent(GameSdk.getScreenType(), GameSdk.getSdkChannel());
                    ActivityLauncher.getInstance().launch(activity, intent, GameSdk.getSdkChannel());
                    break;

                case 5:
                    intent = IntentFactory.createIntent(GameSdk.getLoginMode());
                    ActivityLauncher.getInstance().launch(activity, intent, GameSdk.getSdkVersion());
                    break;
                default:
                    Toaster.show(ResourceIds.getStringId("m4399ea_activation_type_unknown"));
            }

            // Reached after every case, including the unknown-type toast, unless an exception was
            // thrown first.
            TrackingPinger.report("");
        } catch (Exception e) {
            Toaster.show(ResourceIds.getStringId("m4399ea_activation_launch_error"));
        }
    }

    /**
     * Codes shorter than 10 characters are rejected before any signing. For an 11-character code
     * "ABCDEFGHIJK", the prefix "ABCDEFGHIJ" is signed, and the code is valid only if 'K' equals
     * the first character of that signature.
     */
    public static boolean isValidCode(CharSequence code) {
        if (!Constants.isNotEmpty(code) || code.length() < 10) {
            return false;
        }

        // The last character is a check character taken from the signature of the rest
        final int LAST = code.length() - 1;
        char key = Signer.sign(code.subSequence(0, LAST).toString()).charAt(0);
        return code.charAt(LAST) == key;
    }
}
