/*
 * Shared fixture for the SDK tests. It starts the local SdkServer process once per JVM and sends
 * every SDK request to it through the sdk.server system property. For each test it resets the
 * SDK's static state and builds a fresh Activity. It is also the OnInitGlobalListener that records
 * completion and activation states. await and awaitLogged poll the main looper and the server log,
 * so newGame must run before any SDK call in a test.
 */
package sdk.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import cn.m4399.ea.spi.OnInitGlobalListener;
import sdk.entry.SdkEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test host: runs the stand-in server (stubs/SdkServer.java) once for all tests, points the SDK at
 * it, and starts the SDK from a fresh game Activity as a host would.
 */
public class SdkHost implements OnInitGlobalListener {
    /**
     * A synchronized list, because the reader thread appends lines while tests read them. logged
     * iterates inside its lock, which is needed when iterating a synchronizedList.
     */
    public static final List<String> serverLog = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The server's base URL, null until startServer first runs; once set, later calls reuse the
     * running process.
     */
    public static String server;

    public boolean initComplete;
    public boolean initOnMainThread;
    public final List<String> states = new ArrayList<>();

    @Override
    public void onInitComplete() {
        initComplete = true;
        // Records whether the callback came on the main looper's thread.
        initOnMainThread = Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public void onActivationState(int state, String message) {
        // Each state is kept as "state message" text, for example "0 Activation is off", so tests
        // can compare it as one string.
        states.add(state + " " + message);
    }

    public static synchronized void startServer() throws Exception {
        if (server == null) {
            // Runs SdkServer.java as a source-file program with the running JDK's java launcher,
            // on port 0 so the OS picks a free port. Stderr is merged into stdout so errors also
            // reach the log. The shutdown hook kills the process when the test JVM exits.
            Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "stubs/SdkServer.java", "0").redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            // readLine blocks until the server prints "listening on <port>", so the URL is known
            // before any test sends a request.
            server = "http://127.0.0.1:" + out.readLine().replace("listening on ", "");
            // Every later output line, one per request, is appended to serverLog by this thread
            // for the life of the process.
            new Thread(() -> out.lines().forEach(serverLog::add)).start();
        }
        // The property is set on every call because a test may repoint it, as CodesTest does with
        // a closed port.
        System.setProperty("sdk.server", server);
    }

    /** A fresh SDK (as in a new process) and a new game Activity. */
    public static Activity newGame() throws Exception {
        startServer();
        // Clearing the log lets logged see only this test's requests.
        serverLog.clear();
        SdkEntry.initStarted.set(false);
        SdkEntry.launchHandled.set(false);
        SdkEntry.enabled.set(false);
        // Dropping the previous GameSdk makes the next initialisation build it anew.
        GameSdk.setInstance(null);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Initialisation from a fresh game Activity, up to onInitComplete. */
    public static Activity initialised(String gameKey, SdkHost listener) throws Exception {
        Activity activity = newGame();
        SdkEntry.getInstance().initSdk(activity, gameKey, true, listener);
        await(() -> listener.initComplete);
        return activity;
    }

    public static void installGameCenter() {
        PackageInfo info = new PackageInfo();
        info.packageName = IntentFactory.GAME_CENTER;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // There are at most 500 rounds of idle plus a 20 ms sleep, about 10 s in all; if the
        // condition is still false, the final assertTrue fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition within 10 s", condition.getAsBoolean());
    }

    /** Waits until the server has logged a line holding every given text. */
    public static void awaitLogged(String... texts) throws InterruptedException {
        await(() -> logged(texts));
    }

    /**
     * Returns true only when one single log line contains every text; texts spread over different
     * lines do not count. With no texts given, any line matches.
     */
    public static boolean logged(String... texts) {
        synchronized (serverLog) {
            for (String line : serverLog) {
                boolean all = true;
                for (String text : texts) {
                    all &= line.contains(text);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }
}
