/*
 * Builds an AlertDialog from the builder. The content and each button are skipped when their id is
 * 0, e.g. a builder with only positive(...) set shows one button.
 */
package cn.m4399.ea.support.app;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the builder's title, content and buttons; each button hands this dialog to its listener.
 */
public class ConfirmDialog extends AlertDialog {
    public ConfirmDialog(Activity activity, AbsDialog.Builder builder) {
        super(activity, builder.style);
        setTitle(builder.title);
        if (builder.content != 0) {
            setMessage(activity.getText(builder.content));
        }
        if (builder.positiveText != 0) {
            setButton(BUTTON_POSITIVE, activity.getText(builder.positiveText), builder.positiveListener);
        }
        if (builder.negativeText != 0) {
            setButton(BUTTON_NEGATIVE, activity.getText(builder.negativeText), builder.negativeListener);
        }
    }
}
