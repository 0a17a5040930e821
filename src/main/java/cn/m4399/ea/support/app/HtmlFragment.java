/*
 * builder().url(...).start(...) starts the given screen with the address in the EXTRA_URL extra;
 * HtmlActivity reads it back under the same key.
 */
package cn.m4399.ea.support.app;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a page in an SDK screen that shows it.
 */
public class HtmlFragment {
    public static final String EXTRA_URL = "url";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public String url;

        /**
         * @param url the page's address, as a String or a number
         */
        public Builder url(Object url) {
            // String.valueOf lets a number through, e.g. 42 gives "42"; null becomes "null".
            this.url = String.valueOf(url);
            return this;
        }

        public void start(Activity activity, Class<? extends Activity> screen) {
            // If url was never called, the extra is null.
            activity.startActivity(new Intent(activity, screen).putExtra(EXTRA_URL, url));
        }
    }
}
