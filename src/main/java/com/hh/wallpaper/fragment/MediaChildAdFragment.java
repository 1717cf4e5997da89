/*
 * Shows one page of a vertical media pager: either a video or image item with author, title and
 * action buttons, or, when the item's layout type is not 0, a full-page draw ad. onCreateView
 * reads the item and its positions from the arguments, inflates the video or image layout and lets
 * initView fill it, so every later method that touches views needs rootView to be set first. The
 * parent pager drives playback through play, reStart and flush, and showFeed adds a feed ad above
 * content pages at most once. Action buttons pass a storage-then-overlay permission check before
 * AdController.requestShow receives the item and an action code.
 */
package com.hh.wallpaper.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.widget.MyVideoPlayer;

import ad.controller.AdController;
import lib.wallpaper.common.ad.DrawAdHelper;
import ad.controller.FeedAdHelper;
import app.network.ApiHelper;
import app.login.AccessibilityUtil;
import app.login.ImageLoader;
import app.login.AppPrefs;
import app.login.ToastUtils;
import app.network.callback.ApiCallback;

public class MediaChildAdFragment extends Fragment {

    /**
     * Set from getActivity() in onCreateView before initView runs, because image loading and the
     * ad helpers in initView use it.
     */
    public Context context;

    /**
     * 0 selects the video layout and the player; any other value selects the image layout. The
     * same value is sent to the server as the media kind.
     */
    public int type = 0;
    public MediaDetailsInfo item;
    public MyVideoPlayer myVideoPlayer;
    public boolean isPlay = false;
    public FeedAdHelper feedAdUtils;
    public DrawAdHelper drawAdUtils;
    public View rootView;
    public int position=0;
    /**
     * position is this page's index, and a currentPosition equal to it makes initView start the
     * video once. The -1 default never matches a page index, so pages built without it do not
     * start by themselves.
     */
    public int currentPosition=-1;

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads item without a null check, so the arguments must carry a MediaDetailsInfo
        // under "data".
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            item = (MediaDetailsInfo) getArguments().get("data");
            position = getArguments().getInt("position");
            currentPosition = getArguments().getInt("currentPosition",-1);
        }
        rootView = inflater.inflate(type == 0 ? R.layout.item_video_page : R.layout.item_home_image_page, null);
        context = getActivity();
        initView();
        return rootView;
    }


    /**
     * Works only after onCreateView, since the lookup goes through rootView; one listener class
     * routes every tapped id.
     */
    public void addClick(int viewId) {
        getView(viewId).setOnClickListener(new ActionClickListener());
    }

    /**
     * 点击事件
     */
    public class ActionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Action codes passed to setWallpaper are 2 for desktop, 3 for lock screen, 4 for
            // transparent and 5 for download; they reach AdController.requestShow unchanged.
            switch (v.getId()) {
                case R.id.ll_setWallpaper://设为桌面壁纸
                    setWallpaper(item, 2, type);
                    break;
                case com.sntech.ads.R.id.ll_download://下载
                    setWallpaper(item, 5, type);
                    break;
                case R.id.tv_setLock://锁屏
                    setWallpaper(item, 3, type);
                    break;
                case R.id.ll_transparent://透明
                    setWallpaper(item, 4, type);
                    break;
                case R.id.ll_collection://收藏
                    collect();
                    break;
            }
        }
    }

    /**
     * Shows an interstitial ad, then asks the server to set the like flag to the opposite of its
     * current value. The local flag and the collect icon flip only on success, so a failed request
     * leaves both unchanged. Two taps before the first reply both send the same new value.
     */
    private void collect() {
        new AdController(getActivity()).showInterstitialAd("102138407");
        ApiHelper.setOperation(item.getId(), !item.isLike(), type, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "操作成功！");
                item.setLike(!item.isLike());
                getView(R.id.img_collect).setSelected(item.isLike());
            }

            @Override
            public void onFailure(String code, String message, String content) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }
        });
    }

    private void initView() {

        // Layout type 0 marks a content page; any other value shows the draw-ad frame instead and
        // skips all content binding and click wiring.
        if (item.getLayoutType() == 0) {
            getView(R.id.frameLayout).setVisibility(View.GONE);
            if (type == 0) {
                // The cover is set even when the video is not started, so pages the pager keeps
                // off screen show a still image.
                myVideoPlayer = (MyVideoPlayer) getView(R.id.mp_video);
                ((MyVideoPlayer) getView(R.id.mp_video)).setCoverImageUrl(item.getVisitUrl());
                // Only the page the pager was opened on starts itself: a page built with position
                // 5 and currentPosition 5 plays, while one with position 6 shows only its cover.
                // The reset lasts only for this view, because onCreateView reads currentPosition
                // from the arguments again.
                if (currentPosition==position) {
                    ((MyVideoPlayer) getView(R.id.mp_video)).setUp( item.getMovUrl(), item.getTitle(), Jzvd.SCREEN_NORMAL);
                    myVideoPlayer.startVideo();
                    currentPosition = -1;
                }
            } else {
                ImageLoader.loadImage(context,item.getImgUrl(),(ImageView) getView(R.id.imageView));
            }

            // A prefix of @ or # is added only when the author or title is present.
            if (!TextUtils.isEmpty(item.getAuthorName())) {
                setText(R.id.tv_author, "@" + item.getAuthorName());
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                setText(R.id.tv_description, "#" + item.getTitle());
            }
            getView(R.id.img_collect).setSelected(item.isLike());

            // Click listeners are attached only on content pages; ad pages get none.
            addClick(R.id.ll_transparent);
            addClick(R.id.ll_collection);
            addClick(com.sntech.ads.R.id.ll_download);
            addClick(R.id.ll_setWallpaper);

        } else {
            getView(R.id.frameLayout).setVisibility(View.VISIBLE);
            // The draw ad plays automatically and is released in onDestroy, not onDestroyView;
            // one made for an earlier view of this page is released before it is replaced.
            if (drawAdUtils != null) drawAdUtils.destroy();
            drawAdUtils = new DrawAdHelper(context);
            drawAdUtils.setAutoPlay(true);
            drawAdUtils.load((FrameLayout) getView(R.id.frameLayout), item.getmAdId());
        }

    }

    /**
     * Pauses rather than releases; does nothing until the video page has a player with a media
     * interface.
     */
    public void flush() {
        if (myVideoPlayer != null) {
            if (myVideoPlayer.mediaInterface != null) {
                myVideoPlayer.mediaInterface.pause();
            }
        }
    }

    /**
     * Runs setUp again before startVideo, so the player is prepared anew from the item's URL. Does
     * nothing on image or ad pages, or before onCreateView has built the view.
     */
    public void play() {
        isPlay = true;
        System.out.println("播放play");
        if (item != null && rootView != null && item.getLayoutType() == 0 && type == 0) {
        System.out.println("播放startVideo");
            ((MyVideoPlayer) getView(R.id.mp_video)).setUp( item.getMovUrl(), item.getTitle(), Jzvd.SCREEN_NORMAL);
            ((MyVideoPlayer) getView(R.id.mp_video)).startVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Uses the same start path as play but leaves isPlay untouched.
     */
    public void reStart() {
        if (item != null && rootView != null && item.getLayoutType() == 0 && type == 0) {
            ((MyVideoPlayer) getView(R.id.mp_video)).setUp( item.getMovUrl(), item.getTitle(), Jzvd.SCREEN_NORMAL);
            ((MyVideoPlayer) getView(R.id.mp_video)).startVideo();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isPlay = isVisibleToUser;
    }

    /**
     * Returns without an ad when the app config is missing or its value is "1". This check is
     * skipped while getContext() is null. The helper is created once and kept, so repeated calls
     * load at most one feed ad, and only on content pages whose view is built.
     */
    public void showFeed() {
        if (getContext() != null) {
            if (AppPrefs.getAppConfig(getActivity()) == null || "1"
                    .equals(AppPrefs.getAppConfig(getActivity()).getValue())) {
                return;
            }
        }
        if (feedAdUtils == null&&item != null && rootView != null && item.getLayoutType() == 0) {

            if (feedAdUtils == null) {
                feedAdUtils = new FeedAdHelper(context);
                feedAdUtils.showFeedAd((FrameLayout) getView(R.id.frameLayoutTop), "102137710");
            }
        }
    }

    /**
     * The ad helpers are kept when the view is re-created and are released only when the fragment
     * itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (drawAdUtils != null) {
            drawAdUtils.destroy();
            drawAdUtils = null;
        }
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
            feedAdUtils = null;
        }
    }

    /**
     * The player's media is released together with the view; a new view gets its player from
     * initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (myVideoPlayer != null) {
            if (myVideoPlayer.mediaInterface != null) {
                myVideoPlayer.mediaInterface.release();
            }
        }
    }

    /**
     * Here target is the action code and mediaType the media kind. Storage permission is checked
     * first (runtime check from API 23), then the overlay permission. Each early return means the user has
     * to tap the action again after granting.
     */
    private void setWallpaper(MediaDetailsInfo item, int target, int mediaType) {
        // The overlay permission is read before the storage check but is acted on only after
        // storage is granted.
        boolean canDrawOverlays = AccessibilityUtil.canDrawOverlays(getActivity());
        // Below API 23 storage permissions are granted at install, so only the overlay check
        // applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

        } else {
            //判断有没有权限
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//没有权限申请权限
                // Request code 0 routes the answer to onRequestPermissionsResult below.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        0);
                return;
            }
        }
        if (!canDrawOverlays) {
            Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            // This call uses request code 1001; the overlay request made after a storage grant
            // uses 0.
            AccessibilityUtil.requestOverlayPermission(getActivity(), 1001);
            return;
        }

        // Reached only when the overlay permission is granted and, on API 23 and later, storage
        // permission too.
        new AdController(getActivity()).requestShow(item.getId(), item.getImgUrl(), target, mediaType);
    }

    /**
     * Only grantResults[0] is tested, which belongs to WRITE_EXTERNAL_STORAGE because it is
     * requested first. A cancelled request (empty arrays) falls through to the overlay
     * check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                openSetting();
            } else {
                if (!AccessibilityUtil.canDrawOverlays(getActivity())) {
                    Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                    AccessibilityUtil.requestOverlayPermission(getActivity(), 0);
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings so a denied permission can be turned on by
     * hand; NEW_TASK starts it as its own task.
     */
    private void openSetting() {
        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingIntent);
    }

    /**
     * Searches rootView rather than calling Fragment.getView(), so it works inside onCreateView
     * before the view is returned. Returns null for ids that are absent from the inflated layout.
     */
    private View getView(int viewId) {
        return rootView.findViewById(viewId);
    }

    /**
     * Skipping empty text keeps the layout's own text in place.
     */
    private void setText(int viewId, String text) {
        if (!TextUtils.isEmpty(text)) {
            ((TextView) getView(viewId)).setText(text);
        }
    }
}
