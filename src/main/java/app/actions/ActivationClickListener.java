/*
 * Handles the confirm button of the activation dialog: it reads the typed code, checks it locally,
 * then posts it with a signed timestamp to the code-check service. The server reply goes to
 * CdKeyCheckCallback, which uses the two fields here to reach the dialog's listener and to dismiss
 * the dialog.
 */
package app.actions;

import app.sdk.init.GameSdk;
import app.sdk.model.CdKeyResponse;
import sdk.util.ResourceIds;
import app.util.Toaster;
import app.util.crypto.Signer;
import app.util.http.HttpClient;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public class ActivationClickListener implements View.OnClickListener {
    public final ActivationDialog activationDialog;
    public final Dialog dialog;

    public ActivationClickListener(ActivationDialog activationDialog, Dialog dialog) {
        this.activationDialog = activationDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) dialog.findViewById(ResourceIds.getViewId("m4399ea_activation_id_edt_dialog_input"));
        CharSequence cdkey = textView.getText();

        // Empty and badly formed codes stop here with a toast, so no request is sent for them.
        if (cdkey.length() <= 0) {
            Toaster.show(ResourceIds.getStringId("m4399ea_activation_empty"));
            return;
        }

        if (!ActivationAction.isValidCode(cdkey)) {
            Toaster.show(ResourceIds.getStringId("m4399ea_activation_invalid"));
            return;
        }

        long time = System.currentTimeMillis();
        // The time is in milliseconds here: code "ABCDEFGHIJK" at 1234567890123 signs
        // "ABCDEFGHIJK&time=1234567890123", and the same time is sent as the time parameter.
        String signIn = cdkey + "&time=" + time;
        String sign = Signer.sign(signIn);

        HttpClient.post().url("https://service.example/openapi/cdkey-check.html").param("device", GameSdk.buildDeviceInfo())
                .param("cd_key", cdkey.toString()).param("time", "" + time).param("sign", sign)
                .execute(CdKeyResponse.class, new CdKeyCheckCallback(this));
    }
}
