/*
 * Handles the server's answer to a code check sent from the activation dialog.
 */
package app.actions;

import app.sdk.model.CdKeyResponse;
import app.stats.TrackingPinger;
import sdk.util.Callback;
import sdk.util.Logger;
import sdk.util.ResourceIds;
import app.util.Toaster;
import sdk.util.prefs.Preferences;

import cn.m4399.ea.support.AlResult;

public class CdKeyCheckCallback implements Callback<CdKeyResponse> {
    public final ActivationClickListener clickListener;

    public CdKeyCheckCallback(ActivationClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(AlResult<CdKeyResponse> result) {
        // On success the key_cdkey flag is stored, the listener gets state 1 and the dialog
        // closes; on failure the dialog stays open for another try.
        if (result.success()) {
            Preferences.putBoolean("key_cdkey", true);

            if (clickListener.activationDialog.listener != null) {
                Logger.logObject("activation success");
                clickListener.activationDialog.listener.onActivationState(1, ResourceIds.getString("m4399ea_activation_success"));
            }
            clickListener.dialog.dismiss();
        }

        // The server message is toasted, and tracking is reported, for both outcomes.
        Toaster.show(result.message());
        TrackingPinger.report("");
    }
}
