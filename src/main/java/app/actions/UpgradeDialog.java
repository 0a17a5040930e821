/*
 * Fills the version, size and notes from the GameSdk singleton, so GameSdk.setInstance must have
 * run before this dialog is built. The download button views the stored download address.
 */
package app.actions;

import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import sdk.util.ResourceIds;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.m4399.ea.support.app.AbsDialog;

/**
 * Shows the update that the update check found; its button opens the download. A forced update
 * can't be dismissed.
 */
public class UpgradeDialog extends AbsDialog {
    public UpgradeDialog(UpgradeAction action, Activity context, AbsDialog.Builder builder, final Activity activity) {
        super(context, builder);
        final GameSdk sdk = GameSdk.getInstance();
        // A forced update makes the dialog not cancelable, so back and outside touches can't close
        // it.
        setCancelable(!sdk.forceUpdate);
        ((TextView) findViewById(ResourceIds.getViewId("m4399ea_upgrade_id_tv_version")))
                .setText(String.format(ResourceIds.getString("m4399ea_upgrade_version"), sdk.version, sdk.size));
        ((TextView) findViewById(ResourceIds.getViewId("m4399ea_upgrade_id_tv_notes"))).setText(sdk.updateInfo);
        findViewById(ResourceIds.getViewId("m4399ea_upgrade_id_btn_download")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single String argument binds to createIntent(String), which gives an
                // ACTION_VIEW Intent for the address rather than a game-centre Intent.
                activity.startActivity(IntentFactory.createIntent(sdk.downloadUrl));
            }
        });
    }
}
