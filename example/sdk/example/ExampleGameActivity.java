/*
 * Starts the SDK from onCreate and logs both listener callbacks. onInitComplete also sets a static
 * flag, so a test that holds no reference to this Activity can poll for the end of initialisation.
 */
package sdk.example;

import android.app.Activity;
import android.os.Bundle;

import cn.m4399.ea.spi.OnInitGlobalListener;
import sdk.entry.SdkEntry;

/**
 * A host game's Activity: it starts the SDK and prints each callback.
 */
public class ExampleGameActivity extends Activity {
    /**
     * volatile so a write on one thread is seen by a poller on another. Nothing clears it, so it
     * stays true for the rest of the process.
     */
    public static volatile boolean initComplete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkEntry.getInstance().initSdk(this, "demo-game-key", true, new OnInitGlobalListener() {
            @Override
            public void onInitComplete() {
                System.out.println("onInitComplete");
                initComplete = true;
            }

            @Override
            public void onActivationState(int state, String message) {
                System.out.println("onActivationState " + state + " " + message);
            }
        });
    }
}
