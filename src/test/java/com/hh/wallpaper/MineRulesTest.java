/*
 * Checks single rules by calling the app's code more directly than MineJobsTest:
 * AppActions.goToVipPage against a bare FragmentActivity, the VIP page started alone, and
 * MineFragmentForB added to a blank host with a hand-built user and config. Starts are read from
 * the host's shadow through next, which consumes each recorded intent, so every call sees only
 * what was started since the last one. The user and config helpers write the shared state the app
 * reads, MyApplication's user and the config saved in AppPrefs, so each is set before the code
 * under test runs. Cases that need the server still go through the runner and wait with until.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.fragment.MineFragmentForB;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.login.AppActions;
import app.login.AppPrefs;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

/**
 * The rules the Mine jobs rest on: the VIP route's branches, the VIP price arithmetic, the Mine
 * header's states, and the error paths of login and settings.
 */
public class MineRulesTest extends AppTestBase {
    /**
     * A day in milliseconds, 86,400,000; being long keeps 60 * 365 * DAY, about 1.89e12, from
     * overflowing int.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private final AppRunner runner = new AppRunner();

    public MineRulesTest() throws Exception {
    }

    @After
    public void stopRunner() {
        // ButterKnife re-enables clicks from the main looper, which the next test starts empty.
        shadowOf(Looper.getMainLooper()).idle();
        runner.stop();
    }

    private void until(BooleanSupplier done) {
        // Fails the test when the runner stops waiting before the condition holds.
        assertTrue(runner.until(done));
    }

    /** A user as the server describes one; a member only by this test's say-so. */
    private static UserInfo user(String nikeName, String phone, String memberStatus, long memberEnd) {
        UserInfo user = new UserInfo();
        user.setUserId("7");
        // The fixed uuid is what the header tests expect after ID: and after the guest prefix.
        user.setUuid("12345678");
        user.setNikeName(nikeName);
        user.setPhoneNum(phone);
        user.setMemberStatus(memberStatus);
        user.setMemberEnd(memberEnd);
        return user;
    }

    private static void config(String value, String provinceStatus) {
        MyAppServerConfigInfo config = new MyAppServerConfigInfo();
        config.setValue(value);
        config.setProvinceStatus(provinceStatus);
        // Saved through AppPrefs, so the app's next read of the config sees these two values in
        // place of any earlier ones.
        AppPrefs.saveConfigInfo(AppRunner.app(), config);
    }

    private static String next(FragmentActivity host) {
        // getNextStartedActivity removes the intent it returns, so a second call with no new start
        // gives null.
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void vipRouteSendsGuestsToLoginMembersToTheVipPageAndTheProvinceRouteThroughOneClickLogin() {
        // A bare FragmentActivity is enough as the context; only the intents it starts are read.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        config("0", "0");
        // With no user at all the route opens the login screen.
        AppActions.goToVipPage(host, 3);
        assertEquals(LoginByWxActivity.class.getName(), next(host));
        // An empty nickname counts as a guest, so login is asked for again.
        MyApplication.setUserInfo(user("", "", "0", 0));
        AppActions.goToVipPage(host, 3);
        assertEquals(LoginByWxActivity.class.getName(), next(host));
        MyApplication.setUserInfo(user("微信用户7", "", "0", 0));
        AppActions.goToVipPage(host, 3);
        Intent vip = shadowOf(host).getNextStartedActivity();
        assertEquals(BecomeVipNewActivity.class.getName(), vip.getComponent().getClassName());
        // A named user reaches the VIP page, with the caller's code carried as the fromCode extra.
        assertEquals(3, vip.getIntExtra("fromCode", 0));

        config("0", "1");
        AppActions.goToVipPage(host, 3);
        // With provinceStatus 1 and a user without a phone number, the start is posted: nothing is
        // recorded until the main looper idles.
        assertNull(next(host));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginMobileAfterActivity.class.getName(), next(host));
        MyApplication.setUserInfo(user("", "13800138000", "0", 0));
        // A user with a phone number is sent to the same page at once, with no idling.
        AppActions.goToVipPage(host, 3);
        assertEquals(LoginMobileAfterActivity.class.getName(), next(host));
    }

    @Test
    public void vipPriceTakesTheDiscountAndTheCouponOnlyOnTheTypeFourPackage() {
        BecomeVipNewActivity vip = runner.start(new Intent(AppRunner.app(), BecomeVipNewActivity.class));
        until(() -> vip.packageAdapter.getItemCount() == 3);
        // Position 2 starts with the discount chosen: 98 - 40 = 58, with the same 40 in both
        // reduction labels.
        vip.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("58.0", vip.tv_price.getText().toString());
        assertEquals("减免￥40.0元", vip.tv_discountDistance.getText().toString());
        assertEquals("减免￥40.0元", vip.tv_payDiscount.getText().toString());
        assertTrue(vip.img_discountChoose.isSelected());
        // The coupon row stays hidden until the coupon dialog is accepted.
        assertEquals(View.GONE, vip.rl_cheap.getVisibility());

        // Tapping the discount row unchooses it, restoring 98 and a reduction of 0.
        vip.rl_discount.performClick();
        assertEquals("98.0", vip.tv_price.getText().toString());
        assertEquals("减免￥0元", vip.tv_discountDistance.getText().toString());
        assertFalse(vip.img_discountChoose.isSelected());
        // An open count of 1 makes back show the coupon dialog, and tv_commit takes the coupon.
        AppPrefs.saveOpenVipPageCount(vip, 1);
        vip.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
        assertEquals(View.VISIBLE, vip.rl_cheap.getVisibility());
        // Discount off, coupon on: 98 - 5 = 93.
        assertEquals("93.0", vip.tv_price.getText().toString());
        // Each short run lets the looper re-enable clicks before the rows are tapped again.
        runner.run(20);
        vip.rl_discount.performClick();
        // Both applied: 98 - 40 - 5 = 53.
        assertEquals("53.0", vip.tv_price.getText().toString());
        runner.run(20);
        vip.rl_cheap.performClick();
        assertFalse(vip.img_cheapChoose.isSelected());
        // Unchoosing the coupon leaves the discount: 98 - 40 = 58.
        assertEquals("58.0", vip.tv_price.getText().toString());
        runner.run(20);
        // The coupon is chosen again so the switch below shows both rows hide with a coupon still
        // chosen.
        vip.rl_cheap.performClick();

        vip.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The package at position 1 shows its own 30 reduction and a price of 38.0, with neither
        // row shown.
        assertEquals("38.0", vip.tv_price.getText().toString());
        assertEquals("减免￥30.0元", vip.tv_discountDistance.getText().toString());
        assertEquals(View.GONE, vip.rl_discount.getVisibility());
        assertEquals(View.GONE, vip.rl_cheap.getVisibility());
    }

    /** The Mine tab opened afresh for the given user and config value. */
    private MineFragmentForB mine(UserInfo user, String value) {
        // User and config are set before the fragment is added so its first view reads them;
        // provinceStatus stays 0 for every case.
        MyApplication.setUserInfo(user);
        config(value, "0");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragmentForB mine = new MineFragmentForB();
        // commitNow adds the fragment at once, so its view exists when this returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        return mine;
    }

    @Test
    public void mineHeaderShowsMemberVisitorAndValueOneStates() {
        long now = System.currentTimeMillis();
        // A membership ending in 30 days shows the member mark and still offers buy.
        MineFragmentForB member = mine(user("会员", "", "1", now + 30 * DAY), "0");
        assertEquals("会员", member.tv_nickName.getText().toString());
        assertEquals("ID:12345678", member.tv_id.getText().toString());
        assertEquals(View.VISIBLE, member.img_maker.getVisibility());
        assertEquals(View.VISIBLE, member.tv_buy.getVisibility());
        // An end 60 years away hides buy; an end one day past hides the mark although the status
        // is still 1.
        assertEquals(View.GONE, mine(user("会员", "", "1", now + 60 * 365 * DAY), "0").tv_buy.getVisibility());
        assertEquals(View.GONE, mine(user("会员", "", "1", now - DAY), "0").img_maker.getVisibility());

        MineFragmentForB visitor = mine(user("", "", "0", 0), "0");
        assertEquals("游客12345678", visitor.tv_nickName.getText().toString());
        assertEquals("登录领取更多奖励", visitor.tv_id.getText().toString());
        assertEquals(View.VISIBLE, visitor.tv_buy.getVisibility());
        // As a visitor, tapping the head asks for login.
        visitor.getView().findViewById(R.id.rl_head).performClick();
        assertEquals(LoginByWxActivity.class.getName(), next(visitor.getActivity()));
        // Drains the main looper so work posted by this click does not spill into the next case.
        shadowOf(Looper.getMainLooper()).idle();

        // Config value 1 blanks the ID line, hides buy, and sends a visitor's head tap to settings
        // instead of login.
        MineFragmentForB review = mine(user("", "", "0", 0), "1");
        assertEquals("", review.tv_id.getText().toString());
        assertEquals(View.GONE, review.tv_buy.getVisibility());
        review.getView().findViewById(R.id.rl_head).performClick();
        assertEquals(SettingActivity.class.getName(), next(review.getActivity()));
    }

    @Test
    public void phoneLoginFallsBackToNothingQqAnswersTheDeviceAccountAndAnUnreachableServerToasts() {
        LoginByWxActivity login = runner.start(new Intent(AppRunner.app(), LoginByWxActivity.class));
        login.img_agree.performClick();
        runner.run(20);
        // With the agreement ticked, bt_2 starts nothing and shows no toast, leaving the login
        // screen on top.
        login.findViewById(R.id.bt_2).performClick();
        runner.run(500);
        assertEquals(login, runner.top());
        assertNull(ShadowToast.getTextOfLatestToast());
        // bt_1 closes the login screen, leaving no activity, while the user stays a visitor.
        login.findViewById(R.id.bt_1).performClick();
        until(() -> runner.top() == null);
        assertTrue(MyApplication.getUserInfo().isVisitor());

        // Stopping the runner's server makes the next sign-in request fail.
        runner.server.stop();
        LoginByWxActivity again = runner.start(new Intent(AppRunner.app(), LoginByWxActivity.class));
        again.img_agree.performClick();
        runner.run(20);
        again.findViewById(R.id.bt_0).performClick();
        // The failed sign-in toasts and keeps this login screen on top.
        until(() -> "登录失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(again, runner.top());
    }

    @Test
    public void unregisterDeletesTheUserOnTheServerAndSignsOut() {
        LoginByWxActivity login = runner.start(new Intent(AppRunner.app(), LoginByWxActivity.class));
        login.img_agree.performClick();
        runner.run(20);
        login.findViewById(R.id.bt_0).performClick();
        until(() -> runner.top() == null);
        // The id is kept to ask the server about it once the account is gone.
        String userId = MyApplication.getUserInfo().getUserId();
        SettingActivity setting = runner.start(new Intent(AppRunner.app(), SettingActivity.class));
        // Signed in, the settings screen shows the logout row.
        assertEquals(View.VISIBLE, setting.tv_loginOut.getVisibility());
        setting.findViewById(R.id.rl_unregister).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定注销账号？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming ends on the login screen with the user cleared.
        dialog.findViewById(R.id.bt_sure).performClick();
        until(() -> runner.top() instanceof LoginByWxActivity);
        assertNull(MyApplication.getUserInfo());

        // A one-element array lets the anonymous callback hand back the code, since a captured
        // local must be effectively final.
        String[] refused = new String[1];
        // onSuccess does nothing, so only a refusal sets the code the wait looks for.
        ApiHelper.getUserInfo(userId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(String code, String message, String detail) {
                refused[0] = code;
            }
        });
        until(() -> refused[0] != null);
        // The server refuses the old id with 401.
        assertEquals("401", refused[0]);
    }
}
