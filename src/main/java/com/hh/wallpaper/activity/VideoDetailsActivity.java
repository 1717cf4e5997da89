/*
 * Full-screen vertical pager of video wallpapers. The launching intent supplies the list and the
 * start index, and a PagerSnapHelper settles each scroll on one item. A scroll listener releases
 * players and starts the snapped item's video whenever the page changes. currentPosition is shared
 * by three parts: the scroll listener, the adapter (which autostarts the item at that index) and
 * the desktop and lock buttons (which act on that item). Every set action goes through
 * setWallpaper, which checks storage permission, then overlay permission, and only then passes the
 * item's id and video URL to AdController.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.adapter.video.BaseRecAdapter;
import com.hh.wallpaper.adapter.video.BaseRecViewHolder;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.widget.MyVideoPlayer;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.Glide;
import ad.controller.AdController;
import app.login.AccessibilityUtil;

public class VideoDetailsActivity extends AppCompatActivity {
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Index of the snapped page; it starts at the intent's position and changes only when
     * scrolling comes to rest.
     */
    private int currentPosition;
    private VideoAdapter videoAdapter;
    @BindView(R.id.rv_page2)
    public RecyclerView rvPage2;
    /**
     * Replaced by the intent's list when extras exist; otherwise it stays empty and the pager has
     * no items.
     */
    private List<MediaDetailsInfo> urlList;

    private void addListener() {
        this.findViewById(R.id.tv_setDeskTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both bottom buttons act on the item at currentPosition: the desktop button
                // passes 2 and the lock button passes 3.
                setWallpaper(urlList.get(currentPosition), 2);
            }
        });
        this.findViewById(R.id.tv_setLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaper(urlList.get(currentPosition), 3);
            }
        });



        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only the idle state is handled, so the snap view is read after the fling and
                // snap animation have ended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止滑动，获取pagerSnapHelperr定位到的view，之后根据recyclerView的 getChildViewHolder(View) 方法获取viewHolder
                    View view = snapHelper.findSnapView(layoutManager);
                    int thisPosition = recyclerView.getChildAdapterPosition(view);

                    //之前播放过的视频如果被滑走，则释放掉
                    if (currentPosition != thisPosition) {
                        // All players are released before startVideo, so only the newly snapped
                        // page plays.
                        Jzvd.releaseAllVideos();
                        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                        if (vh != null && vh instanceof VideoViewHolder) {
                            VideoViewHolder viewHolder = (VideoViewHolder) vh;
                            viewHolder.mp_video.startVideo();
                        }
                    }
                    // Updated even when unchanged, which keeps the buttons and later onHolder
                    // calls aligned with the visible page.
                    currentPosition = thisPosition;
                }
            }
        });
        // Jumps to the start index without animation; that item starts from onHolder, which
        // compares each bound position with currentPosition.
        rvPage2.scrollToPosition(currentPosition);

    }


    private void initView() {
        urlList = new ArrayList<>();
        if (getIntent().getExtras() != null) {
            // Extras are expected to hold a list of MediaDetailsInfo under "videos" and an int
            // under "position".
            urlList = (List<MediaDetailsInfo>) getIntent().getExtras().get("videos");
            currentPosition = (int) getIntent().getExtras().get("position");
        }

        snapHelper = new PagerSnapHelper();
        // The snap helper makes each fling settle on a single full-height item, and findSnapView
        // later returns that item.
        snapHelper.attachToRecyclerView(rvPage2);

        videoAdapter = new VideoAdapter(urlList);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(videoAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above, content is laid out behind a transparent status bar so that the
        // pages fill the whole screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        //隐藏ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_video_details);
        // bind must follow setContentView so that rv_page2 exists, and it must come before
        // initView, which uses rvPage2.
        ButterKnife.bind(this);

        initView();
        addListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Players are released when the screen loses focus; analytics pause and resume calls
        // bracket the visible period.
        MyVideoPlayer.releaseAllVideos();
        MobclickAgent.onPause(this);
    }

    private void openSetting() {
        // Opens this app's system details page, where the user can grant storage by hand; NEW_TASK
        // launches it in its own task.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Request code 0 is the storage request from setWallpaper. Only the first result
                // is checked, and an empty permissions array counts as success and falls through
                // to the overlay check.
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                    openSetting();
                } else {
                    // Granting storage does not continue the pending action: the overlay request
                    // is made here, and the user taps again to reach AdController.
                    if (!AccessibilityUtil.canDrawOverlays(getApplicationContext())) {
                        Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                        AccessibilityUtil.requestOverlayPermission(this,0);
                    }
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    private void setWallpaper(MediaDetailsInfo wallpaperInfo, int setWallpaperType) {
        // Storage is checked first and overlay second, so a user missing both is asked only for
        // storage on this tap.
        boolean isOverlayGranted = AccessibilityUtil.canDrawOverlays(getApplicationContext());


        // Below API 23 the storage branch is skipped, so only the overlay check applies there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (!isOverlayGranted) {
            Toast.makeText(VideoDetailsActivity.this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            AccessibilityUtil.requestOverlayPermission(this,1001);
        } else {
            // Reached only when both checks pass; the type from the caller (2, 3 or 4) is
            // forwarded unchanged together with the item's id and video URL.
            new AdController(this).requestShow(wallpaperInfo.getId(), wallpaperInfo.getMovUrl(), setWallpaperType, 0);
        }
    }

    /**
     * Binds each MediaDetailsInfo to a full-page player; holders are inflated from item_video_page
     * through BaseRecAdapter's getViewByRes.
     */
    public class VideoAdapter extends BaseRecAdapter<MediaDetailsInfo, VideoViewHolder> {

        public VideoAdapter(List<MediaDetailsInfo> dataList) {
            super(dataList);
        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.item_video_page));
        }

        @Override
        public void onHolder(VideoViewHolder holder, final MediaDetailsInfo wallpaperInfo, int position) {
            // Each item is forced to the RecyclerView's full height so that the snap helper moves
            // one video per screen.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.mp_video.setUp(wallpaperInfo.getMovUrl(), wallpaperInfo.getTitle(), 0);
            // Only the item matching currentPosition autostarts: opening with position 5 starts
            // the item at index 5 when it is bound, while the others show only their poster.
            if (position == currentPosition) {
                holder.mp_video.startVideo();
            }

            // The still image is loaded into the player's poster view and stays visible until
            // playback begins.
            Glide.with(context).load(wallpaperInfo.getImgUrl()).into(holder.mp_video.posterImageView);

            holder.ll_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back control on every page finishes the activity just as the system back
                    // key does.
                    onBackPressed();
                }
            });

            holder.ll_transparent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes type 4 for the item bound to this page, captured when the holder is
                    // bound rather than read from currentPosition.
                    setWallpaper(wallpaperInfo, 4);
                }
            });
        }
    }

    /**
     * Finds the page's views once per holder, so that onHolder can reuse them each time the holder
     * is recycled.
     */
    public class VideoViewHolder extends BaseRecViewHolder {
        public View rootView;
        public MyVideoPlayer mp_video;
        public TextView tv_title;
        public RelativeLayout ll_back;
        public LinearLayout ll_transparent;
        public LinearLayout ll_desktop;
        public LinearLayout ll_lockScreen;

        public VideoViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mp_video = rootView.findViewById(R.id.mp_video);
            tv_title = rootView.findViewById(R.id.tv_title);
            ll_back = rootView.findViewById(R.id.ll_back);
            ll_transparent = rootView.findViewById(R.id.ll_transparent);
            ll_desktop = rootView.findViewById(R.id.ll_desktop);
            ll_lockScreen = rootView.findViewById(R.id.ll_lockScreen);
        }
    }
}
