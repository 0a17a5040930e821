/*
 * Contract for one activity-bound step, given a listener and optional string arguments.
 */
package app.actions;

import android.app.Activity;

import cn.m4399.ea.spi.OnInitGlobalListener;

public interface Action {
    void perform(Activity activity, OnInitGlobalListener listener, String... args);
}
