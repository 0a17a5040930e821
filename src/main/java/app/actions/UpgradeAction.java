/*
 * Shows the upgrade dialog when the SDK flag allows it, and otherwise does nothing; the listener
 * and arguments are ignored.
 */
package app.actions;

import app.sdk.init.GameSdk;
import sdk.util.ResourceIds;

import android.app.Activity;

import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.support.app.AbsDialog;

public class UpgradeAction implements Action {
    /**
     * Returns the Action interface type, so callers see only perform.
     */
    public static Action create() {
        return new UpgradeAction();
    }

    @Override
    public void perform(Activity activity, OnInitGlobalListener listener, String... args) {
        if (!GameSdk.isUpgradeEnabled()) {
            return;
        }

        AbsDialog.Builder builder = new AbsDialog.Builder()
                .layout(ResourceIds.getLayoutId("m4399ea_upgrade_dialog"))
                .style(ResourceIds.getStyleId("m4399ea.Dialog.Upgrade"));
        new UpgradeDialog(this, activity, builder, activity).show();
    }
}
