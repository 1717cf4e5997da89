/*
 * Opens screens that no route leads to, either by starting them with an intent or by hosting a
 * fragment in a bare FragmentActivity, then clicks their controls and checks the intents, toasts,
 * view state and user info that follow. Most tests first call guest(), which leaves a signed-in
 * user in MyApplication for the mine page, sign-in dialog and pay flow to read. The runner's run
 * and until advance the main looper while the test server answers, so the checks after them see
 * the results of network calls.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.hh.wallpaper.activity.BecomeVipActivity;
import com.hh.wallpaper.activity.ContactUsActivity;
import com.hh.wallpaper.activity.LoginActivity;
import com.hh.wallpaper.activity.LoginByPhoneActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.MyCollectActivity;
import com.hh.wallpaper.activity.PayActivity;
import com.hh.wallpaper.activity.RepairPermissionActivity;
import com.hh.wallpaper.activity.SuggestionActivity;
import com.hh.wallpaper.activity.TextShowActivity;
import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.activity.WebViewTestActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.dialog.SignInDialog;
import app.login.AppPrefs;

/**
 * Job 7: the screens of the build that nothing routes to, opened directly (no route is added).
 */
public class UnroutedScreensTest extends AppTestBase {
    private final AppRunner runner = new AppRunner();

    public UnroutedScreensTest() throws Exception {
    }

    @After
    public void stopRunner() {
        // ButterKnife re-enables clicks from the main looper, which the next test starts empty.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is drained before the runner stops, so pending click re-enables do not leak
        // into the next test.
        runner.stop();
    }

    private static Intent intent(Class<?> type) {
        // Intents are built on the application context, so any activity class can be started
        // without a calling screen.
        return new Intent(AppRunner.app(), type);
    }

    /** Signs in with 登录's QQ button, which the server answers with the device's (guest) account. */
    private void guest() {
        runner.start(intent(LoginByWxActivity.class));
        // The agreement checkbox is ticked first; the 100 ms run lets the looper re-enable clicks
        // so that the login button's tap is not dropped.
        runner.top().findViewById(R.id.img_agree).performClick();
        runner.run(100);
        runner.top().findViewById(R.id.bt_1).performClick();
        // The login screen finishes itself after signing in, so an empty activity stack marks the
        // guest sign-in as done.
        until(() -> runner.top() == null);
    }

    /** Runs the app until the condition holds, as long as the server takes to answer. */
    private void until(BooleanSupplier done) {
        // Wrapping the call in assertTrue makes a timeout fail the test here, instead of letting
        // later checks run against stale state.
        assertTrue(runner.until(done));
    }

    @Test
    public void olderMinePageOpensCollectionsPagesSuggestionContactAndTogglesPush() {
        guest();
        // MineFragment is added by hand to a plain FragmentActivity; its view is created at
        // commitNow and filled from the signed-in guest user.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        assertEquals("V2.0.3", mine.tv_versionName.getText().toString());
        assertEquals("游客" + MyApplication.getUserInfo().getUuid(), mine.tv_nickName.getText().toString());

        // These are parallel arrays: row i must start screens[i] with an int extra "type" equal to
        // types[i]. The value -1 is also the getIntExtra default, so the suggestion and contact
        // rows pass whether their type extra is absent or is -1.
        int[] rows = {R.id.ll_collectVideo, R.id.ll_collectImage, R.id.rl_secret, R.id.rl_userService, R.id.rl_suggestion, R.id.rl_contactUs};
        Class<?>[] screens = {MyCollectActivity.class, MyCollectActivity.class, WebViewActivity.class, WebViewActivity.class, SuggestionActivity.class, ContactUsActivity.class};
        int[] types = {0, 1, 1, 0, -1, -1};
        for (int i = 0; i < rows.length; i++) {
            mine.getView().findViewById(rows[i]).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(types[i], started.getIntExtra("type", -1));
            // Idling between clicks lets each row's click handler be re-enabled before the next
            // row is tapped.
            shadowOf(Looper.getMainLooper()).idle();
        }
        mine.getView().findViewById(R.id.rl_push).performClick();
        assertTrue(mine.img_switch.isSelected());
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the nickname opens the login screen, checked through the host's next started
        // intent.
        mine.tv_nickName.performClick();
        assertEquals(LoginByWxActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderMinePageTakesANewViewAndAnAnswerAfterItsScreenIsGone() {
        guest();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentManager fragments = host.get().getSupportFragmentManager();
        MineFragment mine = new MineFragment();
        fragments.beginTransaction().add(android.R.id.content, mine).commitNow();
        // Detaching and then attaching the fragment destroys its view and builds a new one; the
        // nickname must be filled again in the new view.
        fragments.beginTransaction().detach(mine).commitNow();
        fragments.beginTransaction().attach(mine).commitNow();
        assertEquals("游客" + MyApplication.getUserInfo().getUuid(), mine.tv_nickName.getText().toString());

        // The user is asked for again, and the screen goes before the answer comes.
        MyApplication.setUserInfo(null);
        // The posted event makes the fragment ask for the user again, and the host is destroyed
        // before the answer arrives. The wait for a non-null user then shows the answer is still
        // applied with the screen gone.
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        host.pause().stop().destroy();
        until(() -> MyApplication.getUserInfo() != null);
    }

    @Test
    public void signInDialogCountsPointsUpAfterTheRewardAdAndRefusesOnceTheDayIsFull() {
        guest();
        Activity host = runner.start(intent(ContactUsActivity.class));
        // The dialog is built on a live activity; maxView shows the daily limit of 5.
        SignInDialog signIn = new SignInDialog(host);
        assertEquals("/5)", signIn.maxView.getText().toString());
        for (int i = 1; i <= 5; i++) {
            String signedIn = "" + i;
            // Each click plays the reward ad and signs in once. The wait for the count to read i
            // keeps a click from starting before the previous sign-in has been counted.
            signIn.view.findViewById(R.id.rl_commit).performClick();
            until(() -> signedIn.equals(signIn.currentView.getText().toString()));
        }
        // One second lets the score count up to its final value, 50 after five sign-ins.
        runner.run(1_000);
        assertEquals("50", signIn.scoreView.getText().toString());
        // A sixth click is refused with the daily-limit toast, and the user's ad count stays at 5.
        signIn.view.findViewById(R.id.rl_commit).performClick();
        runner.run(500);
        assertEquals("今天签到次数已满，明天再来哦！~", ShadowToast.getTextOfLatestToast());
        assertEquals(5, MyApplication.getUserInfo().getTodayAdCount());
    }

    @Test
    public void oldLoginLeadsToPricesFromTheServerAndPaymentStaysUnpaid() {
        // The goBuy extra makes a successful login continue to PayActivity.
        runner.start(intent(LoginActivity.class).putExtra("goBuy", true));
        ((LoginActivity) runner.top()).tv_login.performClick();
        // The adapter is only set once the price list comes back from the server, so the wait
        // covers both the screen change and the answer.
        until(() -> runner.top() instanceof PayActivity && ((PayActivity) runner.top()).adapter != null);
        PayActivity pay = (PayActivity) runner.top();
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        GridView grid = pay.gv_product;
        assertEquals(3, grid.getAdapter().getCount());
        // populateItems lays out the grid's child views, so getChildAt(2) exists to be clicked.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(2, pay.adapter.getSelectPosition());
        pay.findViewById(R.id.tv_pay).performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The toast is reset so the second wait cannot be satisfied by the first payment's failure
        // toast.
        ShadowToast.reset();
        pay.findViewById(R.id.rl_wxPay).performClick();
        assertTrue(pay.img_chooseWx.isSelected());
        // The 100 ms run re-enables clicks after choosing WeChat pay, so the second pay tap
        // registers; the screen must stay on top after it fails.
        runner.run(100);
        pay.findViewById(R.id.tv_pay).performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(pay, runner.top());
    }

    @Test
    public void olderVipPageAndPhoneLoginCheckWhatTheirCodeChecks() {
        BecomeVipActivity vip = runner.start(intent(BecomeVipActivity.class));
        // The VIP screen starts with WeChat pay selected; choosing Ali pay moves the selection
        // between the two buttons.
        assertTrue(vip.wxPayButton.isSelected());
        vip.aliPayButton.performClick();
        assertTrue(vip.aliPayButton.isSelected());
        assertFalse(vip.wxPayButton.isSelected());
        assertTrue(vip.gv_vipPower.getAdapter().getCount() > 0);
        // The 20 ms run re-enables clicks, so the back tap finishes the screen.
        runner.run(20);
        vip.findViewById(R.id.img_back).performClick();
        assertTrue(vip.isFinishing());

        LoginByPhoneActivity phone = runner.start(intent(LoginByPhoneActivity.class));
        // A ten-digit number shows the clear icon but fails the number check, producing the error
        // toast.
        phone.et_phone.setText("1380013800");
        assertEquals(android.view.View.VISIBLE, phone.img_clearPhone.getVisibility());
        phone.tv_getVerifyCode.performClick();
        assertEquals("手机号填写有误", ShadowToast.getTextOfLatestToast());
        // Zeroing clickTime clears the screen's own tap throttle, so the second request is not
        // rejected as coming too soon.
        phone.clickTime = 0;
        phone.et_phone.setText("13800138000");
        runner.run(100);
        phone.tv_getVerifyCode.performClick();
        // One second into the countdown, the button is disabled and reads 59s.
        runner.run(1_000);
        assertFalse(phone.tv_getVerifyCode.isEnabled());
        assertEquals("59s", phone.tv_getVerifyCode.getText().toString());
    }

    @Test
    public void textWebTestRepairSuggestionAndContactScreensOpenAndDoWhatTheirHandlersSay() {
        // Type 1 selects the title and text shown by TextShowActivity.
        TextShowActivity text = runner.start(intent(TextShowActivity.class).putExtra("type", 1));
        assertEquals("用户协议", text.tv_title.getText().toString());
        assertTrue(text.tv_content.getText().length() > 0);

        WebViewTestActivity web = runner.start(intent(WebViewTestActivity.class));
        web.tv_sure.performClick();
        // The test button loads the fixed test page with its phone parameter into the WebView.
        assertEquals("https://www.demo-site.example/h5/test.html?telNum=10000000000", shadowOf(web.webView).getLastLoadedUrl());

        RepairPermissionActivity repair = runner.start(intent(RepairPermissionActivity.class));
        // The update-system row reads as on and starts nothing when tapped; the read-permission
        // row reads as off and opens the app's details settings.
        assertEquals("已开启", repair.tv_updateSystem.getText().toString());
        repair.findViewById(R.id.rl_updateSystem).performClick();
        assertNull(shadowOf(repair).getNextStartedActivity());
        assertEquals("未开启", repair.tv_readPermission.getText().toString());
        runner.run(20);
        repair.findViewById(R.id.rl_readPermission).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(repair).getNextStartedActivity().getAction());

        SuggestionActivity suggestion = runner.start(intent(SuggestionActivity.class));
        // Submitting with empty content only shows the prompt toast. Once text is entered,
        // submitting shows the thanks toast and finishes the screen.
        suggestion.findViewById(R.id.ll_right).performClick();
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());
        suggestion.et_content.setText("多一些风景");
        runner.run(100);
        suggestion.findViewById(R.id.ll_right).performClick();
        assertEquals("非常感谢您的建议，我们会及时查阅！", ShadowToast.getTextOfLatestToast());
        assertTrue(suggestion.isFinishing());

        ContactUsActivity contact = runner.start(intent(ContactUsActivity.class));
        assertEquals("联系我们", contact.tv_title.getText().toString());
    }

    @Test
    public void olderSplashOpensTheHomeTabAndBackThereLeavesTheApp() {
        AppPrefs.saveAgreed(AppRunner.app(), true);
        // The older splash class in the b package is started directly; with agreement stored, it
        // goes straight to MainActivity.
        runner.start(intent(com.hh.wallpaper.b.HomeSplashActivity.class));
        until(() -> runner.top() instanceof MainActivity);
        MainActivity main = (MainActivity) runner.top();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two back presses in a row leave the app, so no activity is left on top after the run.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        runner.run(500);
        assertNull(runner.top());
    }
}
