/*
 * Shows a vertical, swipeable pager of video wallpapers (type 0) or image wallpapers (any other
 * type) and lets the user set the current one as desktop or lock-screen wallpaper. Data flows from
 * ApiHelper.getFirstResources into urlList, where AdPrefs.insertAds may reshape it, and then into
 * MediaAdFragmentAdapter. The page-change callback tracks currentPosition, loads more items at the
 * last page and counts swipes to time interstitial ads. Setting a wallpaper first needs storage
 * permission, then overlay permission, and only then goes to AdController.requestShow. A VIP
 * banner slides out of view and back by 90dp, and onResume decides whether it shows at all.
 */
package com.hh.wallpaper.fragment;

import android.Manifest;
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
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import cn.jzvd.Jzvd;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.MediaAdFragmentAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;

import ad.controller.AdController;
import ad.controller.DisplayUtils;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.AccessibilityUtil;
import app.login.AdPrefs;
import app.login.AppPrefs;
import app.login.ToastUtils;
import app.login.AppActions;

public class HomeChildFragment extends Fragment {
    public SwipeRefreshLayout swipeRefreshLayout;
    public ViewPager2 viewPager2;
    public MediaAdFragmentAdapter fragmentAdapter;
    public RelativeLayout rl_setDesktop, rl_setLock, rl_vip;
    /**
     * Cached view bounds. onPageScrolled fills them once, while deskLeft is still 0; expandVip
     * also fills the vip set while vipLeft is 0. A view whose left edge really is 0 is therefore
     * measured again on each pass.
     */
    public int deskLeft, deskRight, deskTop, deskBottom, lockLeft, lockRight, lockTop, lockBottom, vipLeft, vipRight, vipTop, vipBottom;
    /**
     * The adapter is built with this same list, but getData may replace it with the list insertAds
     * returns. That list is handed back to the adapter, so index i here matches adapter page i.
     */
    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();
    public  MediaDetailsInfo firstData; //首页的第一个壁纸
    /**
     * Comes from the "type" argument and stays 0 when there are no arguments; it picks the
     * response bean class and is sent with every API call.
     */
    public int type; //0视频  1图片
    public int currentPosition = -1;
    public boolean isCreated = false;
    /**
     * Overwritten with the last-page flag of each successful response that carries a bean.
     */
    public boolean isLastPage = false;
    /**
     * Reset to true whenever the pager rests at offset 0, and set false once a drag passes half
     * the pager height.
     */
    public boolean isBottomToTop = true;
    /**
     * Flipped only in onAnimationEnd, so it describes the finished slide; a call made during the
     * 200 ms run still reads the old state.
     */
    public boolean isVipExpand = true;
    public ImageView img_vip;
    public View vipClose;
    public int clickCloseVipCount = 0;
    /**
     * Counts page changes after the first selection and drives the interstitial interval.
     */
    public long scrollCount = 0L;


    /**
     * Requests resources for the current type; the same call serves both pull-to-refresh and
     * loading more at the end of the list.
     */
    private void getData() {
        ApiHelper.getFirstResources(type, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Only a refresh clears the list and adapter, so fresh results replace the old
                // ones; a load-more keeps existing items and appends.
                if (swipeRefreshLayout.isRefreshing()) {
                    urlList.clear();
                    fragmentAdapter.clear();
                }
                ArrayList<MediaDetailsInfo> datas = new ArrayList<>();
                // A null bean leaves datas empty and isLastPage unchanged.
                if (type == 0) {
                    VideoListBean videoListBean = (VideoListBean) data;
                    if (videoListBean != null) {
                        isLastPage = videoListBean.isLastPage();
                        datas = videoListBean.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) data;
                    if (imageListBean != null) {
                        isLastPage = imageListBean.isLastPage();
                        datas = imageListBean.getPhotoList();
                    }
                }
                // A null or empty page leaves the list alone, but the spinner is still stopped
                // below.
                if (datas != null && datas.size() > 0) {
                    // oldSize is read before appending and passed to insertAds with the grown
                    // list. For example, 10 items plus 8 new passes oldSize 10 and a list of 18;
                    // the returned list becomes urlList.
                    int oldSize = urlList.size();
                    urlList.addAll(datas);
                    urlList = AdPrefs.insertAds(oldSize, urlList);
                    System.out.println("oldSize = " + oldSize);
                    // Passes the possibly new list object so the adapter and urlList keep the same
                    // indexes.
                    fragmentAdapter.setMediaDetailsInfos(urlList);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFail(String code, String msg, String desc) {
                // On failure the list is unchanged; only the spinner stops.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sends the opposite of the item's current like flag for item pos, which must be a valid index
     * into urlList; the result is only shown as a toast.
     */
    private void collect(int pos) {
        ApiHelper.setOperation(urlList.get(pos).getId(), !urlList.get(pos).isLike(), type, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "操作成功！");
            }

            @Override
            public void onFail(String code, String msg, String desc) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }
        });
    }

    /**
     * Runs on every resume, for example after coming back from the VIP page, so membership changes
     * are reflected in the banner.
     */
    @Override
    public void onResume() {
        super.onResume();
        flushVip();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_child, null);
        // Set once the view is built.
        isCreated = true;
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        viewPager2 = rootView.findViewById(R.id.viewPager);
        rl_setDesktop = rootView.findViewById(R.id.rl_setDesktop);
        rl_setLock = rootView.findViewById(R.id.rl_setLock);
        img_vip = rootView.findViewById(R.id.img_vip);
        rl_vip = rootView.findViewById(R.id.rl_vip);
        vipClose = rootView.findViewById(R.id.vip_close);
        vipClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click toggles the banner and the second opens the VIP page (the
                // first test has already counted it); from the third on, the clock's millisecond
                // parity chooses between opening the VIP page and toggling again.
                if (clickCloseVipCount++ == 0) {
                    expandVip();
                } else if (clickCloseVipCount == 2) {
                    AppActions.goToVipPage(getActivity(), 1);
                } else {
                    if (System.currentTimeMillis() % 2 == 0) {
                        AppActions.goToVipPage(getActivity(), 1);
                    } else {
                        expandVip();
                    }
                }
            }
        });

        // type must be known before the first-item cache, the adapter and getData use it.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }

        // On the video tab the cached home item goes in at index 0 before any fetch, so a page can
        // show at once; a refresh clears it with the rest.
        if (type == 0) {
            firstData = AppPrefs.getHomeFirstData(getActivity());
            if (firstData != null) urlList.add(firstData);
        }
        // Target 2 is the desktop wallpaper; the lock-screen button below passes 3.
        rootView.findViewById(R.id.tv_setDeskTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPosition stays -1 until onPageSelected has shown a page; until then
                // there is nothing to set.
                if (currentPosition == -1) return;
                setWallpaper(urlList.get(currentPosition), 2, type);
            }
        });
        rootView.findViewById(R.id.tv_setLock).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPosition == -1) return;
                setWallpaper(urlList.get(currentPosition), 3, type);
            }
        });

        // The adapter receives this fragment and the same urlList object, so items added before
        // setMediaDetailsInfos are already in its list.
        fragmentAdapter = new MediaAdFragmentAdapter(getActivity(), this, urlList, type);
        viewPager2.setAdapter(fragmentAdapter);
        viewPager2.setOffscreenPageLimit(5);  //设置预加载Fragment的个数
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL); //设置viewpager2为垂直方向

        // 通过ViewPager2控制Fragment的选择
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Only logs the scroll state.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                System.out.println("移动=======state" + state);
            }

            // Any movement slides a retracted VIP banner back, because expandVip reverses
            // whichever state the banner is in.
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                if (!isVipExpand) {
                    expandVip();
                }
                // Example: a pager 2000px high dragged to 1200px passes the 1000px half, so
                // isBottomToTop turns false; pxOffset below then becomes 2000 - 1200 = 800.
                if (positionOffsetPixels == 0) {
                    isBottomToTop = true;
                } else {
                    if (positionOffsetPixels > (viewPager2.getHeight() / 2) && isBottomToTop) {
                        isBottomToTop = false;
                    }
                }
                // Read on the first scroll rather than in onCreateView, because getLeft/getTop
                // give 0 until the layout pass has run.
                if (deskLeft == 0) {
                    deskLeft = rl_setDesktop.getLeft();
                    deskRight = rl_setDesktop.getRight();
                    deskTop = rl_setDesktop.getTop();
                    deskBottom = rl_setDesktop.getBottom();
                    lockLeft = rl_setLock.getLeft();
                    lockRight = rl_setLock.getRight();
                    lockTop = rl_setLock.getTop();
                    lockBottom = rl_setLock.getBottom();
                    vipLeft = rl_vip.getLeft();
                    vipRight = rl_vip.getRight();
                    vipTop = rl_vip.getTop();
                    vipBottom = rl_vip.getBottom();
                }
                System.out.println("移动=======positionOffset:" + positionOffset + "\t" + "positionOffsetPixels:" + positionOffsetPixels);
                DisplayUtils.dp2px(getActivity(), 120.0F);
                // Example: at offset 300 with isBottomToTop true, pxOffset is 300 and pxScrollDown
                // is 150.
                int pxOffset = 0;
                if (isBottomToTop) {
                    pxOffset = positionOffsetPixels;
                } else {
                    pxOffset = viewPager2.getHeight() - positionOffsetPixels;
                }

                int pxScrollDown = pxOffset / 2;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With no items, the method returns before currentPosition changes, so it stays -1
                // and the set buttons do nothing.
                if (urlList.size() == 0) {
                    return;
                }
                // The first real selection only records the position; later changes to a different
                // page each add one.
                if (currentPosition != position && currentPosition != -1) {
                    scrollCount++;
                }
                currentPosition = position;
                // The adapter is told which page is now current; play() sends the same value again
                // later.
                fragmentAdapter.setCurrentPosition(position);

                // scrollCount is still 0 on the first selection, so an interstitial shows on the
                // first page too; with a force count of 5 it then shows at counts 5, 10, 15. A
                // configured count of 0 is read as 5, so the divisor is never zero.
                if (scrollCount % AppPrefs.getAppConfig(getActivity()).getForceAdICount() == 0) {
                    new AdController(getActivity()).showInterstitialAd("YOUR_INTERSTITIAL_AD_ID");
                }
                System.out.println("onPageSelected===" + position);
                // Reaching the last index fetches more; with 20 items, selecting position 19 calls
                // getData.
                if (currentPosition == urlList.size() - 1) {
                    getData();
                }
                //缓存视频
                if (position + 1 < urlList.size() && urlList.get(position + 1).getLayoutType() == 0) {
                    String url = urlList.get(position + 1).getMovUrl();
                    if (!TextUtils.isEmpty(url) && url.startsWith("http"))
                        MyApplication.getProxy(getActivity()).preload(urlList.get(position + 1).getMovUrl(), 10);
                }
                // Only layout type 0 items are added to watch history and stored as the last
                // visited resource.
                if (urlList.get(position).getLayoutType() == 0) {
                    ApiHelper.addWatchHistory(type + "", urlList.get(position).getId());
                    MyApplication.setLastVisitResource(urlList.get(position).getId(), type);
                }
            }

        });

        //下拉刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Video players are released before reloading, because the refresh clears the list
                // they play from.
                if(type == 0) Jzvd.releaseAllVideos();
                getData();
            }
        });
        // Initial load; it appends after any cached first item.
        getData();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Re-sends currentPosition to the adapter, which can be -1 if no page has been selected yet.
     */
    public void play() {
        fragmentAdapter.setCurrentPosition(currentPosition);
    }

    //先获取存储权限和悬浮窗权限，再设置壁纸（target: 2桌面 3锁屏）
    private void setWallpaper(MediaDetailsInfo mediaDetailsInfo, int target, int type) {
        boolean canDrawOverlays = AccessibilityUtil.canDrawOverlays(getActivity());
        // Runtime storage checks apply from API 23 (M) on; below that the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Request code 0 is the one onRequestPermissionsResult handles.
            requestPermissions(perms, 0);
        } else if (!canDrawOverlays) {
            Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            AccessibilityUtil.requestOverlayPermission(getActivity(), 1001);
        } else {
            new AdController(getActivity()).requestShow(mediaDetailsInfo.getId(), mediaDetailsInfo.getImgUrl(), target, type);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only the first result, WRITE_EXTERNAL_STORAGE given the array order, is checked. An
            // empty permissions array, as with a cancelled request, falls into the else branch.
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                openSetting();
            } else {
                // After storage is granted, this chains to the overlay check but does not set the
                // wallpaper.
                if (!AccessibilityUtil.canDrawOverlays(getActivity())) {
                    Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                    AccessibilityUtil.requestOverlayPermission(getActivity(), 0);
                }
            }
        }
    }


    //权限设置
    private void openSetting() {
        // Opens this app's details page in system settings so the user can grant storage by hand.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Slides the VIP banner horizontally in 200 ms. When expanded it moves from 0 to -90dp, and
     * when retracted it moves from -90dp back to 0. fillAfter keeps the drawn end position, since
     * TranslateAnimation moves only the drawing and not the layout bounds.
     */
    private void expandVip() {
        // Uses the same lazy bounds capture as onPageScrolled, in case the banner toggles before
        // any scroll.
        if (vipLeft == 0) {
            vipLeft = rl_vip.getLeft();
            vipRight = rl_vip.getRight();
            vipTop = rl_vip.getTop();
            vipBottom = rl_vip.getBottom();
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(isVipExpand ? 0 : -DisplayUtils.dp2px(getActivity(), 90), isVipExpand ? -DisplayUtils.dp2px(getActivity(), 90) : 0, 0,   0);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(0);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        rl_vip.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isVipExpand) {
                    isVipExpand = false;
                } else {
                    isVipExpand = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void flushVip() {
        // The banner is hidden when the app config value is "1", or when the user has member
        // status "1" and memberEnd, compared in epoch milliseconds, is still in the future.
        // Otherwise it is shown with a click that opens the VIP page, and the listener is set
        // again on each resume.
        if ("1".equals(AppPrefs.getAppConfig(getActivity()).getValue()) || (MyApplication.getUserInfo() != null
                && "1".equals(MyApplication.getUserInfo().getMemberStatus())
                && System.currentTimeMillis() < MyApplication.getUserInfo().getMemberEnd())) {
            rl_vip.setVisibility(View.GONE);
        } else {
            rl_vip.setVisibility(View.VISIBLE);
            rl_vip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppActions.goToVipPage(getActivity(), 1);
                }
            });
        }
    }
}
