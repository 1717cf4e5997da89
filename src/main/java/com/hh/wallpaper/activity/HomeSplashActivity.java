/*
 * Runs the launch screen, which shows at most a splash ad or a feed ad before moving on. On a cold
 * start it chains device-id lookup, a phone-number environment check, server config, login and
 * user info, and only then starts a 30 ms progress loop that requests a mediated splash ad. The
 * splash price and the feed price sit in shared fields, and biddingAndShow or errorAndShow keeps
 * one ad based on them; a six-second skip timer covers the feed case. maxCount counts ad rounds,
 * and goToMainActivity spends one per call, replaying a round at 1 and leaving the page at 0.
 */
package com.hh.wallpaper.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashMinWindowListener;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.EB_BackToFront;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.widget.MySplashProgressView;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import app.device.id.oaid.OaidCallback;
import app.device.id.oaid.OaidHelper;
import ad.controller.AppInitUtils;
import ad.controller.FeedAdHelper;
import ad.controller.MinWindowManager;
import app.callback.DownloadCallback;
import app.network.ApiHelper;
import app.network.BizhiUserApi;
import app.network.callback.ApiCallback;
import app.login.AdPrefs;
import app.login.AppActions;
import app.login.AppPrefs;
import app.login.JsonUtils;
import app.login.OneClickLoginHelper;
import app.login.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 开屏广告
 *
 */
public class HomeSplashActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "JUZHEN_WALLPAPER_TAG" + HomeSplashActivity.class.getSimpleName();
    //开屏广告加载超时时间
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;
    public MyAppServerConfigInfo configInfo;
    public FeedAdHelper feedAdUtils;
    public MySplashProgressView progressBar;
    public RelativeLayout rl_screenBg;
    /**
     * Rounds of ad display still owed. It starts at 2 on a cold start and is set to 1 for the
     * background-return and brought-to-front paths. goToMainActivity decrements it, and it also
     * selects the progress cap in the runnable, the preload argument in onAdDismiss and whether
     * removeSplashView destroys the ad.
     */
    public int maxCount = 2;//1：按home 2：非按home
    /**
     * Progress loop reposted every 30 ms. Before an ad request has begun, each tick adds 1, so a
     * run where no ad is ever requested goes from 0 to 100 in about 100 ticks, roughly three
     * seconds, and then leaves through goToMainActivity. Once mHasLoaded is set, the bar stops
     * growing, so the exit then comes from the ad callbacks or the skip timer.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (progressBar.getProgress() != 100) {
                if (!mHasLoaded) {


                    progressBar.setProgress(progressBar.getProgress() + 1);

                } else {
                    // Caps after a request has started: 30 in the two-round mode and 90 in the
                    // one-round mode. For example, a cold start that requests at progress 12
                    // climbs to 30 and holds there.
                    if (progressBar.getProgress() < 30 && maxCount == 2) {
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    } else if (progressBar.getProgress() < 90 && maxCount == 1) {
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    }


                }
                // isShowAd is set by the skip timer's first tick. After that the runnable stops
                // rescheduling itself, and the timer's finish becomes the exit. It also stops once
                // the page is finishing.
                if (!isShowAd && !isFinishing()) {
                    new Handler().postDelayed(runnable, 30);
                }
                // The splash request needs a saved config whose value is not "1" and a loaded
                // mediation config. mHasLoaded keeps later ticks from requesting again. A failed
                // load clears that flag, so a following tick may request again if the page is
                // still in its round.
                MyAppServerConfigInfo appServerConfigInfo = AppPrefs.getConfigInfo(HomeSplashActivity.this);
                if (appServerConfigInfo != null && !TextUtils.equals("1", appServerConfigInfo.getValue()) && GMMediationAdSdk.configLoadSuccess()) {
                    if (!mHasLoaded) {
                        loadSplashAd();
                    }
                }
            } else {
                // At 100 the loop does not repost. It hands off only when no skip countdown is
                // running, because the timer's finish owns the exit in that case.
                if (!isShowAd) {
                    goToMainActivity();
                }
            }
        }
    };
    public boolean backToFront = false;
    public int phoneType;
    /**
     * Callbacks for the splash ad built in loadSplashAd. They feed splashEcpm into the price
     * comparison and route dismiss and skip back to goToMainActivity.
     */
    public GMSplashAdListener mSplashAdListener = new GMSplashAdListener() {
        @Override
        public void onAdShow() {
            if (mTTSplashAd == null) {
                return;
            }
            GMAdEcpmInfo showEcpm = mTTSplashAd.getShowEcpm();

            if (showEcpm != null) {
                System.out.println("开屏广告=====================Splash费用:" + showEcpm.getPreEcpm());
                System.out.println("开屏广告=====================getCustomAdNetworkPlatformName:" + showEcpm.getCustomAdNetworkPlatformName());
                System.out.println("开屏广告=====================getAdNetworkPlatformName:" + showEcpm.getAdNetworkPlatformName());
                // An empty preEcpm is counted as 0.1, so a shown ad still takes part in
                // biddingAndShow, whose branches read 0 as "no result yet". For example, "12.5"
                // gives 12.5, and an empty string gives 0.1.
                splashEcpm = TextUtils.isEmpty(showEcpm.getPreEcpm()) ? 0.1 : Double.parseDouble(showEcpm.getPreEcpm());
                // Reports the show with action 0. The click callback below reports the same price
                // info with action 1.
                AppActions.handleAdAction(mSplashContainer, showEcpm, 0);
                biddingAndShow("");
            }
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdShowFail(AdError adError) {
            Log.d(TAG, "onAdShowFail");
            // -1 marks the splash side as failed. errorAndShow then keeps the feed ad if it has a
            // positive price, or leaves if both sides failed.
            splashEcpm = -1;
            errorAndShow();
        }

        @Override
        public void onAdDismiss() {
            Log.d(TAG, "onAdDismiss");
            // Preload argument 0 in the first of two rounds and 1 otherwise. onAdSkip and load
            // failures pass 1.
            if (maxCount == 2) {
                AppActions.preloadAds(HomeSplashActivity.this, 0);
            } else {
                AppActions.preloadAds(HomeSplashActivity.this, 1);
            }
            // When the ad flagged by isBaiduSplashAd was clicked and the page has paused,
            // navigation is left to onResume, which tests the same three flags.
            if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
                return;
            }
            goToMainActivity();
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");

            AppActions.preloadAds(HomeSplashActivity.this, 1);
            goToMainActivity();
        }

        @Override
        public void onAdClicked() {
            // Set before the null check, so onResume sees any click even when no ad object
            // remains.
            baiduSplashAdClicked = true;
            Log.d(TAG, "onAdClicked");
            if (mTTSplashAd == null) {
                return;
            }
            GMAdEcpmInfo showEcpm = mTTSplashAd.getShowEcpm();
            if (showEcpm != null) {
                System.out.println("开屏广告=====================Splash费用:" + showEcpm.getPreEcpm());
                System.out.println("开屏广告=====================getCustomAdNetworkPlatformName:" + showEcpm.getCustomAdNetworkPlatformName());
                System.out.println("开屏广告=====================getAdNetworkPlatformName:" + showEcpm.getAdNetworkPlatformName());
                AppActions.handleAdAction(mSplashContainer, showEcpm, 1);
            }
        }
    };
    /**
     * Host for the splash ad view. initSplashMinWindowData reads its first child, removeSplashView
     * empties it, and onDestroy empties it again.
     */
    private FrameLayout mSplashContainer;
    /**
     * Set in onStop, so the next onResume ends the current round through goToMainActivity.
     */
    private boolean mForceGoMain;//是否强制跳转到主页面
    private UMTokenResultListener mCheckListener;
    private UMTokenResultListener mTokenResultListener;
    private FrameLayout feed_container;
    private TextView tv_skip;
    private RelativeLayout rl_skip;
    private TextView tv_adTip;
    private String mAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
    /**
     * True from the start of an ad request until a load failure, a timeout, a round reset or the
     * timer's finish. It gates both the request in the runnable and the progress cap.
     */
    private boolean mHasLoaded = false;
    /**
     * Set after a successful load when the ad network platform id equals 6. Together with onPaused
     * and baiduSplashAdClicked, it defers navigation to onResume.
     */
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    private boolean onPaused = false;
    private UMVerifyHelper mPhoneNumberAuthHelper;
    /**
     * Passed to MinWindowListener. When true, the mini window animates over this page, and
     * removeSplashView leaves the container alone while the mini window shows.
     */
    private boolean showInCurrent = false;
    private MinWindowListener mSplashMinWindowListener;

    private GMSplashAd mTTSplashAd;

    private boolean sdkAvailable = true;

    /**
     * True while the skip countdown runs. Each timer tick sets it, and the timer's finish,
     * goToMainActivity's round reset and the both-failed branch of errorAndShow clear it.
     */
    private boolean isShowAd = false;

    /**
     * Set only on the brought-to-front path. When the rounds are spent, goToMainActivity then just
     * finishes instead of choosing a next screen.
     */
    private boolean isClickHome = false;

    /**
     * Prices from the two ad sources. 0 means not reported, -1 means failed, and a positive value
     * is the reported eCPM, with a zero or empty report turned into 0.1.
     */
    private double feedEcpm = 0;
    private double splashEcpm = 0;

    /**
     * Six-second countdown with one-second ticks, started only when the feed ad is kept. Each tick
     * writes the whole seconds left into the skip label. On finish it hides the skip button,
     * clears the feed ad, prices and flags, and leaves through goToMainActivity.
     */
    private CountDownTimer timer = new CountDownTimer(6000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_skip.setText("跳过 " + millisUntilFinished / 1000);
            isShowAd = true;
        }

        @Override
        public void onFinish() {
            rl_skip.setVisibility(View.GONE);
            feedEcpm = 0;
            isShowAd = false;
            mHasLoaded = false;
            feedAdUtils.destroy();
            feed_container.removeAllViews();
            goToMainActivity();
        }
    };

    /**
     * Starts this page from elsewhere, with backToFront choosing the one-round path that finishes
     * afterwards. Nothing starts while AdPrefs reports the launch as blocked.
     */
    public static void launcher(Context ctx, boolean backToFront) {
        if (!AdPrefs.isLaunchBlocked()) {
            ctx.startActivity(new Intent(ctx, HomeSplashActivity.class).putExtra("backToFront", backToFront));
        }
    }

    /**
     * Called whenever either side reports a price, and keeps the dearer ad. For example, splash
     * 12.0 and feed 15.5 remove the splash view, hide the background, show the skip button and
     * start the timer, while splash 20 and feed 15.5 destroy the feed ad. While one price is still
     * 0, no branch matches, and the call made when the other side reports decides.
     */
    private void biddingAndShow(String adPrice) {
        StringBuilder adPriceInfo = new StringBuilder();
        if (splashEcpm != 0 && feedEcpm != 0 && splashEcpm < feedEcpm) {
            //直接显示信息流广告
            removeSplashView();
            rl_screenBg.setVisibility(View.GONE);
            rl_skip.setVisibility(View.VISIBLE);
            timer.start();
            adPriceInfo.append("信息流广告费用：" + feedEcpm + "\n" + "开屏广告费用：" + splashEcpm + "\n");
        } else if (splashEcpm != 0 && feedEcpm != 0 && splashEcpm >= feedEcpm) {
            //直接显示开屏广告
            feedAdUtils.destroy();
            feed_container.removeAllViews();

            adPriceInfo.append("信息流广告费用：" + feedEcpm + "\n" + "开屏广告费用：" + splashEcpm + "\n");
        } else if (splashEcpm == -1 && feedEcpm > 0) {
            //直接显示信息流广告
            removeSplashView();
            rl_screenBg.setVisibility(View.GONE);
            rl_skip.setVisibility(View.VISIBLE);
            timer.start();
            adPriceInfo.append("信息流广告费用：" + feedEcpm + "\n" + "开屏广告费用：" + splashEcpm + "\n");
        } else if (feedEcpm == -1 && splashEcpm > 0) {
            //直接显示开屏广告
            feedAdUtils.destroy();
            feed_container.removeAllViews();

            adPriceInfo.append("信息流广告费用：" + feedEcpm + "\n" + "开屏广告费用：" + splashEcpm + "\n");
        }
    }

    /**
     * Called after a failure on either side. Both at -1 resets the round flags and moves on.
     * Otherwise a positive price on the other side keeps that ad, and the feed case gets the skip
     * timer. If the other side is still 0, nothing changes until its own result arrives.
     */
    private void errorAndShow() {
        if (feedEcpm == -1 && splashEcpm == -1) {
            mHasLoaded = false;
            isShowAd = false;
            goToMainActivity();

        } else if (splashEcpm > 0) {
            //直接显示开屏广告
            feedAdUtils.destroy();
            feed_container.removeAllViews();

        } else if (feedEcpm > 0) {
            //直接显示信息流广告
            removeSplashView();
            rl_screenBg.setVisibility(View.GONE);
            rl_skip.setVisibility(View.VISIBLE);
            timer.start();
        }
    }

    private void getBasicInfo() {
        ApiHelper.getAdConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ADConfigInfo info = (ADConfigInfo) result;
                AppPrefs.saveAdConfigInfo(HomeSplashActivity.this, info);
                AppInitUtils.initialize(HomeSplashActivity.this);

            }

            @Override
            public void onFailure(String code, String msg, String url) {

                AppInitUtils.initialize(HomeSplashActivity.this);

            }
        });

    }

    /**
     * Fetches the first page of resources and saves its first item to preferences. With catId at
     * 0, the result is read as a video list, and a null or empty list saves nothing. Failures are
     * ignored.
     */
    private void getFirstHomeData() {
        int catId = 0;
        ApiHelper.getFirstResources(catId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ArrayList<MediaDetailsInfo> dataInfos = new ArrayList<>();
                if (catId == 0) {
                    VideoListBean videoListBean = (VideoListBean) result;
                    if (videoListBean != null) {
                        dataInfos = videoListBean.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) result;
                    if (imageListBean != null) {
                        dataInfos = imageListBean.getPhotoList();
                    }
                }
                if (dataInfos != null && dataInfos.size() > 0) {
                    MediaDetailsInfo info = dataInfos.get(0);

                    AppPrefs.saveFirstMediaInfo(HomeSplashActivity.this, info);

                }
            }

            @Override
            public void onFailure(String code, String msg, String url) {

            }
        });

    }

    /**
     * Loads the server config, saves it and continues the startup chain. Without a saved token,
     * value "0" leads to the permission request and any other value leads to login. With a token,
     * it leads to getUserInfo. login calls this method again after saving a token, so that second
     * pass takes the getUserInfo branch.
     */
    private void getSystemConfig() {
        ApiHelper.getAppConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                configInfo = (MyAppServerConfigInfo) result;

                //配置保存到SP
                if (1 == configInfo.getProvinceStatus() && phoneType == 1) {
                    configInfo.setProvinceStatus("1");
                } else {
                    configInfo.setProvinceStatus("0");
                }
                if (configInfo != null) {
                    AppPrefs.saveConfigInfo(HomeSplashActivity.this, configInfo);
                }
                System.out.println("configInfo======:" + JsonUtils.toJson(configInfo));

                if (TextUtils.isEmpty(AppPrefs.getAuthorization(HomeSplashActivity.this))) {
                    if (TextUtils.equals("0", configInfo.getValue())) {
                        requestPermission();
                    } else {
                        login();
                    }

                } else {
                    getUserInfo();
                }
            }

            @Override
            public void onFailure(String code, String msg, String url) {
                // On failure, a default config with value "1" is saved. The runnable then requests
                // no ad, so the bar runs to 100 and goToMainActivity sends a user without privacy
                // agreement straight to MainActivity.
                MyAppServerConfigInfo configInfo = new MyAppServerConfigInfo();
                configInfo.setValue("1");
                AppPrefs.saveConfigInfo(HomeSplashActivity.this, configInfo);
                if (TextUtils.isEmpty(AppPrefs.getAuthorization(HomeSplashActivity.this))) {
                    login();
                } else {
                    getUserInfo();
                }

            }
        });
    }

    /**
     * Stores the fetched user in MyApplication. goToMainActivity reads its member status after a
     * one-click login.
     */
    private void getUserInfo() {
        ApiHelper.getUserInfo(AppPrefs.getUserId(this), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                UserInfo info = (UserInfo) result;
                MyApplication.setUserInfo(info);

                // On the cold-start path, the progress runnable first starts here, once the user
                // info request has answered.
                new Handler().postDelayed(runnable, 30);
            }

            @Override
            public void onFailure(String code, String msg, String url) {
                // Without user info the page still moves on.
                new Handler().postDelayed(runnable, 30);
            }
        });
    }

    /**
     * goPay equal to 0 opens the preview page. Any other value, or a missing config, opens
     * MainActivity.
     */
    private void goPreviewSplash() {
        if (configInfo != null && configInfo.getGoPay() == 0) {
            //去预览
            startActivity(new Intent(HomeSplashActivity.this, PreviewSplashActivity.class));
        } else {
            //去主页
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    /**
     * Ends one ad round. maxCount is decremented before removeSplashView runs, so the ad destroy
     * inside it happens only when removeSplashView is called from the price checks during the
     * first round. Trace for a cold start: 2 becomes 1 and the loop restarts for a second ad, then
     * 1 becomes 0 and the page navigates. On the background-return path, the first call posts
     * EB_BackToFront and finishes.
     */
    private void goToMainActivity() {
        maxCount -= 1;
        removeSplashView();
        if (backToFront) {//压后台回来,直接关闭页面

            EventBus.getDefault().post(new EB_BackToFront(true));
            finish();
            return;
        }
        // Second round: the load and countdown flags are cleared so the loop requests a fresh
        // splash ad. Progress is not reset, so the bar continues from where it stopped, up to the
        // 90 cap.
        if (maxCount == 1) {
            mHasLoaded = false;
            isShowAd = false;
            new Handler().postDelayed(runnable, 30);
            return;
        }
        // Brought-to-front launches only close. The rest choose a destination from the privacy
        // flag and the saved config, which is re-read from preferences for each check.
        if (!isClickHome) {
            if (!AppPrefs.isPrivacyAgreed(HomeSplashActivity.this)) {


                if (AppPrefs.getConfigInfo(this) != null && "1".equals(AppPrefs.getConfigInfo(this).getValue())) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else if (AppPrefs.getConfigInfo(this) != null && 1 == AppPrefs.getConfigInfo(this).getProvinceStatus()) {
                    // Offered only when the saved provinceStatus is 1. Cancel, failure and success
                    // each open MainActivity. A success where the user is missing or has a member
                    // status other than "1" also opens LoginMobileAfterActivity on top.
                    new OneClickLoginHelper(this, true, new OneClickLoginHelper.LoginCallback() {
                        @Override
                        public void onCancel() {
                            startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onLoginSuccess() {
                            startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                            if (MyApplication.getUserInfo() == null || !"1".equals(MyApplication.getUserInfo().getMemberStatus())) {

                                startActivity(new Intent(HomeSplashActivity.this, LoginMobileAfterActivity.class));
                            }

                            finish();
                        }

                        @Override
                        public void onLoginFail() {
                            startActivity(new Intent(HomeSplashActivity.this, MainActivity.class));
                            finish();
                        }

                        @Override
                        public void onStatusChanged(int code) {

                        }
                    }).checkEnvironment();
                } else {
                    goPreviewSplash();
                    finish();
                }
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            finish();
        }
    }

    private void loadFeed() {
        mHasLoaded = true;
        feedAdUtils.setType(2);
        feedAdUtils.showFeedAd(feed_container, "YOUR_FEED_AD_UNIT_ID");
    }

    /**
     * Starts one splash request. Both prices are reset, and feedEcpm is then set to -1. A shown
     * splash therefore hits the splash-keeping branch of biddingAndShow, and a failed one hits the
     * both-failed branch of errorAndShow, unless the feed callback reports a price in between.
     */
    private void loadSplashAd() {
        feedEcpm = 0;
        splashEcpm = 0;
        rl_screenBg.setVisibility(View.VISIBLE);
        feedEcpm = -1;

        // Clears the mini-window flag left by any earlier ad, so removeSplashView does not skip
        // clearing this one.
        MinWindowManager.getInstance().setMinWindowShowing(false);

        //创建开屏广告实例
        mTTSplashAd = new GMSplashAd(this, mAdUnitId);
        mTTSplashAd.setAdSplashListener(mSplashAdListener);


        //创建广告请求参数AdSlot,具体参数含义参考文档
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(this), UIUtils.getScreenHeight(this)).setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1.0f)
                .setTimeOut(AD_TIME_OUT)
                .setSplashButtonType(1)
                //设置download 类型
                .setDownloadType(1)
                .setSplashShakeButton(true)
                .build();


        // Preloads with argument 0 before the request, the same value onAdDismiss uses in the
        // first round.
        AppActions.preloadAds(this, 0);
        //开始加载开屏广告
        mHasLoaded = true;
        // mHasLoaded is set just before this call, so the 30 ms loop does not start a second
        // request while this one is pending.
        mTTSplashAd.loadAd(adSlot, null, new GMSplashAdLoadCallback() {

            @Override
            public void onSplashAdLoadSuccess() {
                // The ad is shown first, because initSplashMinWindowData needs the view that
                // showAd puts into the container. The platform id is then recorded for the
                // click-and-pause check in onResume.
                if (mTTSplashAd != null) {
                    if (mTTSplashAd.getAdNetworkPlatformId() == 9) {
                        Log.e(TAG, "GMNetworkPlatformConst.SDK_NAME_KLEVIN");
                    }
                    mTTSplashAd.showAd(mSplashContainer);
                    initSplashMinWindowData(mTTSplashAd, mSplashContainer);
                    isBaiduSplashAd = mTTSplashAd.getAdNetworkPlatformId() == 6;
                    Log.e(TAG, "adNetworkPlatformId: " + mTTSplashAd.getAdNetworkPlatformId() + "   adNetworkRitId：" + mTTSplashAd.getAdNetworkRitId()
                            + "   preEcpm: " + mTTSplashAd.getPreEcpm());

                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList());
                }
                Log.e(TAG, "load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(@NonNull AdError adError) {
                Log.d(TAG, adError.message);
                // Clearing mHasLoaded lets the loop request again if the round continues.
                // errorAndShow runs first and, with feedEcpm at -1, normally leaves the round.
                mHasLoaded = false;
                splashEcpm = -1;

                errorAndShow();
                Log.e(TAG, "load splash ad error : " + adError.code + ", " + adError.message);

                AppActions.preloadAds(HomeSplashActivity.this, 1);

                if (mTTSplashAd != null) {
                    Log.d(TAG, "ad load infos: " + mTTSplashAd.getAdLoadInfoList().toString());
                }
            }

            @Override
            public void onAdLoadTimeout() {
                Log.e(TAG, "load splash ad onAdLoadTimeout ");
                mHasLoaded = false;
                splashEcpm = -1;
                errorAndShow();
            }
        });

    }

    /**
     * Creates the mini-window listener only when the container already holds the ad view. With no
     * child, no listener is attached and the ad keeps any earlier one.
     */
    private void initSplashMinWindowData(GMSplashAd splashAd, ViewGroup container) {
        if (splashAd != null && container != null && container.getChildCount() > 0) {
            mSplashMinWindowListener = new MinWindowListener(HomeSplashActivity.this, splashAd, container.getChildAt(0), showInCurrent);
            splashAd.setMinWindowListener(mSplashMinWindowListener);
        }
    }

    /**
     * Logs in by device when no token is stored. On success the token and user id are saved and
     * getSystemConfig runs again. With a token already present, it goes straight to
     * getSystemConfig.
     */
    private void login() {

        if (TextUtils.isEmpty(AppPrefs.getAuthorization(this))) {
            //没有获取到token 进行自动登录

            //二次登录
            ApiHelper.loginWithDevice(new ApiCallback() {
                @Override
                public void onSuccess(Object result) {
                    LoginNewBean loginResponseBean = (LoginNewBean) result;
                    // The API client is reset right after a login response, before the new token
                    // is saved.
                    BizhiUserApi.getInstance().reset();
                    if (loginResponseBean != null) {
                        System.out.println("二次登录 token received");
                        AppPrefs.saveAuthorization(HomeSplashActivity.this, loginResponseBean.getAuthorization());
                        MyApplication.setUserId(loginResponseBean.getUserId());
                        getSystemConfig();
                    }

                }

                @Override
                public void onFailure(String code, String msg, String url) {
                    showToast("请先检查网络");
                    // The page still moves on, without a token.
                    new Handler().postDelayed(runnable, 30);
                }
            });
        } else {
            getSystemConfig();
        }

    }

    private void openSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Leaves the container untouched while an in-page mini window is playing. Otherwise it hands
     * the ad and its view to MinWindowManager, turns off the transition animation, destroys the ad
     * only in the two-round mode and empties the container.
     */
    private void removeSplashView() {
        if (!(showInCurrent && MinWindowManager.getInstance().isMinWindowShowing())) {//后台播放开屏视频，

            //如果开屏广告未load成功的情况下，mTTSplashAd为空，不会执行到下面的方法中，所以不用在意会出现空指针。
            if (mTTSplashAd != null && mSplashContainer != null && mSplashContainer.getChildCount() > 0) {
                MinWindowManager.getInstance().setSplashInfo(mTTSplashAd, mSplashContainer.getChildAt(0), getWindow().getDecorView());
            }
            overridePendingTransition(0, 0);
            if (maxCount == 2) {
                if (null != mTTSplashAd) {
                    mTTSplashAd.destroy();
                }
            }
            mSplashContainer.removeAllViews();
        }
    }

    /**
     * Requests phone-state and storage permissions on API 23 and above when any of them is
     * missing. login follows either directly or from onRequestPermissionsResult with request code
     * 0.
     */
    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 0);
            } else {
                login();
            }
        } else {
            login();
        }
    }

    private void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * Pre-fetches the phone number within timeOut milliseconds. phoneType becomes 1 only for the
     * vendor string compared here, and both outcomes continue to getSystemConfig.
     */
    public void accelerateLoginPage(int timeOut) {
        mPhoneNumberAuthHelper.accelerateLoginPage(timeOut, new UMPreLoginResultListener() {
            @Override
            public void onTokenSuccess(String vendor) {
                phoneType = "CMCC".equals(vendor) ? 1 : 0;
                Log.e(TAG, "预取号成功: " + vendor);
                getSystemConfig();
            }

            @Override
            public void onTokenFailed(String vendor, String ret) {
                Log.e(TAG, "预取号失败：, " + ret);
                getSystemConfig();
            }
        });

    }

    /**
     * 获取oaid
     */
    public void getOaid() {

        // Both outcomes continue to phoneSdkInit. Only a success stores the id in MyApplication.
        OaidHelper.fetch(HomeSplashActivity.this, new OaidCallback() {
            @Override
            public void onSuccess(String oaid) {
                MyApplication.oaId = oaid;
                phoneSdkInit();

            }

            @Override
            public void onFailure(Exception error) {
                phoneSdkInit();
            }
        });

    }

    /**
     * Chooses one of three paths from the intent. A brought-to-front relaunch plays one round or
     * closes. A background return reads the saved config, plays one round or closes. A cold start
     * fetches the first home data and, once privacy is agreed, starts the startup chain that later
     * posts the progress loop.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and above, draws behind a transparent status bar, so the splash fills the
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        setContentView(R.layout.activity_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        feed_container = findViewById(R.id.feed_container);
        tv_skip = findViewById(R.id.tv_skip);

        feedAdUtils = new FeedAdHelper(this);
        tv_adTip = findViewById(R.id.tv_adTip);
        rl_skip = findViewById(R.id.rl_skip);
        // The feed callback fills feedEcpm. A zero price becomes 0.1 so it counts as reported, an
        // error becomes -1 and goes through errorAndShow, and a success runs the price comparison.
        feedAdUtils.setCallback(new DownloadCallback() {
            @Override
            public void onSuccess(String result) {
                biddingAndShow(result);
            }

            @Override
            public void onProgress(double price) {
                feedEcpm = price == 0 ? 0.1 : price;
            }

            @Override
            public void error(String msg) {
                feedEcpm = -1;
                errorAndShow();
            }

        });
        //防止热启动多次加载广告,直接关闭当前页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // One-round mode with isClickHome set, so the page finishes after the ad instead of
            // choosing a next screen. When the SDK config or this page's config is not ready, the
            // page closes at once.
            if (GMMediationAdSdk.configLoadSuccess() && configInfo != null && !TextUtils.equals("1", configInfo.getValue())) {
                isClickHome = true;
                System.out.println("点击APP启动图标");
                maxCount = 1;
                new Handler().postDelayed(runnable, 30);
            } else {
                finish();
            }
            return;
        }

        progressBar = findViewById(R.id.progressView);
        rl_screenBg = findViewById(R.id.rl_screenBg);
        if (getIntent() == null) {
            return;
        }
        if (getIntent().getExtras() != null) {
            backToFront = getIntent().getBooleanExtra("backToFront", false);
        }
        // A background return reuses the saved config rather than fetching it again. It plays one
        // ad round when ads are allowed and the mediation config is loaded, and otherwise closes.
        if (backToFront) {
            configInfo = AppPrefs.getConfigInfo(this);
            if (configInfo != null && !TextUtils.equals("1", configInfo.getValue()) && GMMediationAdSdk.configLoadSuccess()) {
                maxCount = 1;
                new Handler().postDelayed(runnable, 30);
                return;

            } else {
                finish();
                return;
            }


        }
        // Runs alongside the startup chain, and its result goes only to preferences.
        getFirstHomeData();
        if (AppPrefs.isPrivacyAgreed(this)) {
            getOaid();

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the splash container and then destroys the feed helper and the splash ad object.
        mSplashContainer.removeAllViews();
        if (feedAdUtils != null) {
            feedAdUtils.destroy();
        }
        if (mTTSplashAd != null) {
            mTTSplashAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only set here. Read with the click flags in onAdDismiss and onResume.
        onPaused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every outcome for request code 0 continues to login, whether the permissions were
        // granted or not.
        if (requestCode == 0) {//PERMISSION REQUEST CODE
            //判断是否有同意或拒绝的权限
            if (permissions.length != 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //权限都已通过
                    login();
                } else {
                    login();
                }
            } else {
                login();
            }
        }
    }

    /**
     * Nothing happens here before privacy agreement. Otherwise, resuming after onStop, or after
     * the flagged ad was clicked while the page paused, ends the current round through
     * goToMainActivity.
     */
    @Override
    public void onResume() {
        if (!AppPrefs.isPrivacyAgreed(HomeSplashActivity.this)) {
            super.onResume();
            return;
        }
        if (mForceGoMain) {
            goToMainActivity();
        } else if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any stop sets the flag, so the next resume moves on instead of waiting for ad callbacks.
        mForceGoMain = true;
    }

    /**
     * Creates the phone-number verification helper and checks the environment. The failure
     * callback and non-"600024" results go to getSystemConfig, while "600024" goes through
     * accelerateLoginPage first. A JSON parse error in the success callback is only printed, and
     * the chain stops there.
     */
    public void phoneSdkInit() {

        mPhoneNumberAuthHelper = UMVerifyHelper.getInstance(this, mCheckListener = new UMTokenResultListener() {
            @Override
            public void onTokenFailed(String ret) {
                sdkAvailable = false;
                Log.e(TAG, "checkEnvAvailable：" + ret);
                getSystemConfig();
            }

            @Override
            public void onTokenSuccess(String token) {
                try {
                    Log.i(TAG, "checkEnvAvailable：" + token);
                    UMTokenRet tokenRet = UMTokenRet.fromJson(token);
                    String resultCode = tokenRet.getCode();
                    if ("600024".equals(resultCode)) {
                        accelerateLoginPage(5000);
                    } else {
                        getSystemConfig();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mPhoneNumberAuthHelper.setAuthSDKInfo("/BFzK7Gr+LPqdcELTpw3Yi7pAxD/lnCzrSKFBFyy64o6HXEUPKnH3Kd4p4dTcfEiRDVrja+FzZXRh2dElv2VN3lGXq9YaYjhxtUbVdI6H7E0F3vEOyyVBr/NwvAjjMpXaudn8AkOkoj35RSEfK9yhvs+NkdCSx7d5NE/dQV/HbPPsw95KCxgzO133oSZgXGCytAlpkfkgEkoyhtvmN0noTk4MoNWMBsfWkcJxqGraSPHDN8iW7UW0ieqaoB20IQvlrdXvKPhrI/ZGuOWoV3HvAV7QpST7J1Mw73DUkFOdF+ahulFbajNkl==");
        mPhoneNumberAuthHelper.checkEnvAvailable(2);


    }

    /**
     * Handles the splash ad shrinking into a mini window. It holds the activity through a
     * SoftReference. When showInCurrent is true, it animates the ad view into this page's content
     * view; otherwise the start of the mini window ends the round through goToMainActivity.
     */
    public class MinWindowListener implements GMSplashMinWindowListener {
        public boolean showInCurrent = false;
        public SoftReference<Activity> activityRef;//防止内存泄露
        public GMSplashAd splashAd;
        public View minWindowView;

        public MinWindowListener(Activity activity, GMSplashAd gmSplashAd, View view, boolean showInCurrent) {
            activityRef = new SoftReference<>(activity);
            splashAd = gmSplashAd;
            minWindowView = view;
            this.showInCurrent = showInCurrent;
        }

        public GMSplashAd getSplashAd() {
            return splashAd;
        }

        @Override
        public void onMinWindowStart() {
            Log.d(TAG, "onMinWindowStart");
            // Marks the window as showing, so removeSplashView leaves the container alone while an
            // in-page window plays. loadSplashAd resets this flag for the next request.
            MinWindowManager.getInstance().setMinWindowShowing(true);
            if (showInCurrent) {
                Log.d(TAG, "onMinWindowStart mShowInCurrent true");
                showMinWindow();
            } else {
                //直接进入app首页
                Log.d(TAG, "onMinWindowStart mShowInCurrent false");
                goToMainActivity();
            }

        }

        @Override
        public void onMinWindowPlayFinish() {
            Log.d(TAG, "onMinWindowPlayFinish");
            // Only the in-page mode acts on playback end. The other mode already moved on when the
            // mini window started.
            if (showInCurrent) {
                //直接进入app首页
                MinWindowManager.getInstance().clear();
                launchMainAndFinish();
            }
        }

        /**
         * Does nothing once the activity has been reclaimed. Otherwise it opens MainActivity from
         * the application context and finishes the activity.
         */
        public final void launchMainAndFinish() {
            if (activityRef.get() == null) {
                return;
            }
            Intent intent = new Intent(activityRef.get().getApplicationContext(), MainActivity.class);
            activityRef.get().startActivity(intent);
            activityRef.get().finish();
        }

        /**
         * Animates only when the activity, ad and view are all present, using the content view as
         * both animation parents. When the animation ends, the ad is notified through
         * splashMinWindowAnimationFinish.
         */
        public final void showMinWindow() {
            if (activityRef.get() != null && splashAd != null && minWindowView != null) {
                MinWindowManager windowManager = MinWindowManager.getInstance();
                ViewGroup viewGroup = activityRef.get().findViewById(android.R.id.content);
                windowManager.startSplashAnimation(splashAd, minWindowView, viewGroup, viewGroup,
                        new MinWindowManager.MinWindowCallback() {
                            @Override
                            public void onAnimationStart(int animationTime) {

                            }

                            @Override
                            public void onAnimationEnd() {
                                //清除播放控件
                                if (getSplashAd() != null) {
                                    getSplashAd().splashMinWindowAnimationFinish();
                                }
                            }
                        });
            }

        }
    }


}
