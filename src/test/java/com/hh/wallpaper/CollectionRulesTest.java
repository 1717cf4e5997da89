/*
 * Checks the rules the list screens depend on, against the running server: paging stops at the
 * server's last page, a failed page or refresh is handled, the like toggle follows the server's
 * answer, and uploads are listed per user and per type. Each test begins with home(), seeds data
 * through ApiHelper or direct HTTP calls, opens a screen, and waits with runUntil for server
 * answers. Several tests stop and restart runner.server on WallpaperJobsTest.port() to make
 * requests fail and then succeed again. stopRunner runs before the base class resets the
 * process-wide state.
 */
package com.hh.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.hh.wallpaper.activity.MyCollectActivity;
import com.hh.wallpaper.activity.MyUploadActivity;
import com.hh.wallpaper.adapter.MyCollectAdapter;
import com.hh.wallpaper.adapter.MyUploadAdapter;
import com.hh.wallpaper.adapter.RingPageAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.bean.MusicListBean;
import com.hh.wallpaper.fragment.MyCollectRingFragment;
import com.hh.wallpaper.fragment.MyUploadResourcesFragment;
import com.hh.wallpaper.fragment.RingChildFragment;
import com.hh.wallpaper.fragment.RingFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.ApiHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The rules the collection, upload and ring lists rest on: paging until the server's last page,
 * the like toggle, and uploads that belong to the user who made them.
 */
public class CollectionRulesTest extends AppTestBase {
    /**
     * A fresh runner per test, since JUnit builds a new instance for each one.
     */
    private final AppRunner runner = new AppRunner();

    /**
     * Declared so that field initializers can throw checked exceptions.
     */
    public CollectionRulesTest() throws Exception {
    }

    @After
    public void stopRunner() {
        // Runs before AppTestBase.endProcess clears the static state.
        runner.stop();
    }

    @Test
    public void listsLoadTheNextPageAtTheEndUntilTheLastPage() throws IOException {
        MainActivity main = home();
        RingFragment ringTab = new RingFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ringTab).commitNow();
        runner.run(500);
        RingChildFragment hot = (RingChildFragment) ((RingPageAdapter) ringTab.viewPager.getAdapter()).getmFragmentHashMap().get(0);
        runUntil(() -> hot.adapter.getItemCount() == 10);
        assertEquals(10, hot.adapter.getItemCount());
        // Ten rows is a full first page, so more may follow.
        assertFalse(hot.isLastPage);
        scrollToEnd(hot.recyclerView);
        // Reaching the end loads page 2, which holds only the last two rows (10 + 2 = 12).
        runUntil(() -> hot.adapter.getItemCount() == 12);
        assertEquals(12, hot.adapter.getItemCount());
        assertEquals("最热 12", hot.adapter.getData().get(11).getMuTitle());
        assertTrue(hot.isLastPage);
        // A short page marks the last page and turns load-more off.
        assertFalse(hot.adapter.isLoadMoreEnable());
        scrollToEnd(hot.recyclerView);
        runner.run(1_000);
        // Scrolling to the end again sends no request: the page counter stays at 2.
        assertEquals(2, hot.page);

        for (int i = 0; i < 13; i++) {
            // Thirteen uploads against a page size of 12 give one full page and then one row.
            upload(1, "p" + i + ".png");
        }
        main.startActivity(new Intent(main, MyUploadActivity.class));
        MyUploadActivity uploads = (MyUploadActivity) runner.run(1_000);
        uploads.tabLayout.getTabAt(1).select();
        MyUploadResourcesFragment images = (MyUploadResourcesFragment) ((MyUploadAdapter) uploads.viewPager.getAdapter()).getmFragmentHashMap().get(1);
        runUntil(() -> images.adapter.getItemCount() == 12);
        assertEquals(12, images.adapter.getItemCount());
        scrollToEnd(images.recyclerView);
        runUntil(() -> images.adapter.getItemCount() > 12);
        assertEquals(13, images.adapter.getItemCount());
        // Newest first, so the first upload, p0.png, is the 13th row (index 12).
        assertEquals("p0.png", images.adapter.getData().get(12).getTitle());
        assertTrue(images.isLastPage);
        assertFalse(images.adapter.isLoadMoreEnable());
    }

    @Test
    public void listsAskForAFailedPageAgainAndFailedRefreshesLeaveNoRows() throws Exception {
        MainActivity main = home();
        // Gives the image-upload tab one row for the refresh check below.
        upload(1, "mine.png");
        RingFragment ringTab = new RingFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ringTab).commitNow();
        runner.run(500);
        RingChildFragment hot = (RingChildFragment) ((RingPageAdapter) ringTab.viewPager.getAdapter()).getmFragmentHashMap().get(0);
        runUntil(() -> hot.adapter.getItemCount() == 10);
        runner.server.stop();
        // With the server down, the request for the next page fails.
        scrollToEnd(hot.recyclerView);
        runner.run(1_000);
        // Restarts on the same port, so the app's base URL still works.
        runner.server.start(WallpaperJobsTest.port());
        // Up and down again, past the rows that the list keeps aside without binding them again.
        for (int at : new int[]{0, 5, 9}) {
            hot.recyclerView.scrollToPosition(at);
            runner.run(300);
        }
        // The failed page is requested again once the end is reached, and the list reaches 12.
        runUntil(() -> hot.adapter.getItemCount() == 12);
        assertEquals("最热 12", hot.adapter.getData().get(11).getMuTitle());

        runner.server.stop();
        WallpaperJobsTest.pullToRefresh(hot.swipeRefreshLayout);
        runUntil(() -> !hot.swipeRefreshLayout.isRefreshing());
        // With the server down, a refresh ends with no rows shown instead of keeping the old ones.
        assertEquals(0, hot.recyclerView.getChildCount());

        runner.server.start(WallpaperJobsTest.port());
        main.startActivity(new Intent(main, MyUploadActivity.class));
        MyUploadActivity uploads = (MyUploadActivity) runner.run(1_000);
        uploads.tabLayout.getTabAt(1).select();
        MyUploadResourcesFragment images = (MyUploadResourcesFragment) ((MyUploadAdapter) uploads.viewPager.getAdapter()).getmFragmentHashMap().get(1);
        runUntil(() -> images.adapter.getItemCount() == 1);
        // Lets the first page finish before the server goes down.
        runner.run(200);
        runner.server.stop();
        WallpaperJobsTest.pullToRefresh(images.swipeRefreshLayout);
        runUntil(() -> !images.swipeRefreshLayout.isRefreshing());
        assertEquals(0, images.recyclerView.getChildCount());
    }

    @Test
    public void theLikeToggleFollowsTheServerAndKeepsTheRowWhenItFails() {
        MainActivity main = home();
        CollectionJobsTest.Answer liked = new CollectionJobsTest.Answer();
        // Likes ring 3010 through the API, so the collection list starts with exactly that one
        // ring.
        ApiHelper.setOperation("3010", true, 2, liked);
        runUntil(() -> liked.done);
        MyCollectActivity.launch(main, 2);
        MyCollectActivity collect = (MyCollectActivity) runner.run(1_000);
        MyCollectRingFragment rings = (MyCollectRingFragment) ((MyCollectAdapter) collect.viewPager.getAdapter()).getmFragmentHashMap().get(2);
        runUntil(() -> rings.adapter.getItemCount() == 1);
        MusicBean ring = rings.adapter.getData().get(0);
        assertTrue(ring.isLike());

        row(rings, R.id.ll_collection).performClick();
        runUntil(() -> !ring.isLike());
        assertFalse(ring.isLike());
        // The server's list of liked rings is empty after the unlike.
        assertEquals(new ArrayList<String>(), likedRings());
        // The label reverts to the unliked text.
        assertEquals("收藏", ((TextView) row(rings, R.id.tv_collect)).getText().toString());

        row(rings, R.id.ll_collection).performClick();
        runUntil(ring::isLike);
        assertTrue(ring.isLike());
        // Liking again puts 3010 back on the server.
        assertEquals(List.of("3010"), likedRings());

        runner.server.stop();
        row(rings, R.id.ll_collection).performClick();
        // With the server down, the toggle fails and shows this toast.
        runUntil(() -> "操作失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("操作失败！", ShadowToast.getTextOfLatestToast());
        // A failed request leaves the flag as it was.
        assertTrue(ring.isLike());
    }

    @Test
    public void uploadsListOnlyTheUsersOwnByType() throws IOException {
        MainActivity main = home();
        upload(1, "mine.png");
        // Type 0 is a video and type 1 an image.
        upload(0, "mine.mp4");
        // A second guest uploads an image. It must not appear in this user's lists.
        anotherUserUploads("theirs.png");
        main.startActivity(new Intent(main, MyUploadActivity.class));
        MyUploadActivity uploads = (MyUploadActivity) runner.run(1_000);
        MyUploadAdapter tabs = (MyUploadAdapter) uploads.viewPager.getAdapter();
        // Tab 0 lists videos and tab 1 lists images.
        MyUploadResourcesFragment videos = (MyUploadResourcesFragment) tabs.getmFragmentHashMap().get(0);
        MyUploadResourcesFragment images = (MyUploadResourcesFragment) tabs.getmFragmentHashMap().get(1);
        runUntil(() -> videos.adapter.getItemCount() > 0 && images.adapter.getItemCount() > 0);
        assertEquals("mine.mp4", videos.adapter.getData().get(0).getTitle());
        assertEquals(1, videos.adapter.getItemCount());
        assertEquals("mine.png", images.adapter.getData().get(0).getTitle());
        assertEquals(1, images.adapter.getItemCount());
    }

    private MainActivity home() {
        runner.launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        return (MainActivity) runner.run(15_000);
    }

    private void upload(int type, String name) throws IOException {
        File file = new File(AppRunner.app().getCacheDir(), name);
        // Three bytes are enough, since the lists are checked only by title and count.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        CollectionJobsTest.Answer answer = new CollectionJobsTest.Answer();
        ApiHelper.uploadFile(type, file, answer);
        runUntil(() -> answer.done);
    }

    /** The server's own endpoints, called from another phone: its guest logs in and uploads. */
    private static void anotherUserUploads(String name) throws IOException {
        OkHttpClient http = new OkHttpClient();
        // The server's base address comes from the wallpaper.server system property.
        String api = System.getProperty("wallpaper.server") + "/api/bizhi/";
        // A different deviceId makes the server log in a separate guest.
        RequestBody device = RequestBody.create(MediaType.parse("text/plain"), "{\"deviceId\":\"another-phone\"}");
        String login = http.newCall(new Request.Builder().url(api + "wx/login").post(device).build()).execute().body().string();
        // The token is read from content.authorization in the login reply.
        String token = new JsonParser().parse(login).getAsJsonObject().getAsJsonObject("content").get("authorization").getAsString();
        RequestBody file = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("resourcesType", "1")
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        // The Authorization header ties the upload to that guest. The response is closed because
        // its body is not needed.
        http.newCall(new Request.Builder().url(api + "user/upload").header("Authorization", token).post(file).build()).execute().close();
    }

    private List<String> likedRings() {
        List<String> ids = new ArrayList<>();
        // Collects the ids on success. On failure the list stays empty and the wait still ends.
        CollectionJobsTest.Answer answer = new CollectionJobsTest.Answer() {
            @Override
            public void onSuccess(Object data) {
                for (MusicBean ring : ((MusicListBean) data).getMusicList()) ids.add(ring.getId());
                done = true;
            }
        };
        // Asks for page 1 of liked items of type 2, which are rings.
        ApiHelper.getOperationList(2, 1, answer);
        runUntil(() -> answer.done);
        return ids;
    }

    private static View row(MyCollectRingFragment rings, int id) {
        // Always uses row 0, since the list holds a single ring.
        return rings.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    private void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The time after scrolling lets the last row bind, which is what triggers load-more.
        runner.run(300);
    }

    private void runUntil(BooleanSupplier done) {
        // Up to 100 rounds of 100 ms. At the limit it returns without failing and leaves the
        // assertion to report.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) runner.run(100);
    }
}
