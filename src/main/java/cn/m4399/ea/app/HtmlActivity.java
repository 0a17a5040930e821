/*
 * Makes a WebView its whole content and loads the address from the Intent's EXTRA_URL extra, which
 * HtmlFragment.Builder.start sets.
 */
package cn.m4399.ea.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import cn.m4399.ea.support.app.HtmlFragment;

/**
 * Shows the page whose address HtmlFragment hands it.
 */
public class HtmlActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(HtmlFragment.EXTRA_URL));
    }
}
