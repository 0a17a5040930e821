/*
 * Robolectric tests that drive the activation dialog shown at the end of initialisation, using the
 * local SdkServer that SdkHost starts. They click its buttons by resource name and read the
 * resulting toasts and started intents from Robolectric's shadows. They also check how
 * ActivationAction reacts to the switches set on GameSdk. Each test begins with
 * SdkHost.initialised or SdkHost.newGame, which reset the SDK's static flags and clear the server
 * log, so the tests do not depend on the order they run in.
 */
package sdk.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.actions.ActivationAction;
import app.actions.ActivationDialog;
import app.sdk.init.GameSdk;
import app.sdk.init.IntentFactory;
import cn.m4399.ea.app.HtmlActivity;
import sdk.util.ResourceIds;
import sdk.util.SdkGlobals;

/** The activation dialog and the get-a-key screens. No key that passes is made. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    // 'Z' is never a hex digit, so this entry always fails the check character.
    static final String WRONG_KEY = "ABCDEFGHIJZ";

    /**
     * Clicks a view in whichever dialog was shown last, found by its resource name. The cast
     * assumes that latest dialog is an ActivationDialog; if another dialog was shown last, the
     * call throws ClassCastException.
     */
    static ActivationDialog click(String button) {
        ActivationDialog dialog = (ActivationDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(ResourceIds.getViewId(button)).performClick();
        return dialog;
    }

    @Test
    public void activationDialogRefusesEmptyAndWrongEntries() throws Exception {
        SdkHost.initialised("demo-game-key", new SdkHost());
        ActivationDialog dialog = (ActivationDialog) ShadowDialog.getLatestDialog();
        TextView input = dialog.findViewById(ResourceIds.getViewId("m4399ea_activation_id_edt_dialog_input"));

        // Confirming with the field still empty must be refused by a toast, before any key check
        // happens.
        click("m4399ea_activation_id_btn_confirm");
        assertEquals("Enter an activation key", ShadowToast.getTextOfLatestToast());
        input.setText(WRONG_KEY);
        click("m4399ea_activation_id_btn_confirm");
        assertEquals("This activation key is not valid", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The pause gives a background request time to reach the server and its log line time to
        // be read. Without it, the assertFalse below could pass only because a cdkey-check request
        // had not been logged yet.
        Thread.sleep(300);
        assertFalse(SdkHost.logged("cdkey-check"));
    }

    @Test
    public void getKeyButtonLaunchesEachTypesScreen() throws Exception {
        Activity activity = SdkHost.initialised("demo-game-key", new SdkHost());
        GameSdk sdk = GameSdk.getInstance();

        // without the game centre: the fallback page
        click("m4399ea_activation_id_btn_get_key");
        // getNextStartedActivity takes intents off a queue, so each click is matched with exactly
        // the intent it started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The expected url extra is the same 1001 that InitTest reads back as GameSdk.getGameId()
        // for demo-game-key.
        assertEquals("1001", page.getStringExtra("url"));
        SdkHost.awaitLogged("/c.jpg");

        SdkHost.installGameCenter();
        // The rows are indexed by type - 1, so type 1 expects the cdkey and type 2 expects "30"
        // and "7". Type 3 has a null row because it opens a web address instead, and that address
        // is checked instead of the params.
        String[][] params = {{"DEMO-CDKEY"}, {"30", "7"}, null, {"2", "demo"}, {"5"}};
        for (int type = 1; type <= 5; type++) {
            sdk.activationType = type;
            click("m4399ea_activation_id_btn_get_key");
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (type == 3) {
                assertEquals("https://service.example/get-key", intent.getDataString());
            } else {
                assertEquals(IntentFactory.GAME_CENTER, intent.getPackage());
                assertArrayEquals(params[type - 1], intent.getStringArrayExtra("params"));
            }
        }
        // Type 9 is outside the handled range 1 to 5, so the click gives a toast rather than an
        // intent.
        sdk.activationType = 9;
        click("m4399ea_activation_id_btn_get_key");
        assertEquals("Unknown way to get a key", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void performOutcomesAndCodeCheck() throws Exception {
        Activity activity = SdkHost.newGame();
        SdkGlobals.init(new SdkGlobals.Options(activity).setGameId("demo-game-key"));
        SdkHost listener = new SdkHost();

        // A GameSdk built with no setters has activation off and is expected to report state 0.
        // The second GameSdk has activation on and an update pending, and is expected to report
        // state 2. Neither of them may show a dialog.
        GameSdk.setInstance(new GameSdk.Builder().build());
        ActivationAction.create().perform(activity, listener);
        GameSdk.setInstance(new GameSdk.Builder().setActivationEnabled(true).setHasUpdate(true).build());
        ActivationAction.create().perform(activity, listener);
        // The states are read only after the main looper has run whatever the two perform calls
        // queued on it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0 Activation is off", listener.states.get(0));
        assertEquals("2 The game is being updated; activation waits", listener.states.get(1));
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Only with activation on and no update pending is the activation dialog expected.
        GameSdk.setInstance(new GameSdk.Builder().setActivationEnabled(true).build());
        ActivationAction.create().perform(activity, listener);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActivationDialog);

        // isValidCode must reject the empty string, a nine-character entry containing 'Z', and
        // WRONG_KEY.
        assertFalse(ActivationAction.isValidCode(""));
        assertFalse(ActivationAction.isValidCode("ABCDEFGHZ"));
        assertFalse(ActivationAction.isValidCode(WRONG_KEY));
    }
}
