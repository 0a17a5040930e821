/*
 * Tests the screens reached after initialisation: the upgrade prompt, the game-centre hub with its
 * web-page fallback, and the activity and gift screens. Each test reads the started intent from
 * the Activity's shadow. Where a page is opened, the test builds HtmlActivity from that intent to
 * see the URL it loads. Installing the game-centre package through SdkHost switches the hub and
 * gift screens from the web page to the game centre.
 */
package sdk.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.actions.UpgradeDialog;
import app.sdk.init.IntentFactory;
import cn.m4399.ea.app.HtmlActivity;
import sdk.entry.SdkEntry;
import sdk.util.ResourceIds;

/** The upgrade prompt, the game-centre hub and the activity and gift screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void upgradePromptShowsServersUpdateAndOpensDownload() throws Exception {
        SdkHost listener = new SdkHost();
        Activity activity = SdkHost.initialised("upgrade-game-key", listener);
        // upgrade-game-key's server data has a versioncode newer than the one the SDK sends, so
        // the global init is expected to show UpgradeDialog.
        SdkEntry.getInstance().startGlobalInit(activity, listener);

        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView version = dialog.findViewById(ResourceIds.getViewId("m4399ea_upgrade_id_tv_version"));
        // The version line combines the version and size from the server's update answer.
        assertEquals("New version 2.0.0 (12.0 MB)", version.getText().toString());
        TextView notes = dialog.findViewById(ResourceIds.getViewId("m4399ea_upgrade_id_tv_notes"));
        assertEquals("Faster loading", notes.getText().toString());
        dialog.findViewById(ResourceIds.getViewId("m4399ea_upgrade_id_btn_download")).performClick();
        // The download button is expected to open the apk address with ACTION_VIEW.
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://service.example/game-2.0.0.apk", download.getDataString());
    }

    @Test
    public void hubOpensGameCentreOrAsksForThePage() throws Exception {
        SdkHost listener = new SdkHost();
        Activity activity = SdkHost.initialised("demo-game-key", listener);

        // Without the game centre, startInit first asks through an alert dialog. Declining must
        // close it and start nothing.
        SdkEntry.getInstance().startInit(activity, listener);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        SdkEntry.getInstance().startInit(activity, listener);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The HtmlActivity is built from the started intent, and its WebView is taken as the first
        // child of the content view, to read the URL it actually loaded.
        HtmlActivity html = Robolectric.buildActivity(HtmlActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) html.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://service.example/notice", shadowOf(webView).getLastLoadedUrl());

        SdkHost.installGameCenter();
        // Once the game centre is installed, no alert is expected: the intent goes straight to
        // that package, carrying the cdkey and the game name.
        SdkEntry.getInstance().startInit(activity, listener);
        Intent hub = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentFactory.GAME_CENTER, hub.getPackage());
        assertArrayEquals(new String[]{"DEMO-CDKEY", "Demo Game"}, hub.getStringArrayExtra("params"));
    }

    @Test
    public void activityScreenOpensItsPageForTheDefaultKey() throws Exception {
        SdkHost listener = new SdkHost();
        Activity activity = SdkHost.initialised("demo-game-key", listener);

        // With no key given, the activity page for id 101 opens. The server is expected to log a
        // collect_dujia request carrying the SDK_ACTIVITY_JUMP_TO_WAP_ACTIVITY mark.
        SdkEntry.getInstance().startActivityCodeInit(activity, listener);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://service.example/activity/101", page.getStringExtra("url"));
        SdkHost.awaitLogged("/playtime/collect_dujia.html", "SDK_ACTIVITY_JUMP_TO_WAP_ACTIVITY");
    }

    @Test
    public void giftScreenStartsGameCentreForTheGivenKey() throws Exception {
        SdkHost listener = new SdkHost();
        Activity activity = SdkHost.initialised("demo-game-key", listener);
        // The game centre is installed before the call, so the gift screen is expected to go there
        // and pass only the given key "201".
        SdkHost.installGameCenter();

        SdkEntry.getInstance().startGiftCodeInit(activity, listener, "201");
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentFactory.GAME_CENTER, screen.getPackage());
        assertArrayEquals(new String[]{"201"}, screen.getStringArrayExtra("params"));
        SdkHost.awaitLogged("/playtime/collect_dujia.html", "SDK_GIFT_JUMP_TO_GAMEBOX_GIFT");
    }
}
