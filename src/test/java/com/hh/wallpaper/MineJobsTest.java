/*
 * Drives the app through the Mine tab the way a user would. Each test launches or starts
 * activities through an AppRunner, clicks real views, and waits on the runner until server answers
 * change what is shown. The helpers build on each other: openMine saves the agreement, launches,
 * waits for MainActivity and switches tabs, and signedIn adds a guest's press on the buy button
 * and the login screen handled by signInByWeChat. Assertions read shared static state, such as
 * MyApplication's user, AppPrefs and the toast and dialog shadows, after the runner has run.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.activity.AboutUsActivity;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.fragment.MineFragmentForB;
import com.hh.wallpaper.widget.MyBarrageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.login.AppPrefs;
import app.network.ApiHelper;

/**
 * One test per job of the Mine tab and the screens it leads to, run as a user runs them against
 * the replacement server.
 */
public class MineJobsTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test, so every test gets its own runner.
     */
    private final AppRunner runner = new AppRunner();

    /**
     * The explicit constructor exists to declare throws Exception, which Java requires when the
     * superclass constructor or a field initializer can throw a checked exception.
     */
    public MineJobsTest() throws Exception {
    }

    @After
    public void stopRunner() {
        // ButterKnife re-enables clicks from the main looper, which the next test starts empty.
        shadowOf(Looper.getMainLooper()).idle();
        runner.stop();
    }

    /** Runs the app until the condition holds, as long as the server takes to answer. */
    private void until(BooleanSupplier done) {
        // runner.until returns false when the condition never held in time, and assertTrue turns
        // that into a failure instead of a silent pass.
        assertTrue(runner.until(done));
    }

    /** Agreed before, the launcher goes through the guest sign-in to the home tab; then 我的. */
    private MineFragmentForB openMine() {
        // Saving the agreement first keeps the launcher from showing the agreement dialog, which
        // the last test clicks through by hand instead.
        AppPrefs.saveAgreed(AppRunner.app(), true);
        runner.launch();
        // Fifteen seconds of run time covers the splash, the guest sign-in and the first home
        // answers; run hands back the activity on top, so the cast fails if anything else is
        // showing.
        MainActivity main = (MainActivity) runner.run(15_000);
        main.findViewById(R.id.ll_mine).performClick();
        // A second of run time lets the tab's first requests answer before the caller asserts on
        // the header.
        runner.run(1_000);
        return main.mineFragment;
    }

    /** Ticks the agreement and signs in with WeChat through the stand-in, back to the screen below. */
    private void signInByWeChat() {
        Activity login = runner.top();
        // Checking the class first gives a plain failure when the previous click opened something
        // other than the login screen.
        assertEquals(LoginByWxActivity.class, login.getClass());
        login.findViewById(R.id.img_agree).performClick();
        // A short run between the tick and the login button lets the main looper accept clicks
        // again.
        runner.run(100);
        login.findViewById(R.id.bt_0).performClick();
        // Waits on identity rather than class, so it ends as soon as this login screen leaves the
        // top, whatever is under it.
        until(() -> runner.top() != login);
    }

    private static void back(Activity activity) {
        // Only the key-down event is sent; the callers rely on that alone closing the page or
        // showing the coupon dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The barrage view keeps its lines to itself. */
    private static int barrageLines(BecomeVipNewActivity vip) {
        try {
            // The field is read by name through reflection, so renaming barrageInfos in
            // MyBarrageView makes every caller throw IllegalStateException rather than fail to
            // compile.
            Field lines = MyBarrageView.class.getDeclaredField("barrageInfos");
            lines.setAccessible(true);
            List<?> list = (List<?>) lines.get(vip.myBarrageView);
            // A list not yet created counts as zero, so until can poll before the barrage has
            // loaded.
            return list == null ? 0 : list.size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The Mine tab of a user who signed in with WeChat from 开通VIP. */
    private MineFragmentForB signedIn() {
        MineFragmentForB mine = openMine();
        // As a guest, the buy button leads to the login screen that signInByWeChat checks and
        // completes.
        mine.tv_buy.performClick();
        runner.run(500);
        signInByWeChat();
        return mine;
    }

    private static void clickSpan(TextView view, String title) {
        Spanned text = (Spanned) view.getText();
        // Only the first occurrence of the title is searched, and the first span over it is
        // clicked, so the link text must appear once in the view.
        int at = text.toString().indexOf(title);
        ClickableSpan[] spans = text.getSpans(at, at + title.length(), ClickableSpan.class);
        spans[0].onClick(view);
    }

    private static int count(RecyclerView list) {
        // Counts what the adapter holds, not the rows laid out, so items outside the viewport
        // still count.
        return list.getAdapter().getItemCount();
    }

    @Test
    public void mineTabShowsTheGuestHeaderPanelsAndFeedAndRefreshesWhenShownAgain() {
        MineFragmentForB mine = openMine();
        String uuid = MyApplication.getUserInfo().getUuid();
        assertEquals("游客" + uuid, mine.tv_nickName.getText().toString());
        assertEquals("登录领取更多奖励", mine.tv_id.getText().toString());
        assertEquals(View.VISIBLE, mine.tv_buy.getVisibility());
        assertEquals(View.GONE, mine.img_maker.getVisibility());
        assertTrue(mine.fl_feed.getChildCount() > 0);
        // Each panel holds its list as its second child; a layout change there breaks these casts.
        RecyclerView collected = (RecyclerView) mine.collectView.getChildAt(1);
        RecyclerView history = (RecyclerView) mine.historyView.getChildAt(1);
        // A new guest starts with nothing collected, so the later count of 2 comes only from the
        // two records made below.
        assertEquals(0, count(collected));

        // As a wallpaper's like button and a download record them.
        ApiHelper.setOperation("1001", true, 0, null);
        ApiHelper.setOperation("2001", true, 1, null);
        for (String id : new String[]{"1002", "2002"}) {
            MediaDetailsInfo watched = new MediaDetailsInfo();
            watched.setId(id);
            // History goes through AppPrefs rather than the server, unlike the two records above.
            AppPrefs.addHistory(mine.getContext(), watched);
        }
        MainActivity main = (MainActivity) runner.top();
        // Leaving for the home tab and returning is what makes the tab load again; staying on it
        // would not refresh the lists.
        main.findViewById(R.id.ll_home).performClick();
        runner.run(500);
        main.findViewById(R.id.ll_mine).performClick();
        // Waits on the server-backed list; history is asserted after that same return to the tab.
        until(() -> count(collected) == 2);
        assertEquals(2, count(history));
    }

    @Test
    public void theMineTabTakesANewViewAndAnAnswerAfterTheScreenIsGone() {
        MineFragmentForB mine = openMine();
        FragmentManager tabs = mine.getParentFragmentManager();
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view at
        // once, so the header must be filled again on the new view.
        tabs.beginTransaction().detach(mine).commitNow();
        tabs.beginTransaction().attach(mine).commitNow();
        assertEquals("游客" + MyApplication.getUserInfo().getUuid(), mine.tv_nickName.getText().toString());

        // The user is asked for again, and the screen goes before the answer comes.
        MyApplication.setUserInfo(null);
        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
        // Takes the top activity's controller off the runner's stack and drives it through pause,
        // stop and destroy while the request is in flight; the test passes only if the answer
        // still arrives and is stored.
        runner.stack.remove(runner.stack.size() - 1).pause().stop().destroy();
        until(() -> MyApplication.getUserInfo() != null);
    }

    @Test
    public void buyingVipAsAGuestAsksForLoginThenOpensTheVipPage() {
        MineFragmentForB mine = signedIn(); // 开通VIP as a guest opened the login screen
        // After login the app returns to MainActivity; the first buy press does not go on to the
        // VIP page.
        assertEquals(MainActivity.class, runner.top().getClass());
        mine.tv_buy.performClick();
        Activity vip = runner.run(500);
        assertEquals(BecomeVipNewActivity.class, vip.getClass());
        // The Mine tab's buy button passes 2 as fromCode.
        assertEquals(2, ((BecomeVipNewActivity) vip).fromCode);
    }

    @Test
    public void loginNeedsTheAgreementThenWeChatNamesTheUserOnTheMineTab() {
        MineFragmentForB mine = openMine();
        // The guest's id is kept to show below that login replaced the user rather than renaming
        // the guest.
        String guestId = MyApplication.getUserInfo().getUserId();
        mine.getView().findViewById(R.id.rl_head).performClick();
        LoginByWxActivity login = (LoginByWxActivity) runner.run(500);
        clickSpan(login.tv_service, "《用户协议》");
        // The agreement link opens the shipped asset page in WebViewActivity; finishing it and
        // running brings the login screen back.
        WebViewActivity page = (WebViewActivity) runner.run(500);
        assertEquals("file:///android_asset/user_service.html", shadowOf(page.webView).getLastLoadedUrl());
        page.finish();
        runner.run(100);
        // Pressed before the agreement is ticked, the login button only toasts and leaves the
        // login screen on top.
        login.findViewById(R.id.bt_0).performClick();
        runner.run(500);
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertEquals(login, runner.top());
        signInByWeChat();
        assertEquals(MainActivity.class, runner.top().getClass());
        // The signed-in user is no longer a visitor and carries a different user id.
        assertFalse(MyApplication.getUserInfo().isVisitor());
        assertFalse(guestId.equals(MyApplication.getUserInfo().getUserId()));
        // The Mine tab asks the server again when it hears EB_UpdateUserInfo.
        until(() -> ("微信用户" + MyApplication.getUserInfo().getUserId()).equals(mine.tv_nickName.getText().toString()));
        // The ID line shows the uuid while the name ends in the user id.
        assertEquals("ID:" + MyApplication.getUserInfo().getUuid(), mine.tv_id.getText().toString());
    }

    @Test
    public void vipPageListsPackagesRepricesAndStaysUnpaidThenOffersTheCouponOnTheSecondBack() throws Exception {
        // Starting at the login screen leaves no MainActivity under it, so going back from the VIP
        // page later leaves nothing on top.
        runner.start(new Intent(AppRunner.app(), LoginByWxActivity.class));
        signInByWeChat();
        // fromCode 4 goes straight to launch, bypassing the Mine tab route.
        BecomeVipNewActivity.launch(AppRunner.app(), 4);
        BecomeVipNewActivity vip = (BecomeVipNewActivity) runner.run(100);
        // Waits for both answers, three packages and five barrage lines, since they arrive
        // separately and one check alone could pass too early.
        until(() -> count(vip.recyclerView) == 3 && barrageLines(vip) == 5);
        assertEquals("12.0", vip.tv_price.getText().toString());
        assertEquals(View.GONE, vip.rl_discount.getVisibility());
        // Position 2 shows the discount row and takes its 40 off: 98 - 40 = 58, as MineRulesTest
        // confirms by turning the discount off.
        vip.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        runner.run(100);
        assertEquals(View.VISIBLE, vip.rl_discount.getVisibility());
        assertEquals("58.0", vip.tv_price.getText().toString());
        assertEquals("减免￥40.0元", vip.tv_discountDistance.getText().toString());

        // Each payment button picks a method and tv_commit submits it; against the server both end
        // in the same failure toast.
        vip.aliPayButton.performClick();
        runner.run(100);
        vip.tv_commit.performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting makes the second wait need a new failure toast instead of matching the first.
        ShadowToast.reset();
        vip.wxPayButton.performClick();
        runner.run(100);
        vip.tv_commit.performClick();
        until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment keeps the page open and the member status at 0.
        assertEquals(vip, runner.top());
        assertEquals("0", MyApplication.getUserInfo().getMemberStatus());

        back(vip);
        // The first back closes this page outright, and with the login screen already gone the
        // stack is empty, so run returns null.
        assertNull(runner.run(100));
        BecomeVipNewActivity.launch(AppRunner.app(), 4);
        BecomeVipNewActivity again = (BecomeVipNewActivity) runner.run(100);
        until(() -> count(again.recyclerView) == 3);
        again.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // On this second opening, back is held and shows the coupon dialog instead of closing,
        // which MineRulesTest reaches by saving an open count of 1.
        back(again);
        Dialog coupon = ShadowDialog.getLatestDialog();
        coupon.findViewById(R.id.tv_commit).performClick();
        runner.run(100);
        assertEquals(again, runner.top());
        assertEquals(View.VISIBLE, again.rl_cheap.getVisibility());
        assertTrue(again.img_cheapChoose.isSelected());
        // Taking the coupon leaves the page on top with the coupon row chosen: 98 - 40 - 5 = 53.
        assertEquals("53.0", again.tv_price.getText().toString());
    }

    @Test
    public void settingsShowAboutUsAndTheShippedPagesSaveThePushSwitchCopyTheContactAndLogOut() {
        MineFragmentForB mine = signedIn();
        // signedIn supplies a named user, whose nickname the settings screen must repeat.
        String name = MyApplication.getUserInfo().getNikeName();
        mine.getView().findViewById(R.id.img_setting).performClick();
        SettingActivity setting = (SettingActivity) runner.run(500);
        assertEquals(name, setting.tv_nickName.getText().toString());
        setting.findViewById(R.id.rl_aboutUs).performClick();
        AboutUsActivity about = (AboutUsActivity) runner.run(500);
        assertEquals("版本号:2.0.3", about.tv_versionCode.getText().toString());
        // Closing the about page lets the loop below start from the settings screen.
        about.findViewById(R.id.ll_back).performClick();
        runner.run(100);
        // pages and rows pair by index, so each row must open the asset page at the same position.
        String[] pages = {"user_service", "secret_text"};
        int[] rows = {R.id.rl_userService, R.id.rl_secret};
        for (int i = 0; i < 2; i++) {
            setting.clickTime = 0; // the user waits out the 1.5 s guard
            setting.findViewById(rows[i]).performClick();
            WebViewActivity page = (WebViewActivity) runner.run(500);
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf(page.webView).getLastLoadedUrl());
            page.findViewById(R.id.ll_back).performClick();
            // Back on each page must leave settings on top before the next row is tried.
            assertEquals(setting, runner.run(100));
        }

        setting.clickTime = 0;
        setting.findViewById(R.id.rl_switch).performClick();
        // The switch turns push off at once: both the view and the saved preference read off with
        // no looper run.
        assertFalse(setting.img_switch.isSelected());
        assertFalse(AppPrefs.isPushEnabled(setting));
        // Lets the main looper re-enable clicks before tv_contact is pressed.
        runner.run(100);
        setting.clickTime = 0;
        setting.tv_contact.performClick();
        ClipboardManager clipboard = (ClipboardManager) setting.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the contact_number string, read from the primary clip's first item.
        assertEquals(setting.getString(R.string.contact_number), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将QQ群号复制到粘贴板", ShadowToast.getTextOfLatestToast());
        runner.run(100);

        setting.clickTime = 0;
        setting.tv_loginOut.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming clears the user in MyApplication and the saved token, and returns to the
        // login screen.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertEquals(LoginByWxActivity.class, runner.run(500).getClass());
        assertNull(MyApplication.getUserInfo());
        assertNull(AppPrefs.getToken(setting));
    }

    @Test
    public void agreementLinksOpenTheShippedPagesAndTheProvinceRouteTakesOnlyAnElevenDigitNumber() {
        Activity splash = runner.launch();
        // Without a saved agreement the launcher shows the agreement dialog, whose tv_content
        // carries both links as clickable spans.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        clickSpan(content, "《用户协议》");
        WebViewActivity page = (WebViewActivity) runner.run(500);
        assertEquals("file:///android_asset/user_service.html", shadowOf(page.webView).getLastLoadedUrl());
        page.finish();
        runner.run(100);
        clickSpan(content, "《隐私政策》");
        page = (WebViewActivity) runner.run(500);
        assertEquals("file:///android_asset/secret_text.html", shadowOf(page.webView).getLastLoadedUrl());
        page.finish();
        runner.run(100);
        // Both pages were finished, so the splash is on top again with its dialog still open.
        assertEquals(splash, runner.top());

        // Agreeing lets the launcher go on through the guest sign-in to MainActivity, as openMine
        // does with the agreement saved ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        MainActivity main = (MainActivity) runner.run(15_000);
        main.findViewById(R.id.ll_mine).performClick();
        runner.run(1_000);
        // As the splash saves it where the carrier's one-click login can fetch the number.
        MyAppServerConfigInfo config = AppPrefs.getAppConfig(main);
        // provinceStatus 1 is saved before the buy press so the VIP route goes through the phone
        // page.
        config.setProvinceStatus("1");
        AppPrefs.saveConfigInfo(main, config);
        main.mineFragment.tv_buy.performClick();
        LoginMobileAfterActivity mobile = (LoginMobileAfterActivity) runner.run(1_000);
        // The latest dialog is remembered so the bad number below can be shown to open none.
        Dialog before = ShadowDialog.getLatestDialog();
        // Ten digits are refused with a toast.
        mobile.et_phone.setText("1380013800");
        mobile.findViewById(R.id.img_commit).performClick();
        assertEquals("手机号码有误！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        // Lets the looper accept the commit button's next click.
        runner.run(100);
        mobile.et_phone.setText("13800138000");
        mobile.findViewById(R.id.img_commit).performClick();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        WebView web = pay.findViewById(R.id.webView);
        // An eleven-digit number opens a dialog whose web view loads a URL carrying the number as
        // telNum.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("telNum=13800138000"));
    }
}
