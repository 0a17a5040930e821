/*
 * Tests exchanging activity and gift codes through SdkEntry with the local server, whose data
 * decides which codes each id accepts. Answer collects the asynchronous OnInvokeListener callback.
 * Its await keeps running the main looper until the callback has fired, so every assertion reads a
 * reply that has already arrived.
 */
package sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.m4399.ea.api.UseActivityCodeResult;
import cn.m4399.ea.api.UseGiftCodeResult;
import cn.m4399.ea.spi.OnInvokeListener;
import sdk.entry.SdkEntry;

import java.net.ServerSocket;

/** Exchanging activity and gift codes with the server. */
@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    /**
     * Holds the single error/result pair from one exchange; done switches to true when onExecuted
     * runs and is what await polls.
     */
    static class Answer<T> implements OnInvokeListener<T> {
        Exception error;
        T result;
        boolean done;

        @Override
        public void onExecuted(Exception error, T result) {
            this.error = error;
            this.result = result;
            done = true;
        }

        /**
         * Returns this so that a test can write answer.await().result in one expression.
         */
        Answer<T> await() throws InterruptedException {
            SdkHost.await(() -> done);
            return this;
        }
    }

    @Test
    public void activityCodeIsCheckedByServer() throws Exception {
        SdkHost.initialised("demo-game-key", new SdkHost());
        SdkEntry entry = SdkEntry.getInstance();
        assertTrue(entry.isActivityCodeReady());

        Answer<UseActivityCodeResult> good = new Answer<>();
        entry.exchangeActivityCode("101", "SUMMER2026", good);
        // The server answers a code listed under the id with "result":1 and the message "code
        // accepted".
        assertEquals(1, good.await().result.result);
        assertEquals("code accepted", good.result.message);

        Answer<UseActivityCodeResult> refused = new Answer<>();
        // GIFT0001 is not listed for activity 101. The server still answers code 200, with result
        // 0, so a refusal is expected to come back as a result and not as an error.
        entry.exchangeActivityCode("101", "GIFT0001", refused);
        assertEquals(0, refused.await().result.result);
        assertEquals("code not valid for this id", refused.result.message);
    }

    @Test
    public void giftCodeIsCheckedByServer() throws Exception {
        SdkHost.initialised("demo-game-key", new SdkHost());
        SdkEntry entry = SdkEntry.getInstance();
        assertTrue(entry.isGiftCodeReady());

        Answer<UseGiftCodeResult> good = new Answer<>();
        entry.exchangeGiftCode("201", "GIFT0001", good);
        assertEquals(1, good.await().result.result);
        assertEquals("code accepted", good.result.message);

        Answer<UseGiftCodeResult> refused = new Answer<>();
        // The same code that gift 201 accepts is refused for gift 202: codes are checked per id.
        entry.exchangeGiftCode("202", "GIFT0001", refused);
        assertEquals(0, refused.await().result.result);
        assertEquals("code not valid for this id", refused.result.message);
    }

    @Test
    public void exchangeWithServerDownGivesException() throws Exception {
        SdkHost.initialised("demo-game-key", new SdkHost());
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there.
        // Pointing sdk.server at that port after initialisation makes only the later exchange
        // fail. The next SdkHost.newGame sets the property back.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("sdk.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        Answer<UseActivityCodeResult> answer = new Answer<>();
        SdkEntry.getInstance().exchangeActivityCode("101", "SUMMER2026", answer);
        // A failed connection is expected to reach the listener as an error with a null result.
        assertNotNull(answer.await().error);
        assertNull(answer.result);
    }
}
