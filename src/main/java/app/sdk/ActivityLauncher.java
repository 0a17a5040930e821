/*
 * One shared launcher with two paths. The two-argument launch always starts the Intent. The
 * three-argument one checks for the game-centre app and either delegates to the first path or
 * opens the fallback in HtmlActivity.
 */
package app.sdk;

import sdk.util.SystemUtils;

import android.app.Activity;
import android.content.Intent;

import cn.m4399.ea.app.HtmlActivity;
import cn.m4399.ea.support.app.HtmlFragment;

/**
 * Starts a screen of the game-centre app, or opens a fallback page when that app isn't installed.
 * onResult tells which: true after the fallback page opened, false after the screen was started.
 */
public class ActivityLauncher {
    public static final ActivityLauncher instance = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
        onResult(false);
    }

    /**
     * @param fallback the page's address, as a String or a number
     */
    public void launch(Activity activity, Intent intent, Object fallback) {
        // When the app is installed, the two-argument launch reports the outcome, so onResult runs
        // exactly once per call on either path.
        if (SystemUtils.isGameCenterInstalled()) {
            launch(activity, intent);
            return;
        }
        HtmlFragment.builder().url(fallback).start(activity, HtmlActivity.class);
        onResult(true);
    }

    /**
     * Does nothing here; a subclass can override it to receive the outcome.
     */
    public void onResult(boolean success) {
    }
}
