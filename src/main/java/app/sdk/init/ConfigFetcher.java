/*
 * Blocks the thread it runs on until the latch reaches zero, so it belongs on a worker thread. It
 * then builds the GameSdk, stores it as the singleton and posts the result to the Activity's main
 * looper.
 */
package app.sdk.init;

import sdk.util.Callback;

import android.app.Activity;
import android.os.Handler;

import cn.m4399.ea.support.AlResult;

import java.util.concurrent.CountDownLatch;

/**
 * Waits until the three init requests have answered, then builds and stores the GameSdk and hands
 * it to the callback on the main thread.
 */
public class ConfigFetcher implements Runnable {
    public final CountDownLatch latch;
    public final GameSdk.Builder builder;
    public final Callback<GameSdk> callback;
    public final Activity activity;

    public ConfigFetcher(CountDownLatch latch, GameSdk.Builder builder, Callback<GameSdk> callback,
                         Activity activity, String appKey, boolean forcePrompt) {
        this.latch = latch;
        this.builder = builder;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupted wait returns without building anything, and the callback is never
            // called.
            return;
        }
        // Stored before the post, so code reached from the callback, such as UpgradeDialog, finds
        // the instance.
        final GameSdk sdk = GameSdk.setInstance(builder.build());
        new Handler(activity.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Always a success, with code 200 and an empty message.
                callback.onResult(new AlResult<>(true, 200, "", sdk));
            }
        });
    }
}
