/*
 * Runs app launches through the splash screen and checks four things: the first-run agreement
 * dialog, skipping that dialog once agreement is stored, rebuilding the main screen after a
 * configuration change, and reaching the main screen with the server stopped. Each test creates
 * its own AppRunner and stops it afterwards, so activities and the server never carry over from
 * one test to the next.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.Message;

import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.fragment.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.login.AppPrefs;

public class StartTest extends AppTestBase {
    private final AppRunner runner = new AppRunner();

    public StartTest() throws Exception {
    }

    @After
    public void stopRunner() {
        runner.stop();
    }

    /** Whether the task waits in the main looper's queue. */
    private static boolean queued(Runnable task) {
        // Walks the main looper's private message list by reflection, following each message's
        // next link. A runnable posted with a delay stays in this list until it runs or is
        // removed.
        Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; m != null; m = ReflectionHelpers.getField(m, "next")) {
            if (m.getCallback() == task) return true;
        }
        return false;
    }

    @Test
    public void agreeingOpensTheHomeTabAsAGuest() {
        // launch returns the first activity, which is the splash; its runnable field is the
        // delayed task checked at the end of the test.
        HomeSplashActivity splash = (HomeSplashActivity) runner.launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertNotNull(agreement.findViewById(R.id.bt_sure));
        // The confirm button on the agreement dialog is what stores agreement and leads on to the
        // guest sign-in and the main screen.
        agreement.findViewById(R.id.bt_sure).performClick();
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
        Activity top = runner.top();
        assertTrue(top.findViewById(R.id.img_home).isSelected());
        assertNotNull(MyApplication.getUserInfo());
        assertTrue(MyApplication.getUserInfo().isVisitor());
        assertTrue(AppPrefs.isAgreed(top));
        // After 300 ms of looper time, the splash's own delayed jump must have left the queue, so
        // it cannot open the main screen a second time.
        runner.run(300);
        assertFalse(queued(splash.runnable));
    }

    @Test
    public void aSecondLaunchGoesStraightToTheHomeTab() {
        // With agreement already stored, the splash shows no dialog; getLatestDialog returns null
        // because no dialog was shown in this test.
        AppPrefs.saveAgreed(AppRunner.app(), true);
        runner.launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
    }

    @Test
    public void turningTheHomeTabRebuildsItOnceWithoutTheSplash() {
        AppPrefs.saveAgreed(AppRunner.app(), true);
        runner.launch();
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
        // Recreating the top activity acts as a configuration change. No new activity may be
        // started, so the splash is not run again, and after idling there must be exactly one
        // HomeFragment rather than a restored one plus a new one.
        runner.stack.get(runner.stack.size() - 1).recreate();
        assertNull(shadowOf(AppRunner.app()).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = (MainActivity) runner.top();
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof HomeFragment).count());
    }

    @Test
    public void withoutTheServerTheSplashStillOpensTheHomeTab() {
        AppPrefs.saveAgreed(AppRunner.app(), true);
        // With the server stopped, every request from the splash fails, and the app must still
        // reach the main screen. The second launch saves an authorization token first, so the path
        // taken with a saved login is checked against the same stopped server.
        runner.server.stop();
        runner.launch();
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
        runner.top().finish();
        runner.run(100);
        AppPrefs.saveAuthorization(AppRunner.app(), "token");
        runner.launch();
        assertTrue(runner.until(() -> runner.top() instanceof MainActivity));
    }
}
