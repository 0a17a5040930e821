/*
 * Sets the input's hint from the builder's text and wires two buttons: confirm gets an
 * ActivationClickListener that is handed this dialog, and get-key passes the action and the
 * activity to ActivationAction.launchFor. Views are found by resource name at run time, so the
 * builder's layout must define these ids.
 */
package app.actions;

import sdk.util.ResourceIds;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.m4399.ea.spi.OnInitGlobalListener;
import cn.m4399.ea.support.app.AbsDialog;

/**
 * Asks for an activation key; its second button opens the screen where a key is got.
 */
public class ActivationDialog extends AbsDialog {
    public final OnInitGlobalListener listener;

    public ActivationDialog(final ActivationAction action, Activity context, AbsDialog.Builder builder,
                            final Activity activity, OnInitGlobalListener listener) {
        super(context, builder);
        this.listener = listener;
        ((TextView) findViewById(ResourceIds.getViewId("m4399ea_activation_id_edt_dialog_input"))).setHint(builder.text);
        findViewById(ResourceIds.getViewId("m4399ea_activation_id_btn_confirm"))
                .setOnClickListener(new ActivationClickListener(this, this));
        findViewById(ResourceIds.getViewId("m4399ea_activation_id_btn_get_key")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivationAction.launchFor(action, activity);
            }
        });
    }
}
