/*
 * Builds the example Activity, then alternates between idling the main looper and sleeping until
 * the flag is set or the loop ends. The test fails if the flag was never set.
 */
package sdk.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example host under Robolectric until the SDK reports onInitComplete (at most 30 s).
 * Start it with -Dtest=ExampleHostRun -Dsdk.server=http://127.0.0.1:PORT.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun {
    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // 1500 rounds of 20 ms sleep give the 30 s bound. Idling runs the callbacks queued on the
        // main looper, where the SDK's results are delivered.
        for (int i = 0; i < 1500 && !ExampleGameActivity.initComplete; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("onInitComplete within 30 s", ExampleGameActivity.initComplete);
    }
}
