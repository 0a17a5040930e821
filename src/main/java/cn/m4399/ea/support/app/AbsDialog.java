/*
 * The constructor uses the builder's style as the theme and sets its layout at once, so a subclass
 * can find views right after calling super. The same Builder carries the title, content and button
 * settings that ConfirmDialog reads.
 */
package cn.m4399.ea.support.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog on the builder's layout and style.
 */
public abstract class AbsDialog extends Dialog {
    public final Builder builder;

    public AbsDialog(Context context, Builder builder) {
        // A style of 0 lets Dialog fall back to the context's default dialog theme.
        super(context, builder.style);
        this.builder = builder;
        setContentView(builder.layout);
    }

    /**
     * Each setter stores its value and returns this builder for chaining. Ints left at 0 mean
     * unset, and ConfirmDialog skips them.
     */
    public static class Builder {
        public int layout;
        public int style;
        /**
         * ActivationDialog uses this as the input's hint.
         */
        public CharSequence text;
        public String title;
        public int content;
        /**
         * Button labels and content are string resource ids, which are resolved through getText
         * rather than used as literal text.
         */
        public int positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public int negativeText;
        public DialogInterface.OnClickListener negativeListener;

        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(int content) {
            this.content = content;
            return this;
        }

        public Builder positive(int text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder negative(int text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }
    }
}
