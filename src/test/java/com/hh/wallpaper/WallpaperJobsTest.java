/*
 * Runs the main wallpaper features the way a user reaches them from the main screen: the home
 * feed, category lists, the details pager, setting the desktop and lock screen, collecting,
 * downloading, transparency, switching tabs and uploading. openApp brings every test to a loaded
 * home feed. The static helpers dig fragments, list sizes and ad log counts out of the screens so
 * that until can poll them while server answers arrive on other threads. Features behind the VIP
 * dialog are unlocked through watchVideo, and the FileProvider root cache is cleared around each
 * test because each test gets its own files directory.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.MediaDetailsActivity;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.adapter.CategoryAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.fragment.CategoryChildFragment;
import com.hh.wallpaper.fragment.CategoryFragment;
import com.hh.wallpaper.fragment.HomeChildFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.fragment.MediaChildAdFragment;
import com.hh.wallpaper.fragment.MediaFragment;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.service.LockScreenWindowService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.login.AppPrefs;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

/**
 * The wallpaper jobs as a user runs them from the main screen, against the replacement server,
 * with the ad stand-in filling at once and nobody a member.
 */
public class WallpaperJobsTest extends AppTestBase {
    private final AppRunner runner = new AppRunner();

    public WallpaperJobsTest() throws Exception {
    }

    @Before
    @After
    public void newProcess() throws Exception {
        // This runs both before and after each test, so no test can see file roots cached by an
        // earlier one.
        forgetFileRoots();
    }

    @After
    public void stopRunner() {
        runner.stop();
    }

    /**
     * FileProvider keeps the roots it has read in a static map; each test has its own files
     * directory, as a new process would, so the map goes with the test.
     */
    static void forgetFileRoots() throws Exception {
        // sCache is read by reflection; it is static, so it is fetched with a null target.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A second launch of the app (the agreement was accepted before) up to the home feed. */
    static MainActivity openApp(AppRunner runner) {
        AppPrefs.saveAgreed(AppRunner.app(), true);
        runner.launch();
        // Polls for up to 100 rounds of 200 ms of looper time for the splash to hand over to
        // MainActivity.
        for (int i = 0; i < 100 && !(runner.top() instanceof MainActivity); i++) {
            runner.run(200);
        }
        MainActivity main = (MainActivity) runner.top();
        // The home feed counts as loaded once tab 0's fragment exists and its adapter holds more
        // than one page.
        until(runner, () -> homeFeed(main, 0) != null && homeFeed(main, 0).fragmentAdapter.getItemCount() > 1);
        return main;
    }

    /** Lets the app run until done holds (the server answers on other threads, in their own time). */
    static void until(AppRunner runner, BooleanSupplier done) {
        assertTrue(runner.until(done));
    }

    static HomeChildFragment homeFeed(MainActivity main, int tab) {
        // The adapter's map is keyed by tab position; it has no entry, and this returns null,
        // until that tab's fragment has been created.
        return (HomeChildFragment) main.homeFragment.adapter.getmFragmentHashMap().get(tab);
    }

    static CategoryChildFragment category(CategoryFragment tab, int index) {
        // Each null check lets until poll this before the category tab, its pager or its adapter
        // exists, instead of throwing.
        return tab == null || tab.viewPagerOfDynamic == null || tab.viewPagerOfDynamic.getAdapter() == null ? null : (CategoryChildFragment) ((CategoryAdapter) tab.viewPagerOfDynamic.getAdapter()).getmFragmentHashMap().get(index);
    }

    static int listed(CategoryFragment tab, int index) {
        CategoryChildFragment child = category(tab, index);
        // Returns 0 while the child fragment does not exist yet, so waits can compare against a
        // count right away.
        return child == null ? 0 : child.adapter.getData().size();
    }

    /** What a pull on the list does once the spinner is let go. */
    static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        // setRefreshing(true) only shows the spinner and does not call the listener, so the
        // private mListener is read by reflection and called directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    static List<String> ids(List<MediaDetailsInfo> list) {
        List<String> ids = new ArrayList<>();
        for (MediaDetailsInfo info : list) {
            ids.add(info.getId());
        }
        return ids;
    }

    static long interstitials(String slot) {
        // Counts log lines from InterstitialAdHolder that start with "slot <id> "; the trailing
        // space keeps one slot id from also matching a longer id that begins with it.
        return ShadowLog.getLogsForTag("InterstitialAdHolder").stream().filter(l -> l.msg.startsWith("slot " + slot + " ")).count();
    }

    /** Taps "watch a video" on the VIP dialog that the tap before opened, and lets the ad play. */
    void watchVideo() {
        // The 200 ms run lets the VIP dialog from the previous tap appear. The wait then ends once
        // a newer dialog, the ad's, is the latest and is no longer showing.
        runner.run(200);
        Dialog vip = ShadowDialog.getLatestDialog();
        assertTrue(vip.isShowing());
        vip.findViewById(R.id.ll_video).performClick();
        until(runner, () -> ShadowDialog.getLatestDialog() != vip && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeFeedPagesRefreshesAndOffersVip() throws Exception {
        MainActivity main = openApp(runner);
        HomeChildFragment feed = homeFeed(main, 0);
        List<String> first = ids(feed.fragmentAdapter.mediaDetailsInfos);
        // The first page of the feed is the home item saved in preferences, followed by more than
        // 12 further pages.
        assertEquals(AppPrefs.getHomeFirstData(main).getId(), first.get(0));
        assertTrue(first.size() > 12);
        long shown = interstitials("YOUR_INTERSTITIAL_AD_ID");

        // Three swipes pass the interstitial threshold once, so exactly one more interstitial is
        // logged for that slot.
        for (int page = 1; page <= 3; page++) {
            feed.viewPager2.setCurrentItem(page, false);
            runner.run(200);
        }
        // forceAdICount is 3: one more after the third swipe.
        assertEquals(shown + 1, interstitials("YOUR_INTERSTITIAL_AD_ID"));
        int size = feed.fragmentAdapter.getItemCount();
        // Jumping to the last page makes the feed ask for its next page, which the wait sees as a
        // larger item count.
        feed.viewPager2.setCurrentItem(size - 1, false);
        until(runner, () -> feed.fragmentAdapter.getItemCount() > size);

        // The pages watched were sent as history, so the reload starts with one not yet seen.
        pullToRefresh(feed.swipeRefreshLayout);
        until(runner, () -> !feed.swipeRefreshLayout.isRefreshing());
        // The refreshed feed must not start with any of the first four ids, since those were sent
        // as watched history.
        assertFalse(first.subList(0, 4).contains(feed.fragmentAdapter.mediaDetailsInfos.get(0).getId()));

        assertEquals(View.VISIBLE, feed.rl_vip.getVisibility());
        // The first tap on vipClose collapses the VIP banner; the second opens the login screen,
        // which run returns as the top activity.
        feed.vipClose.performClick();
        runner.run(500);
        assertFalse(feed.isVipExpand);
        feed.vipClose.performClick();
        assertEquals(LoginByWxActivity.class, runner.run(200).getClass());
    }

    @Test
    public void setDesktopFromTheHomeFeedAfterAVideoAd() {
        MainActivity main = openApp(runner);
        HomeChildFragment feed = homeFeed(main, 0);
        View setDesktop = feed.getView().findViewById(R.id.tv_setDeskTop);
        setDesktop.performClick();
        // Without overlay permission, the tap only shows a toast and asks for the overlay settings
        // screen with a result.
        assertEquals("请打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivityForResult().intent.getAction());

        // With permission granted, the tap opens the VIP dialog, and the video is set only after
        // the ad.
        ShadowSettings.setCanDrawOverlays(true);
        setDesktop.performClick();
        watchVideo();
        MediaDetailsInfo item = feed.fragmentAdapter.mediaDetailsInfos.get(0);
        // The video is downloaded to <id>.mp4 in the external files directory, set as the
        // wallpaper path and recorded first in history.
        File video = new File(main.getExternalFilesDir(null), item.getId() + ".mp4");
        assertEquals(video.getPath(), VideoWallpaper.videoPath);
        assertTrue(video.length() > 0);
        assertEquals(item.getId(), AppPrefs.getHistory(main).get(0).getId());

        feed.getView().findViewById(R.id.tv_setLock).performClick();
        watchVideo();
        // The lock screen reuses the same downloaded file and passes its path to
        // LockScreenWindowService.
        Intent lock = shadowOf(AppRunner.app()).getNextStartedService();
        assertEquals(LockScreenWindowService.class.getName(), lock.getComponent().getClassName());
        assertEquals(video.getPath(), lock.getStringExtra("path"));
        assertEquals("设置锁屏成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryTabsListAndOpenAnItem() {
        MainActivity main = openApp(runner);
        main.findViewById(R.id.ll_game).performClick();
        // The image category screen fills its first tab with a page of 12 items across 9 tabs.
        until(runner, () -> listed(main.staticFragment, 0) == 12);
        CategoryFragment images = main.staticFragment;
        assertEquals(9, images.tabLayoutOfDynamic.getTabCount());
        assertTrue(category(images, 0).adapter.getData().get(0).getImgUrl().endsWith(".png"));

        main.findViewById(R.id.ll_upload).performClick();
        until(runner, () -> listed(main.dynamicFragment, 0) > 1);
        CategoryFragment videos = main.dynamicFragment;
        assertEquals("风景", videos.tabLayoutOfDynamic.getTabAt(2).getText());
        videos.tabLayoutOfDynamic.getTabAt(2).select();
        // Tab 2 of the video category gets a full first page of 12. Scrolling to item 11 loads the
        // next page, which brings the list to 14, after which load-more is switched off.
        until(runner, () -> listed(videos, 2) == 12);
        CategoryChildFragment scenery = category(videos, 2);
        scenery.recyclerView.scrollToPosition(11);
        until(runner, () -> scenery.adapter.getData().size() == 14);
        assertFalse(scenery.adapter.isLoadMoreEnable());

        scenery.recyclerView.scrollToPosition(0);
        runner.run(200);
        // With the list back at the top, tapping row 1 opens the details pager on that same item.
        RecyclerView.ViewHolder row = scenery.recyclerView.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        until(runner, () -> runner.top() instanceof MediaDetailsActivity);
        MediaFragment pager = ((MediaDetailsActivity) runner.top()).mediaFragment;
        assertEquals(scenery.adapter.getData().get(1).getId(), pager.fragmentAdapter.mediaDetailsInfos.get(pager.viewPager2.getCurrentItem()).getId());
    }

    /** Opens the app, then the details pager on the seventh of the scenery list's first page. */
    private MediaFragment openSceneryPager(ArrayList<MediaDetailsInfo> scenery) {
        MainActivity main = openApp(runner);
        // Fetches the first page with the same arguments the pager is later launched with, so the
        // test knows what the pager holds.
        ApiHelper.getResourceList(0, 1, 3, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                scenery.addAll(((VideoListBean) data).getVideoList());
            }
        });
        until(runner, () -> !scenery.isEmpty());
        // Index 6 opens the pager on the seventh item; the following arguments match the fetch
        // above.
        MediaDetailsActivity.launch(main, 0, scenery, 6, 1, 3);
        until(runner, () -> runner.top() instanceof MediaDetailsActivity);
        return ((MediaDetailsActivity) runner.top()).mediaFragment;
    }

    @Test
    public void mediaDetailsPagesCollectsDownloadsAndGoesTransparent() throws Exception {
        ArrayList<MediaDetailsInfo> scenery = new ArrayList<>();
        MediaFragment pager = openSceneryPager(scenery);
        List<MediaDetailsInfo> pages = pager.fragmentAdapter.mediaDetailsInfos;
        assertEquals(scenery.get(6).getId(), pages.get(pager.viewPager2.getCurrentItem()).getId());

        // The last page asks for page 2; the page on screen stays where it is.
        int last = pages.size() - 1;
        String lastId = pages.get(last).getId();
        // Reaching the last page loads page 2 and appends it, while the current item stays on the
        // page that was shown.
        pager.viewPager2.setCurrentItem(last, false);
        until(runner, () -> pager.fragmentAdapter.getItemCount() > last + 1);
        pages = pager.fragmentAdapter.mediaDetailsInfos;
        assertTrue(ids(pages).containsAll(List.of("1017", "1018")));
        assertEquals(lastId, pages.get(pager.viewPager2.getCurrentItem()).getId());

        MediaChildAdFragment page = pager.fragmentAdapter.fragmentHashMap.get(last);
        View collect = page.rootView.findViewById(R.id.img_collect);
        // Collecting selects the icon and shows the success toast. The operation list then holds
        // only this item, and a second tap deselects it.
        page.rootView.findViewById(R.id.ll_collection).performClick();
        until(runner, collect::isSelected);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
        List<String> liked = new ArrayList<>();
        ApiHelper.getOperationList(0, 1, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                liked.addAll(ids(((VideoListBean) data).getVideoList()));
            }
        });
        until(runner, () -> !liked.isEmpty());
        assertEquals(List.of(lastId), liked);
        page.rootView.findViewById(R.id.ll_collection).performClick();
        until(runner, () -> !collect.isSelected());

        ShadowSettings.setCanDrawOverlays(true);
        // Downloading goes through the VIP dialog and its ad, then leaves <id>.mp4 in external
        // files.
        page.rootView.findViewById(R.id.ll_download).performClick();
        watchVideo();
        assertEquals("下载成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(pager.getActivity().getExternalFilesDir(null), lastId + ".mp4").exists());

        page.rootView.findViewById(R.id.ll_transparent).performClick();
        watchVideo();
        TransparentSettingActivity settings = (TransparentSettingActivity) runner.top();
        Intent start = shadowOf(AppRunner.app()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), start.getComponent().getClassName());
        // The service is started by hand from the intent it was given, because starting a service
        // in this environment only records the intent.
        FloatWindowService window = Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1).get();
        ((SeekBar) settings.findViewById(R.id.sb_transparent)).setProgress(80);
        runner.run(100);
        WindowManager windows = (WindowManager) window.getSystemService(Context.WINDOW_SERVICE);
        View overlay = ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .findFirst().get();
        // A progress of 80 gives a window alpha of 0.2, that is 1 − 80/100, on the overlay window
        // that FloatWindowService added.
        assertEquals(0.2f, ((WindowManager.LayoutParams) overlay.getLayoutParams()).alpha, 0.001f);

        pullToRefresh(pager.swipeRefreshLayout);
        until(runner, () -> !pager.swipeRefreshLayout.isRefreshing());
        // A refresh resets the pager to page 1, starting again from the first item of the list.
        assertEquals(1, pager.page);
        assertEquals(scenery.get(0).getId(), pager.fragmentAdapter.mediaDetailsInfos.get(0).getId());
    }

    /** The port that the app was pointed at, to bring the server back after stopping it. */
    static int port() {
        // The greedy regex removes everything up to the last colon of the server property; for
        // example, "host:8080" becomes 8080.
        return Integer.parseInt(System.getProperty("wallpaper.server").replaceAll(".*:", ""));
    }

    @Test
    public void aCategoryListAsksForAFailedPageAgainAndAFailedRefreshLeavesNoRows() throws Exception {
        MainActivity main = openApp(runner);
        main.findViewById(R.id.ll_upload).performClick();
        until(runner, () -> listed(main.dynamicFragment, 0) > 1);
        CategoryFragment videos = main.dynamicFragment;
        videos.tabLayoutOfDynamic.getTabAt(2).select();
        until(runner, () -> listed(videos, 2) == 12);
        CategoryChildFragment scenery = category(videos, 2);
        // The load-more request for page 2 fails while the server is stopped, and it is retried
        // once the server is back.
        runner.server.stop();
        scenery.recyclerView.scrollToPosition(11);
        runner.run(1_000);
        runner.server.start(port());
        // Up and down again, past the rows that the list keeps aside without binding them again.
        for (int at : new int[]{0, 7, 11}) {
            scenery.recyclerView.scrollToPosition(at);
            runner.run(200);
        }
        until(runner, () -> scenery.adapter.getData().size() == 14);
        runner.run(200);

        runner.server.stop();
        // A refresh that fails while the server is stopped must leave the list with no rows bound.
        pullToRefresh(scenery.swipeRefreshLayout);
        until(runner, () -> !scenery.swipeRefreshLayout.isRefreshing());
        runner.run(200);
        assertEquals(0, scenery.recyclerView.getChildCount());
    }

    @Test
    public void mediaDetailsSetsDesktopDuringARefreshAndTakesAnAnswerAfterItIsLeft() throws Exception {
        MediaFragment pager = openSceneryPager(new ArrayList<>());
        pullToRefresh(pager.swipeRefreshLayout);
        // The set-desktop tap arrives while a refresh is in flight and still takes the permission
        // path, so the toast appears.
        pager.getView().findViewById(R.id.tv_setDeskTop).performClick();
        until(runner, () -> !pager.swipeRefreshLayout.isRefreshing());
        assertEquals("请打开悬浮窗权限", ShadowToast.getTextOfLatestToast());

        // The last page asks for the next one, and the screen goes before the answer comes.
        pager.viewPager2.setCurrentItem(pager.fragmentAdapter.getItemCount() - 1, false);
        // The details screen is torn down before the next page answers, and the 1 s run lets that
        // late answer arrive with the screen gone.
        runner.stack.remove(runner.stack.size() - 1).pause().stop().destroy();
        runner.run(1_000);
    }

    @Test
    public void theImageFeedTakesSetTapsBeforeItsFirstPageCame() {
        MainActivity main = openApp(runner);
        // With the server stopped, a newly added HomeFragment's image tab never gets its first
        // page.
        runner.server.stop();
        HomeFragment home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        runner.run(1_000);
        HomeChildFragment images = (HomeChildFragment) home.adapter.getmFragmentHashMap().get(1);
        // Taps on set-desktop and set-lock before any data must leave the image tab's adapter
        // empty.
        images.getView().findViewById(R.id.tv_setDeskTop).performClick();
        images.getView().findViewById(R.id.tv_setLock).performClick();
        assertEquals(0, images.fragmentAdapter.getItemCount());
    }

    @Test
    public void tabsChangeWithAnInterstitialAndBackLeavesFromHome() {
        MainActivity main = openApp(runner);
        long shown = interstitials("102138407");
        // Switching to the mine tab logs one interstitial for that slot and turns the bottom bar
        // opaque white.
        main.findViewById(R.id.ll_mine).performClick();
        runner.run(300);
        assertEquals(shown + 1, interstitials("102138407"));
        assertEquals(0xFFFFFFFF, ((ColorDrawable) main.ll_bottom.getBackground()).getColor());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press returns to the home tab with a transparent bar. The second only
        // shows the exit toast, and the third finishes the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(main.homeFragment, main.currentFragment);
        assertTrue(main.findViewById(R.id.img_home).isSelected());
        assertEquals(0, ((ColorDrawable) main.ll_bottom.getBackground()).getColor());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再点一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPickedFileUpTo10MbIsUploaded() throws Exception {
        MainActivity main = openApp(runner);
        File picked = new File(main.getCacheDir(), "picked.png");
        // A 2048-byte file is entered into MediaStore and handed back as a pick result with
        // request code 1000, which starts the upload.
        Files.write(picked.toPath(), new byte[2048]);
        ContentValues row = new ContentValues();
        row.put(MediaStore.Video.Media.TITLE, "picked");
        row.put(MediaStore.Video.Media.DATA, picked.getPath());
        row.put(MediaStore.Video.Media.DURATION, 0);
        row.put(MediaStore.Video.Media.SIZE, picked.length());
        Intent result = new Intent().setData(main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row));
        main.onActivityResult(1000, Activity.RESULT_OK, result);
        until(runner, () -> "上传成功！".equals(ShadowToast.getTextOfLatestToast()));
        List<String> uploads = new ArrayList<>();
        // The uploads list must then hold just that file's title.
        ApiHelper.getUploadResources(1, 1, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                for (MediaDetailsInfo info : ((ImageListBean) data).getPhotoList()) {
                    uploads.add(info.getTitle());
                }
            }
        });
        until(runner, () -> !uploads.isEmpty());
        assertEquals(List.of("picked.png"), uploads);

        // A size of 10 × 1024 × 1024 + 1 = 10485761 bytes is one byte over the limit, so the same
        // pick is refused with a toast and nothing is uploaded.
        row.put(MediaStore.Video.Media.SIZE, 10 * 1024 * 1024 + 1);
        main.getContentResolver().update(result.getData(), row, null, null);
        main.onActivityResult(1000, Activity.RESULT_OK, result);
        assertEquals("上传视频文件不能超过10M", ShadowToast.getTextOfLatestToast());
    }
}
