/*
 * Drives AdController, FeedAdHelper and AdPrefs inside an app run by AppRunner, and checks what
 * they leave behind through Robolectric shadows and the test doubles: shown dialogs, the latest
 * toast, started activities and services, and the bitmaps recorded in DeviceWallpapers.set. Each
 * test builds its own runner, either through main() or through WallpaperJobsTest.openApp. The
 * @After method stops that runner, so every test must assign it before it ends.
 * WallpaperJobsTest.forgetFileRoots runs on both sides of each test.
 */
package com.hh.wallpaper;

import static com.hh.wallpaper.WallpaperJobsTest.homeFeed;
import static com.hh.wallpaper.WallpaperJobsTest.interstitials;
import static com.hh.wallpaper.WallpaperJobsTest.openApp;
import static com.hh.wallpaper.WallpaperJobsTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.fragment.HomeChildFragment;
import com.hh.wallpaper.service.FloatWindowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import ad.controller.AdController;
import ad.controller.FeedAdHelper;
import app.callback.DownloadCallback;
import app.login.AdPrefs;
import app.login.AppPrefs;
import server.WallpaperServer;

/**
 * The rules the wallpaper jobs rest on: who gets what from requestShow, what downloadAndApply does
 * for each (type, mode), the interstitial guard and delay, and the ad rows in a list.
 */
public class WallpaperRulesTest extends AppTestBase {
    /**
     * Assigned by main() or directly by a test. stopRunner dereferences it, so a test that never
     * assigns it fails in teardown with a NullPointerException.
     */
    private AppRunner runner;

    @Before
    public void newProcess() throws Exception {
        WallpaperJobsTest.forgetFileRoots();
    }

    @After
    public void stopRunner() throws Exception {
        runner.stop();
        WallpaperJobsTest.forgetFileRoots();
    }

    /** The main screen of a user who agreed before, started on its own (no sign-in, no switches). */
    private MainActivity main() throws Exception {
        runner = new AppRunner();
        // Stored before start, so the activity launched on the next line already finds the
        // agreement saved.
        AppPrefs.saveAgreed(AppRunner.app(), true);
        return runner.start(new Intent(AppRunner.app(), MainActivity.class));
    }

    /** A downloaded file (a small PNG), as DownloadDialog leaves it: a local path is used as it is. */
    private static File downloaded(MainActivity main, String name) throws IOException {
        File file = new File(main.getExternalFilesDir(null), name);
        // The bytes are always a 4x4 RGB PNG, whatever the name says, so the ".mp4" and ".mp3"
        // files of later tests hold PNG data too; only the path matters to the code under test.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Made a member by test code alone: status "1" until tomorrow; a visitor has no name or phone. */
    private static void becomeMember(boolean visitor) {
        UserInfo user = new UserInfo();
        user.setMemberStatus("1");
        // 24 * 3600_000L = 86,400,000 ms, one day ahead. BeanRulesTest shows that status "1" holds
        // only while memberEnd lies in the future, so the membership lasts for the whole test.
        user.setMemberEnd(System.currentTimeMillis() + 24 * 3600_000L);
        // BeanRulesTest shows that a user with a nickname is not a visitor, so only the visitor
        // branch leaves the user with neither nickname nor phone.
        if (!visitor) {
            user.setNikeName("会员");
        }
        MyApplication.setUserInfo(user);
    }

    /** Whether the dialog that offers a video or VIP was shown. */
    private static boolean askedVip() {
        // Scans every dialog shown so far in the test, not just the latest one, and recognises the
        // offer by its R.id.ll_video view.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.ll_video) != null);
    }

    private static Intent nextStarted() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so consecutive calls
        // walk the started activities in order. A null return means none are left.
        return shadowOf(AppRunner.app()).getNextStartedActivity();
    }

    // requestShow: who gets what

    @Test
    public void anEmptyUrlIsRefusedWithAToast() throws Exception {
        MainActivity main = main();
        Dialog before = ShadowDialog.getLatestDialog();
        new AdController(main).requestShow("1001", "", 2, 0);
        assertEquals("资源有误", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the one from before the call, so the empty URL opened no
        // dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aNonMemberChoosesBetweenAVideoAndVip() throws Exception {
        MainActivity main = main();
        File image = downloaded(main, "2001.png");
        new AdController(main).requestShow("2001", image.getPath(), 2, 1);
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        // Nothing is applied while the choice is pending.
        assertNull(DeviceWallpapers.set.get(WallpaperManager.FLAG_SYSTEM));
        choice.findViewById(R.id.ll_vip).performClick();
        assertEquals(LoginByWxActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchValueOneAppliesAtOnceAndHidesTheVipBanner() throws Exception {
        runner = new AppRunner(new WallpaperServer().setSetting("switch", "value", "1"));
        MainActivity main = openApp(runner);
        HomeChildFragment feed = homeFeed(main, 0);
        // With the server switch "value" at "1", the feed hides its VIP banner.
        assertEquals(View.GONE, feed.rl_vip.getVisibility());
        ShadowSettings.setCanDrawOverlays(true);
        // With the switch at "1" the splash asks no permission: storage was allowed before.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        feed.getView().findViewById(R.id.tv_setDeskTop).performClick();
        String id = feed.fragmentAdapter.mediaDetailsInfos.get(0).getId();
        // Waits until the video wallpaper points at a file named after the first feed item's id.
        until(runner, () -> VideoWallpaper.videoPath != null && VideoWallpaper.videoPath.endsWith(id + ".mp4"));
        assertFalse(askedVip());
    }

    @Test
    public void aMemberWhoIsAVisitorSignsInAndTheActionGoesOn() throws Exception {
        MainActivity main = main();
        HomeChildFragment images = homeFeed(main, 1);
        // Waits until the image feed (tab 1) has loaded more than one item, then uses its first
        // item.
        until(runner, () -> images.fragmentAdapter.getItemCount() > 1);
        MediaDetailsInfo image = images.fragmentAdapter.mediaDetailsInfos.get(0);
        becomeMember(true);
        new AdController(main).requestShow(image.getId(), image.getImgUrl(), 2, 1);
        // peek rather than getNext, so the intent stays queued for runner.run to start. Its "fun"
        // extra carries the pending action; the asserts show that the third and fourth requestShow
        // arguments land in operationType and mediaType.
        EB_FunFromVip fun = (EB_FunFromVip) shadowOf(main).peekNextStartedActivity().getSerializableExtra("fun");
        assertEquals(image.getImgUrl(), fun.path);
        assertEquals(2, fun.operationType);
        assertEquals(1, fun.mediaType);

        LoginByWxActivity login = (LoginByWxActivity) runner.run(100);
        // The agreement is clicked before the sign-in button bt_0, and the runner runs in between.
        login.img_agree.performClick();
        runner.run(100);
        login.findViewById(R.id.bt_0).performClick();
        // After the sign-in, the stored action goes on without another request: the system
        // wallpaper gets set and the app returns to MainActivity.
        until(runner, () -> DeviceWallpapers.set.get(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(MainActivity.class, runner.top().getClass());
        assertFalse(MyApplication.getUserInfo().isVisitor());
        assertEquals("设置壁纸成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberGetsTheWallpaperWithoutAsking() throws Exception {
        MainActivity main = main();
        File image = downloaded(main, "2001.png");
        becomeMember(false);
        new AdController(main).requestShow("2001", image.getPath(), 2, 1);
        assertFalse(askedVip());
        // Checked right after the call with no runner step in between, so a member's wallpaper is
        // applied synchronously.
        assertNotNull(DeviceWallpapers.set.get(WallpaperManager.FLAG_SYSTEM));
    }

    // downloadAndApply: what each (type, mode) does with the file (2/0 and 3/0, the video ones,
    // run from the home feed in WallpaperJobsTest)

    @Test
    public void desktopImageSetsTheBitmap() throws Exception {
        MainActivity main = main();
        new AdController(main).downloadAndApply(downloaded(main, "2001.png").getPath(), 2, 1);
        // Type 2 with mode 1 sets the desktop (FLAG_SYSTEM) bitmap, again synchronously.
        assertNotNull(DeviceWallpapers.set.get(WallpaperManager.FLAG_SYSTEM));
        assertEquals("设置壁纸成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lockImageSetsOnlyTheLockScreenBitmap() throws Exception {
        MainActivity main = main();
        new AdController(main).downloadAndApply(downloaded(main, "2001.png").getPath(), 3, 1);
        assertNotNull(DeviceWallpapers.set.get(WallpaperManager.FLAG_LOCK));
        // Type 3 touches the lock flag only; the system slot stays empty.
        assertNull(DeviceWallpapers.set.get(WallpaperManager.FLAG_SYSTEM));
        assertEquals("设置锁屏成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void transparentImageStartsTheFloatWindowAndItsSettings() throws Exception {
        MainActivity main = main();
        File image = downloaded(main, "2001.png");
        new AdController(main).downloadAndApply(image.getPath(), 4, 1);
        // Type 4 first starts FloatWindowService, passing the mode as the "mediaType" extra, and
        // then opens TransparentSettingActivity.
        Intent service = shadowOf(AppRunner.app()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
        assertEquals(1, service.getIntExtra("mediaType", 0));
        Intent settings = nextStarted();
        assertEquals(TransparentSettingActivity.class.getName(), settings.getComponent().getClassName());
        TransparentSettingActivity screen = runner.start(settings);
        // The settings screen opened for an image (mode 1) hides its volume row.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_volume).getVisibility());
    }

    @Test
    public void aDownloadIsOpenedOrShared() throws Exception {
        MainActivity main = main();
        File video = downloaded(main, "1001.mp4");
        new AdController(main).downloadAndApply(video.getPath(), 5, 0);
        assertEquals("下载成功！", ShadowToast.getTextOfLatestToast());
        // The started intent wraps the real one in EXTRA_INTENT. Mode 0 views the file.
        assertEquals(Intent.ACTION_VIEW, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        new AdController(main).downloadAndApply(video.getPath(), 5, 1);
        // This is the second started intent, because nextStarted consumed the first. Mode 1 sends
        // the file as an EXTRA_STREAM share.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aRingtoneBecomesTheDefault() throws Exception {
        MainActivity main = main();
        File ring = downloaded(main, "3001.mp3");
        new AdController(main).downloadAndApply(ring.getPath(), 7, 2);
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE);
        // Type 7 with mode 2 registers the file and makes it the default ringtone;
        // DeviceMediaStore.pathOf maps the stored URI back to the file path.
        assertEquals(ring.getAbsolutePath(), DeviceMediaStore.pathOf(ringtone));
    }

    // The interstitial: once per page while one is up, after the configured delay

    @Test
    public void anInterstitialWaitsItsDelayAndShowsOncePerPage() throws Exception {
        runner = new AppRunner(new WallpaperServer().setSetting("switch", "delayTime", "2000"));
        MainActivity main = openApp(runner);
        // 2500 ms lets the opening run past its own 2000 ms delay, so the count taken next is a
        // steady baseline.
        runner.run(2500);
        long shown = interstitials("102138407");
        new AdController(main).showInterstitialAd("102138407");
        AdController second = new AdController(main);
        second.showInterstitialAd("102138407");
        // While the first interstitial is pending, a second controller on the same page loads
        // nothing: its interstitialAd stays null.
        assertNull(second.interstitialAd);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms the 2000 ms delay has not yet passed, so the count is unchanged.
        assertEquals(shown, interstitials("102138407"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // At 2100 ms it has passed: exactly one interstitial is shown, not one per controller.
        assertEquals(shown + 1, interstitials("102138407"));
        AdController third = new AdController(main);
        third.showInterstitialAd("102138407");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Once the first has shown, a new request is accepted again and shows after its own delay
        // (2100 > 2000 ms).
        assertEquals(shown + 2, interstitials("102138407"));
    }

    // FeedAdHelper: a grouped feed reports once every ad it got is shown

    @Test
    public void aGroupedFeedWithMoreSlotsThanAdsReportsWhenTheAdsAreShown() throws Exception {
        MainActivity main = main();
        FeedAdHelper feed = new FeedAdHelper(main);
        // Type 1 with four containers makes a grouped feed that has more slots than ads.
        feed.setType(1);
        feed.containers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            feed.containers.add(new FrameLayout(main));
        }
        String[] report = new String[1];
        feed.setCallback(new DownloadCallback() {
            @Override
            public void onProgress(double progress) {
            }

            @Override
            public void onSuccess(String msg) {
                report[0] = msg;
            }

            @Override
            public void error(String msg) {
            }
        });
        feed.showFeedAd(new FrameLayout(main), "102137710");
        runner.run(500);
        // Index stops at 3 of the four slots, and the callback still reports success, although one
        // slot stays empty.
        assertEquals(3, feed.index);
        assertNotNull(report[0]);
    }

    // AdPrefs: the ad rows in a list

    @Test
    public void adRowsFollowEveryFiveItemsPastTheKeptOnesAndNotForMembers() throws Exception {
        // Called only to start the app and assign runner for teardown.
        main();
        ArrayList<MediaDetailsInfo> list = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            list.add(new MediaDetailsInfo("item" + i));
        }
        ArrayList<MediaDetailsInfo> withAds = AdPrefs.insertAds(0, list);
        // From 12 items with none kept, the result has 14 rows: ads at 5 and 11, after items 0 to
        // 4 and after items 5 to 9. Items 10 and 11 follow with no ad.
        assertEquals(Arrays.asList(5, 11), adRows(withAds));
        // Keeping the first 6 entries yields a single ad row, at 7.
        assertEquals(Arrays.asList(7), adRows(AdPrefs.insertAds(6, list)));
        withAds.add(new MediaDetailsInfo("item12"));
        // withAds now has 15 entries. Keeping 14 of them leaves the old ads at 5 and 11 untouched
        // and adds none for the one new item.
        assertEquals(Arrays.asList(5, 11), adRows(AdPrefs.insertAds(14, withAds)));
        becomeMember(false);
        // For a member the list comes back with no ad rows.
        assertEquals(list, AdPrefs.insertAds(0, list));
    }

    private static ArrayList<Integer> adRows(ArrayList<MediaDetailsInfo> list) {
        ArrayList<Integer> rows = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Any layout type other than 0 counts as an ad row, so items built from a name must
            // report 0.
            if (list.get(i).getLayoutType() != 0) {
                rows.add(i);
            }
        }
        return rows;
    }
}
