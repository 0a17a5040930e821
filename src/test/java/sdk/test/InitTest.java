/*
 * Tests SdkEntry.initSdk and GameSdk.initSdk against the local server, and the mode dispatch that
 * ends initialisation. They check what GameSdk holds once the configuration has been fetched, and
 * that GameSdk's own init sends nothing until its confirm dialog is accepted. They also check
 * which dialog or flag each start mode and switch produces, and that bad arguments or an unknown
 * game never complete initialisation. Every test first resets the SDK through SdkHost.newGame or
 * SdkHost.initialised.
 */
package sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.actions.ActivationDialog;
import app.actions.UpgradeDialog;
import app.sdk.init.GameSdk;
import cn.m4399.ea.support.AlResult;
import sdk.entry.SdkEntry;
import sdk.util.Callback;
import sdk.util.SdkGlobals;
import sdk.util.prefs.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Initialisation, and the mode dispatch it ends with. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initSdkBuildsGameSdkFromServerAndDispatchesMode() throws Exception {
        SdkHost listener = new SdkHost();
        SdkHost.initialised("demo-game-key", listener);

        // onInitComplete records the thread it ran on, and the completion is expected on the main
        // thread.
        assertTrue(listener.initOnMainThread);
        assertTrue(SdkEntry.getEnabled().get());
        assertTrue(GameSdk.getInstance().isInitialized());
        // These values come from the server's answers for demo-game-key, so changing its entries
        // in the server data means changing them here.
        assertEquals(1001, GameSdk.getGameId());
        assertEquals("DEMO-CDKEY", GameSdk.getCdkey());
        assertEquals(2, GameSdk.getPlugins().size());
        assertEquals("201", GameSdk.getExtensions().get(0).key);
        assertTrue(GameSdk.isActivityCodeEnabled());
        assertFalse(GameSdk.isHasUpdate());
        // mode 1: the activation dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationDialog);
        // Server log lines have the form "path game=KEY action-or-mark -> code N", so each text
        // matches one request. The wait is needed because the log is filled by a separate reader
        // thread.
        for (String path : new String[]{"APP_DID_FINISH_LAUNCHING", "game-conf.html game=demo-game-key",
                "check-upgrade.html game=demo-game-key", "label-index.html game=demo-game-key"}) {
            SdkHost.awaitLogged(path);
        }
    }

    @Test
    public void gameSdkInitFetchesOnlyAfterConfirm() throws Exception {
        Activity activity = SdkHost.newGame();
        SdkGlobals.init(new SdkGlobals.Options(activity).setGameId("upgrade-game-key"));
        AtomicReference<AlResult<GameSdk>> answer = new AtomicReference<>();
        GameSdk.initSdk(activity, "upgrade-game-key", false, new Callback<GameSdk>() {
            @Override
            public void onResult(AlResult<GameSdk> result) {
                answer.set(result);
            }
        });
        // The confirm dialog is expected at once. After a pause and a looper run, no request
        // naming upgrade-game-key may have reached the server.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Start the game services?", shadowOf(dialog).getTitle().toString());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SdkHost.logged("game=upgrade-game-key"));

        // a package that is still being read (a pipe) must not hold up the confirm click
        File pipe = new File(activity.getCacheDir(), "base.apk");
        // mkfifo creates a named pipe, so anything that opens the apply's source file for reading
        // blocks until a writer opens it. Pointing sourceDir there makes any such read during the
        // click block.
        Runtime.getRuntime().exec(new String[]{"mkfifo", pipe.getPath()}).waitFor();
        SdkGlobals.getContext().getApplicationInfo().sourceDir = pipe.getPath();
        CountDownLatch clicked = new CountDownLatch(1);
        AtomicBoolean clickWaited = new AtomicBoolean();
        Thread writer = new Thread(() -> {
            try {
                // If the click does not return within 3 s, await returns false and clickWaited
                // becomes true, which fails the assertion below. Opening the pipe for writing
                // afterwards releases any reader still blocked on it.
                clickWaited.set(!clicked.await(3, TimeUnit.SECONDS));
                new FileOutputStream(pipe).close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        writer.start();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        clicked.countDown();
        writer.join();
        assertFalse(clickWaited.get());
        // After the confirm click, the configuration for upgrade-game-key is fetched and delivered
        // through the callback, with game id 1002 and version 2.0.0.
        SdkHost.await(() -> answer.get() != null);
        assertTrue(answer.get().success());
        assertEquals(1002, answer.get().data().gameId);
        assertEquals("2.0.0", answer.get().data().version);
        assertTrue(answer.get().data().isInitialized());
    }

    @Test
    public void dispatchModeBranches() throws Exception {
        Activity activity = SdkHost.newGame();
        SdkGlobals.init(new SdkGlobals.Options(activity).setGameId("demo-game-key"));
        // No init runs in this test, so the enabled flag is set by hand before dispatching.
        SdkEntry.enabled.set(true);
        SdkEntry entry = SdkEntry.getInstance();
        SdkHost listener = new SdkHost();

        // upgrade on: the upgrade prompt, whatever the mode
        GameSdk.setInstance(new GameSdk.Builder().setUpgradeEnabled(true).build());
        entry.dispatchMode(1, activity, listener);
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertFalse(SdkEntry.launchHandled.get());

        // mode 1: activation (off here, so state 0)
        GameSdk.setInstance(new GameSdk.Builder().build());
        entry.dispatchMode(1, activity, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 Activation is off", listener.states.get(0));

        // mode 2 without the channel meta-data: activation
        SdkEntry.launchHandled.set(false);
        entry.dispatchMode(2, activity, listener);
        assertTrue(SdkEntry.launchHandled.get());

        // mode 2 on the channel with the game centre: the stored flag, no activation
        Bundle metaData = new Bundle();
        // The channel id is put into the package info that Robolectric's PackageManager returns
        // for this Activity, which is where the dispatch reads meta-data from.
        metaData.putInt("FTNN_CHANNEL_ID", 4399);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        SdkEntry.launchHandled.set(false);
        entry.dispatchMode(2, activity, listener);
        assertTrue(SdkEntry.launchHandled.get());
        SdkHost.installGameCenter();
        SdkEntry.launchHandled.set(false);
        entry.dispatchMode(2, activity, listener);
        // With the channel id set and the game centre installed, mode 2 leaves launchHandled false
        // and stores key_cdkey as true instead.
        assertFalse(SdkEntry.launchHandled.get());
        assertTrue(Preferences.getBoolean("key_cdkey", false));

        // Mode 7 is not a handled mode, so only a toast is expected.
        entry.dispatchMode(7, activity, listener);
        assertEquals("Unknown start mode", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void initSdkRefusalsAndFailedConfig() throws Exception {
        Activity activity = SdkHost.newGame();
        SdkHost listener = new SdkHost();
        SdkEntry entry = SdkEntry.getInstance();

        // An empty game key and a finished Activity are both refused before initialisation starts,
        // so initStarted stays false.
        entry.initSdk(activity, "", true, listener);
        assertFalse(SdkEntry.initStarted.get());
        Activity finished = SdkHost.newGame();
        finished.finish();
        entry.initSdk(finished, "demo-game-key", true, listener);
        assertFalse(SdkEntry.initStarted.get());

        // The first accepted call wins: the options keep unknown-game-key and the second call does
        // not replace it. The server answers 404 for that game, so the SDK becomes enabled but
        // loads no config, never calls onInitComplete and shows no dialog.
        entry.initSdk(activity, "unknown-game-key", true, listener);
        entry.initSdk(activity, "demo-game-key", true, listener);
        assertEquals("unknown-game-key", SdkGlobals.getOptions().gameId);
        SdkHost.await(() -> SdkEntry.getEnabled().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(GameSdk.isConfigLoaded());
        assertFalse(listener.initComplete);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
