/*
 * Sends the player to the game center when it is installed, passing the cdkey and app name.
 * Otherwise it asks, through a confirm dialog, whether to open the notice page in an in-app web
 * screen instead. The listener and arguments are not used.
 */
package app.actions;

import app.sdk.ActivityLauncher;
import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import sdk.util.ResourceIds;
import sdk.util.SystemUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import cn.m4399.ea.app.HtmlActivity;
import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.support.app.AbsDialog;
import cn.m4399.ea.support.app.ConfirmDialog;
import cn.m4399.ea.support.app.HtmlFragment;

public class HubAction implements Action {
    public static HubAction create() {
        return new HubAction();
    }

    @Override
    public void perform(final Activity activity, OnInitGlobalListener listener, String... args) {
        // The installed check runs on every call, so the choice follows the device's current
        // state.
        if (SystemUtils.isGameCenterInstalled()) {
            Intent intent = IntentFactory.createIntent(GameSdk.getCdkey(), GameSdk.getAppName());
            ActivityLauncher.getInstance().launch(activity, intent);
        } else {
            AbsDialog.Builder builder = new AbsDialog.Builder()
                    .content(ResourceIds.getStringId("m4399ea_hub_dialog_content"))
                    .positive(ResourceIds.getStringId("m4399ea_hub_dialog_confirm"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog can outlive the activity, so the web screen is started
                            // only while the activity is still alive; otherwise the method returns
                            // without dismissing the dialog.
                            if (!SystemUtils.isActivityAlive(activity)) {
                                return;
                            }

                            HtmlFragment.builder().url(GameSdk.getNoticeUrl())
                                    .start(activity, HtmlActivity.class);
                            dialog.dismiss();
                        }
                    })
                    .negative(ResourceIds.getStringId("m4399ea_hub_dialog_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            new ConfirmDialog(activity, builder).show();
        }
    }
}
