/*
 * Drives the app from a first guest launch through each collection, ringtone, upload, ring,
 * local-media and fragment screen, asserting on what the user would see and on what the device
 * records. Each test starts with home(), which launches the app and accepts the opening dialog. It
 * then seeds server data through ApiHelper (like, upload) before opening the screen that lists it,
 * waits with runUntil while the server answers on other threads, and taps rows found by row(). The
 * players list is filled by the media-player create listener set in device() and read by
 * assertPlaying. stopRunner runs after each test and before the base class clears process-wide
 * state, because JUnit runs a subclass's @After methods before its superclass's.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hh.wallpaper.activity.ImageDetailsActivity;
import com.hh.wallpaper.activity.LocalImageListActivity;
import com.hh.wallpaper.activity.LocalVideoListActivity;
import com.hh.wallpaper.activity.MediaDetailsActivity;
import com.hh.wallpaper.activity.MyCollectActivity;
import com.hh.wallpaper.activity.MyUploadActivity;
import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.activity.VideoDetailsActivity;
import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.adapter.MyCollectAdapter;
import com.hh.wallpaper.adapter.MyUploadAdapter;
import com.hh.wallpaper.adapter.RingPageAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.fragment.CategoryFragment;
import com.hh.wallpaper.fragment.CategoryMiddleFragment;
import com.hh.wallpaper.fragment.MyCollectRingFragment;
import com.hh.wallpaper.fragment.MyCollectWallpaperFragment;
import com.hh.wallpaper.fragment.MyUploadResourcesFragment;
import com.hh.wallpaper.fragment.RingChildFragment;
import com.hh.wallpaper.fragment.RingFragment;
import com.hh.wallpaper.fragment.VideoFragment;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.widget.MyVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.ApiHelper;
import app.network.callback.ApiCallback;

/**
 * One run per job of collections, ringtones, uploads, rings, local media and the two unrouted
 * fragments, each from the launch method or intent that the code gives it, against the server.
 */
public class CollectionJobsTest extends AppTestBase {
    /**
     * JUnit builds a new instance for each test, so each test gets its own runner and server. Its
     * run(ms) advances the app and returns the activity then in front.
     */
    private final AppRunner runner = new AppRunner();
    /**
     * The shadow of every MediaPlayer created during the test, in creation order. assertPlaying
     * searches it by data source.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    /**
     * Declares Exception because field initializers run as part of the constructor, and a checked
     * exception thrown there must be declared.
     */
    public CollectionJobsTest() throws Exception {
    }

    /** The device: it plays any audio it is given. */
    @Before
    public void device() {
        // Gives every source a 30 000 ms duration and no preparation delay, so any URL the app
        // sets can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Records each new player so a preview started on a background thread can still be found.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void stopRunner() {
        // Runs before AppTestBase.endProcess, so the app is stopped before its static state is
        // cleared.
        runner.stop();
    }

    @Test
    public void collectionsShowTheLikedImagesAndRingsWithTheirRowActions() {
        MainActivity main = home();
        // Type 1 likes images and type 2 likes rings. Each call waits for the server's answer so
        // the lists load all four.
        like("2001", 1);
        like("2003", 1);
        like("3001", 2);
        like("3002", 2);
        MyCollectActivity.launch(main, 1);
        MyCollectActivity collect = (MyCollectActivity) runner.run(1_000);
        MyCollectAdapter tabs = (MyCollectAdapter) collect.viewPager.getAdapter();
        // The adapter keeps its fragments by tab index: 1 holds images, 2 holds rings.
        MyCollectWallpaperFragment images = (MyCollectWallpaperFragment) tabs.getmFragmentHashMap().get(1);
        MyCollectRingFragment rings = (MyCollectRingFragment) tabs.getmFragmentHashMap().get(2);
        runUntil(() -> images.adapter.getItemCount() == 2 && rings.adapter.getItemCount() == 2);
        assertSame(images, tabs.getItem(1));
        // Expects newest first: 2003 was liked after 2001 and comes first.
        assertEquals(Arrays.asList("2003", "2001"), ids(images.adapter.getData()));

        row(images.recyclerView, 1).performClick();
        Activity details = runner.run(1_000);
        assertEquals(MediaDetailsActivity.class, details.getClass());
        assertEquals(1, details.getIntent().getIntExtra("position", 0));
        // The details screen is opened with position 1 and a page extra of -1.
        assertEquals(-1, details.getIntent().getIntExtra("page", 0));
        details.finish();
        // Lets the collections screen come back to the front before the ring tab is used.
        runner.run(300);

        collect.tabLayout.getTabAt(2).select();
        runner.run(500);
        MusicBean first = rings.adapter.getData().get(0);
        assertEquals(Arrays.asList("3002", "3001"), Arrays.asList(first.getId(), rings.adapter.getData().get(1).getId()));
        // Tapping a ring row starts its preview. This is row 0, which holds 3002, the ring liked
        // last.
        row(rings.recyclerView, 0).performClick();
        assertPlaying(first.getAudioUrl());

        row(rings.recyclerView, 0).findViewById(R.id.ll_collection).performClick();
        // The unlike goes through the server, so the flag only flips once the answer arrives.
        runUntil(() -> !first.isLike());
        assertFalse(first.isLike());
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCollectedRingBecomesTheDefaultRingtoneAfterTheRewardAd() {
        MainActivity main = home();
        like("3005", 2);
        like("3006", 2);
        MyCollectActivity.launch(main, 2);
        MyCollectActivity collect = (MyCollectActivity) runner.run(1_000);
        MyCollectRingFragment rings = (MyCollectRingFragment) ((MyCollectAdapter) collect.viewPager.getAdapter()).getmFragmentHashMap().get(2);
        runUntil(() -> rings.adapter.getItemCount() == 2);
        AppOpsManager appOps = main.getSystemService(AppOpsManager.class);
        // With MODE_DEFAULT the app may not write system settings, which sends it to the system's
        // permission screen.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_DEFAULT);
        row(rings.recyclerView, 1).performClick();
        runner.run(300);
        // 设为铃声 asks for storage (allowed), then opens the write-settings screen; nothing else yet.
        Dialog before = ShadowDialog.getLatestDialog();
        row(rings.recyclerView, 1).findViewById(R.id.ll_set).performClick();
        runner.run(300);
        row(rings.recyclerView, 1).findViewById(R.id.ll_set).performClick();
        runner.run(300);
        // Two taps while the permission is missing leave the dialog that was last shown unchanged.
        assertSame(before, ShadowDialog.getLatestDialog());
        // The user allows writing settings there and taps again: a non-member gets the choice.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ALLOWED);
        row(rings.recyclerView, 1).findViewById(R.id.ll_set).performClick();
        runner.run(300);
        // Picks the reward-ad option in the non-member dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video).performClick();
        runUntil(() -> "设置铃声成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Row 1 holds 3005, since 3006 was liked later and is listed first. The ring is saved as
        // <id>.mp3 in the app's external files dir.
        File ring = new File(main.getExternalFilesDir(null), "3005.mp3");
        assertTrue(ring.exists());
        assertEquals("设置铃声成功！", ShadowToast.getTextOfLatestToast());
        Uri ringtone = Uri.parse(Settings.System.getString(main.getContentResolver(), Settings.System.RINGTONE));
        // RINGTONE holds a content URI. pathOf maps it back to the file, which shows the file was
        // added to the media store and set as the default.
        assertEquals(ring.getPath(), DeviceMediaStore.pathOf(ringtone));
    }

    @Test
    public void uploadsOpenInAPagerThatSetsATransparentWallpaper() throws IOException {
        MainActivity main = home();
        upload(png("a.png"));
        upload(png("b.png"));
        // Granted before the screens open, so no permission prompt or overlay screen interrupts
        // the flow.
        allowStorageAndOverlay();
        main.startActivity(new Intent(main, MyUploadActivity.class));
        MyUploadActivity uploads = (MyUploadActivity) runner.run(1_000);
        // Tab 1 lists image uploads, which matches the type 1 that upload() sends.
        uploads.tabLayout.getTabAt(1).select();
        MyUploadAdapter tabs = (MyUploadAdapter) uploads.viewPager.getAdapter();
        MyUploadResourcesFragment images = (MyUploadResourcesFragment) tabs.getmFragmentHashMap().get(1);
        runUntil(() -> images.adapter.getItemCount() == 2);
        assertSame(images, tabs.getItem(1));
        assertEquals(2, images.adapter.getItemCount());

        row(images.recyclerView, 1).performClick();
        WallpaperDetailsActivity pager = (WallpaperDetailsActivity) runner.run(1_000);
        assertEquals(2, pager.viewPager2.getAdapter().getItemCount());
        // The pager opens on the tapped row's index.
        assertEquals(1, pager.viewPager2.getCurrentItem());
        // A ViewPager2's only child is its RecyclerView. Row 1 of that RecyclerView is the page
        // for item 1.
        row((RecyclerView) pager.viewPager2.getChildAt(0), 1).findViewById(R.id.ll_transparent).performClick();
        runner.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video).performClick();
        runUntil(() -> runner.top() instanceof TransparentSettingActivity);
        assertEquals(TransparentSettingActivity.class, runner.top().getClass());
        // The expected local copy is named after the last path segment of the image URL and saved
        // in the external files dir.
        String file = Uri.parse(pager.viewPager2Adapter.getData().get(1).getImgUrl()).getLastPathSegment();
        assertStartedFloatWindow(new File(main.getExternalFilesDir(null), file).getPath());
    }

    @Test
    public void theRingTabsListEachTypeAndTheSearchFindsAndClears() {
        MainActivity main = home();
        RingFragment ringTab = new RingFragment();
        // commitNow attaches the fragment at once, so its views and tabs exist before the first
        // run.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ringTab).commitNow();
        runner.run(500);
        assertEquals(5, ringTab.tabLayout.getTabCount());
        RingPageAdapter pages = (RingPageAdapter) ringTab.viewPager.getAdapter();
        RingChildFragment hot = (RingChildFragment) pages.getmFragmentHashMap().get(0);
        RingChildFragment funny = (RingChildFragment) pages.getmFragmentHashMap().get(2);
        // The first tab gets a first page of 10 and the third tab gets 3 rows.
        runUntil(() -> hot.adapter.getItemCount() == 10 && funny.adapter.getItemCount() == 3);
        assertEquals(10, hot.adapter.getItemCount());
        assertEquals(Arrays.asList("搞笑 01", "搞笑 02", "搞笑 03"), titles(funny.adapter.getData()));
        row(funny.recyclerView, 2).performClick();
        assertPlaying(funny.adapter.getData().get(2).getAudioUrl());

        // The search button opens SearchMusicActivity.
        ringTab.getView().findViewById(R.id.tv_search).performClick();
        SearchMusicActivity search = (SearchMusicActivity) runner.run(500);
        // Typing alone starts the search. No button is pressed.
        search.et_search.setText("北岛");
        runUntil(() -> search.adapter.getItemCount() == 4);
        assertEquals(4, search.adapter.getItemCount());
        // Likes the first result through the server and waits for the flag to flip.
        row(search.recyclerView, 0).findViewById(R.id.ll_collection).performClick();
        runUntil(() -> search.adapter.getData().get(0).isLike());
        assertTrue(search.adapter.getData().get(0).isLike());
        // A query of only spaces empties the list.
        search.et_search.setText("  ");
        runner.run(500);
        assertEquals(0, search.adapter.getItemCount());
        search.et_search.setText("北岛");
        search.et_search.setText("");
        // Types and clears at once, then sends the same search directly and waits for it. Its
        // answer and 200 ms more give any reply to the typed query time to land. The list must
        // still be empty.
        Answer later = new Answer();
        ApiHelper.searchResources("北岛", later);
        runUntil(() -> later.done);
        runner.run(200);
        assertEquals(0, search.adapter.getItemCount());
    }

    @Test
    public void localImagesAndVideosIncludeTheDownloadsAndSetWallpapers() throws IOException {
        MainActivity main = home();
        allowStorageAndOverlay();
        // The external files dir is where downloaded files live. A file placed there must show up
        // with the media-store photo.
        File downloads = main.getExternalFilesDir(null);
        png(new File(downloads, "a.png").getPath());
        File camera = new File(main.getCacheDir(), "camera.png");
        png(camera.getPath());
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.MediaColumns.DATA, camera.getPath());
        // The camera photo is known only through its DATA path in the media store, not through the
        // downloads dir.
        main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        write(new File(downloads, "clip1.mp4"));
        write(new File(downloads, "clip2.mp4"));

        main.startActivity(new Intent(main, LocalImageListActivity.class));
        LocalImageListActivity localImages = (LocalImageListActivity) runner.run(500);
        // The adapter is created only after the files are scanned, so the test waits for it to
        // exist.
        runUntil(() -> localImages.adapter != null);
        // One image from downloads plus one from the media store.
        assertEquals(2, localImages.adapter.getItemCount());
        row(localImages.recyclerView, 1).performClick();
        ImageDetailsActivity image = (ImageDetailsActivity) runner.run(1_000);
        // rv_page2 is the details pager's list. Row 1 is the tapped image's page.
        row(image.findViewById(R.id.rv_page2), 1).findViewById(R.id.ll_transparent).performClick();
        runner.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video).performClick();
        // Finishes whatever screen the choice opened, leaving the service start to check.
        runner.run(1_000).finish();
        // Row 1 is the media-store photo, so the float window gets camera.png's path.
        assertStartedFloatWindow(camera.getPath());
        image.finish();
        localImages.finish();
        // Finishing both screens brings main back to the front before the video list is opened.
        runner.run(300);

        main.startActivity(new Intent(main, LocalVideoListActivity.class));
        LocalVideoListActivity localVideos = (LocalVideoListActivity) runner.run(1_000);
        // Two clips written to downloads give two rows.
        assertEquals(2, localVideos.adapter.getItemCount());
        row(localVideos.recyclerView, 1).performClick();
        VideoDetailsActivity video = (VideoDetailsActivity) runner.run(1_000);
        MyVideoPlayer player = row(video.rvPage2, 1).findViewById(R.id.mp_video);
        // The player on page 1 is loaded with clip 1's URL, so the page matches the tapped row.
        assertEquals(localVideos.mediaDetailsInfos.get(1).getMovUrl(), player.jzDataSource.getCurrentUrl());
        video.findViewById(R.id.tv_setDeskTop).performClick();
        runner.run(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_video).performClick();
        runner.run(1_000);
        // Setting the desktop stores the clip's URL as the live wallpaper's video path.
        assertEquals(localVideos.mediaDetailsInfos.get(1).getMovUrl(), VideoWallpaper.videoPath);
    }

    @Test
    public void theShortVideoWidgetAndTheCategoryHeadersOpen() {
        MainActivity main = home();
        VideoFragment videos = new VideoFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, videos).commitNow();
        runner.run(300);
        // The short-video widget's fragment is the one hosted in fl_content.
        assertSame(videos.dpWidget.getFragment(), videos.getChildFragmentManager().findFragmentById(R.id.fl_content));

        CategoryMiddleFragment categories = new CategoryMiddleFragment();
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, categories).commitNow();
        runner.run(300);
        assertEquals("动态壁纸", categories.tv_dynamic.getText().toString());
        // The dynamic tab starts selected.
        assertTrue(categories.tv_dynamic.isSelected());
        // Tapping the static header moves the pager to page 1 and moves the selection with it.
        categories.tv_static.performClick();
        runner.run(300);
        assertEquals(1, categories.viewPager.getCurrentItem());
        assertTrue(categories.tv_static.isSelected());
        assertFalse(categories.tv_dynamic.isSelected());
        // The cached fragment for page 1 is built with type 1 and shows nine tabs.
        CategoryFragment statics = (CategoryFragment) categories.adapter.fragmentCache.get(1);
        assertEquals(1, statics.type);
        assertEquals(9, statics.tabLayoutOfDynamic.getTabCount());
    }

    // ---- the user's and the device's part ----

    /** A first launch: the user agrees and gets the home tab as a guest. */
    private MainActivity home() {
        runner.launch();
        // Accepts the first-launch dialog. Without this tap main is never reached.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        // Allows up to 15 s for startup and the guest login.
        return (MainActivity) runner.run(15_000);
    }

    private void like(String id, int type) {
        Answer answer = new Answer();
        // Sends a like (true) of the given type straight to the server, outside any screen.
        ApiHelper.setOperation(id, true, type, answer);
        runUntil(() -> answer.done);
    }

    private void upload(File file) {
        Answer answer = new Answer();
        // Uploads as type 1, the image tab's type.
        ApiHelper.uploadFile(1, file, answer);
        runUntil(() -> answer.done);
    }

    /** The server answers on its own threads: the app runs on until it has (10 s at most). */
    private void runUntil(BooleanSupplier done) {
        // Stops early once done holds. After 100 rounds of 100 ms it returns without failing and
        // leaves the following assertion to report.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) runner.run(100);
    }

    /**
     * done is set on success and on failure alike, so a wait ends either way. Callers check the
     * outcome separately.
     */
    static class Answer extends ApiCallback {
        boolean done;

        @Override
        public void onSuccess(Object data) {
            done = true;
        }

        @Override
        public void onFailure(String code, String message, String detail) {
            done = true;
        }
    }

    /** Granted earlier, on the system's screens. */
    private static void allowStorageAndOverlay() {
        // Grants through the shadow of the application, as if the user had already allowed it.
        shadowOf(AppRunner.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
    }

    private File png(String name) throws IOException {
        // A name containing "/" is taken as a full path. Otherwise, as with "a.png", the file goes
        // to the cache dir.
        File file = name.contains("/") ? new File(name) : new File(AppRunner.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8×8 PNG, so any code that decodes the image gets a valid bitmap.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void write(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Gives each clip a small fixed header, so the file exists and is not empty.
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
    }

    private static void assertStartedFloatWindow(String path) {
        Intent service;
        do {
            // Each call consumes one started-service intent, so services started earlier for other
            // reasons are skipped in order.
            service = shadowOf(AppRunner.app()).getNextStartedService();
        } while (!FloatWindowService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(path, service.getStringExtra("path"));
    }

    /** The preview is prepared on a thread of its own. */
    private void assertPlaying(String url) {
        List<ShadowMediaPlayer.State> states = new ArrayList<>();
        // Rebuilds the state list on each poll, so it always reflects the current players for this
        // URL.
        runUntil(() -> {
            states.clear();
            for (ShadowMediaPlayer player : players) {
                if (DataSource.toDataSource(url).equals(player.getDataSource())) states.add(player.getState());
            }
            return states.contains(ShadowMediaPlayer.State.STARTED);
        });
        // Requires exactly one player for the URL and requires it to be started. A second player
        // for the same URL fails the test.
        assertEquals(Arrays.asList(ShadowMediaPlayer.State.STARTED), states);
    }

    private static View row(View list, int position) {
        // Only laid-out rows have a view holder, so the row must be on screen.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> ids(List<MediaDetailsInfo> items) {
        List<String> out = new ArrayList<>();
        for (MediaDetailsInfo item : items) out.add(item.getId());
        return out;
    }

    private static List<String> titles(List<MusicBean> items) {
        List<String> out = new ArrayList<>();
        for (MusicBean item : items) out.add(item.getMuTitle());
        return out;
    }
}
