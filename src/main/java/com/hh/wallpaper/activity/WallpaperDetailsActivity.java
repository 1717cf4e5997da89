/*
 * Shows a vertically swiping pager of media items passed in through the launch intent, and lets
 * the user set an item as wallpaper, download it or like it. initViews reads the extras, wires
 * pull-to-refresh, the page callback and the item buttons, then jumps to the starting item. The
 * page callback loads more items near the end, preloads the next video and records watch history.
 * urlList, page and isLastPage are shared by the refresh listener, the page callback and getData,
 * whose reply appends to urlList. All wallpaper actions go through setWallpaper, which needs
 * storage and overlay permission before it hands the item to the ad controller.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.HomeViewPager2Adapter;
import com.hh.wallpaper.adapter.MediaAdFragmentAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.widget.MyVideoPlayer;

import java.util.ArrayList;

import ad.controller.AdController;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.AccessibilityUtil;
import app.login.ToastUtils;

public class WallpaperDetailsActivity extends BaseActivity {

    @BindView(R.id.viewPager)
    public ViewPager2 viewPager2;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_setDesktop)
    public RelativeLayout rl_setDesktop;
    @BindView(R.id.rl_setLock)
    public RelativeLayout rl_setLock;

    /**
     * The list travels as a serialized extra, so its elements must be serializable. Pass page -1
     * for a fixed list with no refresh or paging; any other value is the page the list came from,
     * and reaching its last item asks for page + 1.
     */
    public static void launch(Context context, int type, ArrayList<MediaDetailsInfo> urlList, int currentPosition, int page, int categoryId) {
        context.startActivity(new Intent(context, WallpaperDetailsActivity.class)
                .putExtra("type", type)
                .putExtra("list", urlList)
                .putExtra("position", currentPosition)
                .putExtra("page", page)
                .putExtra("categoryId", categoryId)
        );
    }

    /**
     * 0 makes getData read the reply as a video list; any other value reads it as an image list.
     * The same value is sent with watch history, likes and wallpaper requests.
     */
    public int type;
    /**
     * -1 marks a fixed list: refresh only stops the spinner and no further pages are requested.
     */
    public int page = -1;
    public int categoryId;
    /**
     * Set from each server reply; once true, reaching the last item no longer requests a page.
     * Refresh resets it to false.
     */
    public boolean isLastPage = false;
    /**
     * Replaced by the intent's list when extras exist; getData appends to it and refresh clears
     * it, and the adapter is given it again after each load.
     */
    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();
    public HomeViewPager2Adapter viewPager2Adapter;
    public MediaAdFragmentAdapter fragmentAdapter;
    /**
     * Index of the selected page, kept by onPageSelected and read by clickView and onResume.
     */
    public int currentPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallpaper_details;
    }

    @Override
    public void initViews() {
        if (getIntent().getExtras() != null) {
            // type and position are unboxed from the extras, so both must be present; page and
            // categoryId fall back to -1 and 0 when absent.
            type = (int) getIntent().getExtras().get("type");
            urlList = (ArrayList<MediaDetailsInfo>) getIntent().getExtras().get("list");
            currentPosition = (int) getIntent().getExtras().get("position");
            page = getIntent().getExtras().getInt("page", -1);
            categoryId = getIntent().getExtras().getInt("categoryId");
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A fixed list has nothing to reload, so the spinner is stopped at once.
                if (page == -1) {
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    // Restart from page 1, clearing the flag and the list first so the reply
                    // replaces the items rather than extending them.
                    isLastPage = false;
                    urlList.clear();
                    page = 1;
                    getData();
                }
            }
        });

        viewPager2Adapter = new HomeViewPager2Adapter(this, urlList, type);
        viewPager2.setAdapter(viewPager2Adapter);
        // Keeps three pages on each side of the current one attached, so nearby items are already
        // laid out when swiped to.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                viewPager2Adapter.setCurrentPosition(currentPosition);
                System.out.println("onPageSelected===" + position);
                // Example: with 20 items and page 2, selecting index 19 requests page 3. The
                // isLastPage and page -1 checks stop requests for finished or fixed lists.
                if (!isLastPage && page != -1 && position == viewPager2Adapter.getData().size() - 1) {
                    page++;
                    getData();
                }

                // When the next item exists, has layout type 0 and an http or https video URL, its
                // video is preloaded through the app's proxy.
                if (position + 1 < viewPager2Adapter.getData().size()
                        && viewPager2Adapter.getData().get(position + 1).getLayoutType() == 0
                ) {
                    String movUrl = viewPager2Adapter.getData().get(position + 1).getMovUrl();
                    if (!TextUtils.isEmpty(movUrl)
                            && movUrl.startsWith("http")) {
                        MyApplication.getProxy(WallpaperDetailsActivity.this).preload(viewPager2Adapter.getData().get(position + 1).getMovUrl(), 10);
                    }
                }

                // Only layout type 0 items are reported to watch history.
                if (viewPager2Adapter.getData().get(position).getLayoutType() == 0) {
                    ApiHelper.addWatchHistory("" + type, viewPager2Adapter.getData().get(position).getId());
                }
                // The desktop and lock buttons appear only for layout type 0 items and are hidden
                // for every other kind.
                rl_setLock.setVisibility(viewPager2Adapter.getData().get(position).getLayoutType() == 0 ? View.VISIBLE : View.GONE);
                rl_setDesktop.setVisibility(viewPager2Adapter.getData().get(position).getLayoutType() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        viewPager2Adapter.setClickListener(new HomeViewPager2Adapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, final int position) {
                // Each button in an item maps to an action code for setWallpaper: 2 desktop, 3
                // lock, 4 the transparent option, 5 download. The like button goes to collect
                // instead.
                switch (view.getId()) {
                    case R.id.tv_setDeskTop:
                        setWallpaper(viewPager2Adapter.getData().get(position), 2, type);
                        break;
                    case R.id.tv_setLock:
                        setWallpaper(viewPager2Adapter.getData().get(position), 3, type);
                        break;
                    case R.id.ll_transparent:
                        setWallpaper(viewPager2Adapter.getData().get(position), 4, type);
                        break;
                    case com.sntech.ads.R.id.ll_download:
                        setWallpaper(viewPager2Adapter.getData().get(position), 5, type);
                        break;
                    case R.id.ll_collection:
                        collect(position);
                        break;
                }
            }
        });

        // Called after the adapter is set, so the pager opens at the item the list was launched
        // with.
        viewPager2.setCurrentItem(currentPosition);
    }

    /**
     * Checks run in order. On Android 6 and above, a missing read or write storage grant starts a
     * permission request with code 0 and stops. Next, a missing overlay grant shows a toast and
     * opens the overlay setting with code 1001. Only when both pass are the item's id and image
     * URL handed to AdController with the action and type, so after granting the user must tap
     * again.
     */
    private void setWallpaper(MediaDetailsInfo item, int action, int type) {
        boolean isOverlayGranted = AccessibilityUtil.canDrawOverlays(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return;
            }
        }
        if (!isOverlayGranted) {
            Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            AccessibilityUtil.requestOverlayPermission(this, 1001);
            return;
        }
        new AdController(this).requestShow(item.getId(), item.getImgUrl(), action, type);
    }

    /**
     * Handles the activity-level desktop and lock buttons, acting on the item at currentPosition.
     */
    @OnClick({R.id.tv_setDeskTop, R.id.tv_setLock})
    public void clickView(View v) {
        switch (v.getId()) {
            case R.id.tv_setDeskTop:
                setWallpaper(viewPager2Adapter.getData().get(currentPosition), 2, type);
                break;
            case R.id.tv_setLock:
                setWallpaper(viewPager2Adapter.getData().get(currentPosition), 3, type);
                break;

        }
    }

    /**
     * Shows an interstitial ad, then sends the opposite of the item's current like state. On
     * success the local flag flips to match, the collect icon in the holder the adapter returns is
     * updated at once, and the item is rebound. On failure only a toast appears.
     */
    private void collect(int position) {
        new AdController(this).showInterstitialAd("YOUR_AD_SLOT_ID");
        ApiHelper.setOperation(viewPager2Adapter.getData().get(position).getId(), !viewPager2Adapter.getData().get(position).isLike(), type, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(WallpaperDetailsActivity.this, "操作成功！");
                // The flag flips only after the server accepts, so local state does not run ahead
                // of the request.
                viewPager2Adapter.getData().get(position).setLike(!viewPager2Adapter.getData().get(position).isLike());
                HomeViewPager2Adapter.ViewHolder holder = viewPager2Adapter.getHolder();
                if (holder != null) {
                    holder.getView().findViewById(R.id.img_collect).setSelected(
                            viewPager2Adapter.getData().get(position).isLike()
                    );
                }
                viewPager2Adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(String code, String message, String msgDescription) {
                ToastUtils.showToast(WallpaperDetailsActivity.this, "操作失败！");
            }
        });
    }

    /**
     * Requests the current page for this type and category. A null reply leaves dataList empty and
     * isLastPage unchanged. A non-empty result is appended to urlList, and the adapter receives
     * the whole list. The spinner stops on both success and failure, and page is not rolled back
     * when a request fails.
     */
    private void getData() {
        ApiHelper.getResourceList(type, page, categoryId, new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                ArrayList<MediaDetailsInfo> dataList = new ArrayList<>();
                if (type == 0) {
                    VideoListBean videoListBean = (VideoListBean) object;
                    if (videoListBean != null) {
                        isLastPage = videoListBean.isLastPage();
                        dataList = videoListBean.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) object;
                    if (imageListBean != null) {
                        isLastPage = imageListBean.isLastPage();
                        dataList = imageListBean.getPhotoList();
                    }
                }
                if (dataList != null && dataList.size() > 0) {
                    urlList.addAll(dataList);
                    viewPager2Adapter.setMediaDetailsInfos(urlList);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String code, String message, String msgDescription) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases all video players whenever the activity pauses.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives the adapter the selected index again on return, pairing with the release in
        // onPause.
        viewPager2Adapter.setCurrentPosition(currentPosition);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the storage request from setWallpaper. If the first listed permission is
        // denied, the user is sent to app settings. If storage was granted but the overlay grant
        // is still missing, the overlay setting is opened instead.
        if (requestCode == 0) {
            if ((permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
                Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                openSetting();
            } else if (!AccessibilityUtil.canDrawOverlays(this)) {
                Toast.makeText(this, "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                AccessibilityUtil.requestOverlayPermission(this, 0);
            }
        }
    }

    /**
     * Opens this app's page in system settings; NEW_TASK lets it start as its own task.
     */
    private void openSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
