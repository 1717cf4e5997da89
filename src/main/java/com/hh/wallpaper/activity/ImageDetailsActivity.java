/*
 * Takes a list of media items and a start index from the intent and shows each item as a
 * full-height page in a vertical RecyclerView that snaps one page at a time. currentPosition
 * tracks the page on screen. The desktop and lock screen buttons act on that tracked page, while
 * each page's own transparent button acts on the item bound to that row. All three go through
 * setWallpaper, which checks permissions before handing the item to AdController.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.adapter.video.BaseRecAdapter;
import com.hh.wallpaper.adapter.video.BaseRecViewHolder;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;
import java.util.List;

import ad.controller.AdController;
import app.login.AccessibilityUtil;
import app.login.ImageLoader;

/**
 * Full-screen vertical pager of images, the image counterpart of VideoDetailsActivity: set one as
 * the desktop or lock screen wallpaper, or as the transparent wallpaper.
 */
public class ImageDetailsActivity extends AppCompatActivity {
    private List<MediaDetailsInfo> urlList = new ArrayList<>();
    /**
     * Index into urlList of the page on screen. It starts at the "position" extra (0 when absent),
     * so the buttons work before any scroll, and it is refreshed whenever scrolling comes to rest.
     */
    private int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so older devices keep the normal status bar.
        // The flags let the layout extend under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_image_details);
        if (getIntent().getExtras() != null) {
            // Without extras, urlList stays the empty list from the field, so the pager shows
            // nothing.
            urlList = (List<MediaDetailsInfo>) getIntent().getExtras().get("videos");
            currentPosition = getIntent().getIntExtra("position", 0);
        }
        RecyclerView rvPage2 = findViewById(R.id.rv_page2);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPage2);
        rvPage2.setLayoutManager(layoutManager);
        rvPage2.setAdapter(new ImageAdapter(urlList));
        // Opens at the tapped item; for example, position 3 shows the fourth image first.
        rvPage2.scrollToPosition(currentPosition);
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once a fling settles, the view the snap helper picked gives the adapter
                    // position of the page now showing.
                    currentPosition = recyclerView.getChildAdapterPosition(snapHelper.findSnapView(layoutManager));
                }
            }
        });
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_setDeskTop).setOnClickListener(v -> setWallpaper(urlList.get(currentPosition), 2));
        findViewById(R.id.tv_setLock).setOnClickListener(v -> setWallpaper(urlList.get(currentPosition), 3));
    }

    /**
     * Storage permissions first, then the overlay permission, then AdController (2 desktop, 3 lock
     * screen, 4 transparent; 1 is the image type).
     */
    private void setWallpaper(MediaDetailsInfo info, int target) {
        // On API 23 and up, both storage permissions are requested if either is missing. This tap
        // then ends without setting anything, and so does the overlay branch, so the user has to
        // tap again once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else if (!AccessibilityUtil.canDrawOverlays(getApplicationContext())) {
            Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            AccessibilityUtil.requestOverlayPermission(this, 1001);
        } else {
            new AdController(this).requestShow(info.getId(), info.getImgUrl(), target, 1);
        }
    }

    public class ImageAdapter extends BaseRecAdapter<MediaDetailsInfo, BaseRecViewHolder> {

        public ImageAdapter(List<MediaDetailsInfo> dataList) {
            super(dataList);
        }

        @Override
        public BaseRecViewHolder onCreateHolder() {
            return new BaseRecViewHolder(getViewByRes(R.layout.item_home_image_page));
        }

        @Override
        public void onHolder(BaseRecViewHolder holder, final MediaDetailsInfo info, int position) {
            // Each row is stretched to the RecyclerView's full height, so one image fills a page
            // for the snap helper.
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            ImageLoader.loadImage(context, info.getImgUrl(), (ImageView) holder.itemView.findViewById(R.id.imageView));
            // Uses this row's item rather than currentPosition, so the transparent option applies
            // to the image the button sits on.
            holder.itemView.findViewById(R.id.ll_transparent).setOnClickListener(v -> setWallpaper(info, 4));
        }
    }
}
