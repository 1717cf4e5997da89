/*
 * Gates the download and use of a media resource behind app config, membership or a rewarded
 * video, and shows per-page interstitial ads. requestShow and requestWithCache store the pending
 * request in public fields; the reward listener's close and error callbacks later read those
 * fields and call downloadAndApply. That method records history, reports the operation and opens a
 * DownloadDialog, whose DownloadCallback applies the file according to operationType and
 * mediaType. For interstitials, createInterstitialListener must run before loadInterstitial,
 * because a successful load shows at once with that listener. context is cast to Activity in many
 * paths, so it must be an Activity.
 */
package ad.controller;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.dingmouren.videowallpaper.VideoWallpaper;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.TransparentSettingActivity;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.service.FloatWindowService;
import com.hh.wallpaper.service.LockScreenWindowService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.callback.ResultCallback;
import app.dialog.DownloadDialog;
import app.dialog.VipDialog;
import app.login.AdPrefs;
import app.login.AppActions;
import app.login.AppPrefs;
import app.login.FileShareUtil;
import app.login.OneClickLoginHelper;
import app.login.ToastUtils;
import app.network.ApiHelper;

/**
 * 广告管理🎯 负责广告加载💰、展示📹、下载📥等广告相关功能
 */
public class AdController {

    /**
     * Log tag used by the reward listeners; the interstitial paths log under logTag or a literal
     * tag instead.
     */
    private final String TAG = "TAG";
    /**
     * mediaUrl, operationType, mediaType and mediaId hold the pending request between requestShow
     * or requestWithCache and the reward ad callbacks, so a second request overwrites the first
     * before its ad closes.
     */
    public String mediaUrl;
    public int operationType;
    public int mediaType;
    public String mediaId;
    /**
     * Must be an Activity: it is cast for ad loading, preloading, runOnUiThread and
     * getLocalClassName.
     */
    public Context context;
    /**
     * Kept so the next requestShow can dismiss the previous dialog before deciding again.
     */
    public VipDialog vipDialog;
    /**
     * Receives success only when a reward ad closes with no pending URL; onStart is sent on show
     * failure, video error and load failure.
     */
    public ResultCallback callback;

    // 广告加载状态
    public boolean adShown = false;
    /**
     * Set to true by either load failure path; nothing in this class resets it, nor adShown.
     */
    public boolean loadFailed = false;

    // 日志标签
    public String logTag = "Wallpaper";

    // 广告实例🎯
    public RewardAdHolder rewardAd;
    /**
     * Last slot id given to showInterstitialAd; the interstitial callbacks compare this field, not
     * the loadInterstitial argument, against the literal slot id.
     */
    public String slotId;
    public InterstitialAdHolder interstitialAd;

    // 插屏广告监听器💬
    public GMInterstitialFullAdListener interstitialListener;

    // 激励广告监听器🎉
    public GMRewardedAdListener rewardListener = new GMRewardedAdListener() {

        /**
         * 用户点击了激励视频广告
         */
        @Override
        public void onRewardClick() {
            // Reports a click as action 1 with the showing ad's eCPM info; it returns quietly if
            // the holder, its manager, the ad or the eCPM info is missing.
            Log.d(TAG, "onRewardClick");
            if (rewardAd != null && rewardAd.getAdManager() != null) {
                GMRewardAd ad = rewardAd.getAdManager().getAd();
                if (ad == null) {
                    return;
                }
                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                if (showEcpm == null) {
                    return;
                }
                showEcpm.getPreEcpm();
                AppActions.handleAdAction(null, showEcpm, 1);
            }
        }

        /**
         * 激励视频广告达到激励条件回调
         *
         * @param rewardItem 激励信息
         */
        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
            // Only prints; the unlock is driven by onRewardedAdClosed, not by this reward check.
            System.out.println("获得奖励=============");

        }

        /**
         * 激励视频广告关闭
         */
        @Override
        public void onRewardedAdClosed() {
            Log.d(TAG, "onRewardedAdClosed");
            // On close, a pending URL is downloaded and applied; with an empty URL (for example
            // requestWithCache called with ""), the callback gets success instead.
            if (!TextUtils.isEmpty(mediaUrl)) {
                downloadAndApply(mediaUrl, operationType, mediaType);
            } else {
                if (callback != null) {
                    callback.success();
                }
            }
        }

        /**
         * 激励视频广告展示
         */
        @Override
        public void onRewardedAdShow() {
            // Marks the ad as shown, preloads with argument 3, then reports the show as action 0,
            // mirroring the click report above.
            adShown = true;
            Log.d(TAG, "onRewardedAdShow");
            AppActions.preloadAds((Activity) context, 3);
            if (rewardAd != null && rewardAd.getAdManager() != null) {
                GMRewardAd ad = rewardAd.getAdManager().getAd();
                if (ad == null) {
                    return;
                }
                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                if (showEcpm == null) {
                    return;
                }
                showEcpm.getPreEcpm();
                AppActions.handleAdAction(null, showEcpm, 0);
            }
        }

        /**
         * 广告展示失败
         *
         * @param adError 错误信息
         */
        @Override
        public void onRewardedAdShowFail(AdError adError) {
            // A show failure signals onStart and neither downloads nor reports success.
            if (callback != null) {
                callback.onStart();
            }
            if (adError == null) {
                return;
            }
            Log.d(TAG, "onRewardedAdShowFail, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        /**
         * 激励视频广告播放完毕
         */
        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete");
        }


        /**
         * 激励视频跳过
         */
        @Override
        public void onSkippedVideo() {

        }

        /**
         * 激励视频播放出错
         */
        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError");
            // A playback error still downloads a pending URL, and onStart is sent as well, so both
            // can happen for one error.
            if (!TextUtils.isEmpty(mediaUrl)) {
                downloadAndApply(mediaUrl, operationType, mediaType);
            }
            if (callback != null) {
                callback.onStart();
            }

        }


    };

    // 再看一个监听器🎉
    public GMRewardedAdListener replayRewardListener = new GMRewardedAdListener() {
        // Listener passed as the second listener to the reward holder's show; its show and click
        // report like the main listener, but closing it starts no download.
        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d(TAG, "onRewardVerify---play again");
        }

        @Override
        public void onRewardedAdShow() {
            Log.d(TAG, "onRewardedAdShow---play again");
            if (rewardAd != null && rewardAd.getAdManager() != null) {
                GMRewardAd ad = rewardAd.getAdManager().getAd();
                if (ad == null) {
                    return;
                }
                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                if (showEcpm == null) {
                    return;
                }
                showEcpm.getPreEcpm();
                AppActions.handleAdAction(null, showEcpm, 0);
            }
        }

        @Override
        public void onRewardClick() {
            Log.d(TAG, "onRewardClick---play again");
            if (rewardAd != null && rewardAd.getAdManager() != null) {
                GMRewardAd ad = rewardAd.getAdManager().getAd();
                if (ad == null) {
                    return;
                }
                GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                if (showEcpm == null) {
                    return;
                }
                showEcpm.getPreEcpm();
                AppActions.handleAdAction(null, showEcpm, 1);
            }
        }

        @Override
        public void onRewardedAdClosed() {
            // Unlike the main listener, closing here does not call downloadAndApply or the
            // callback.
            Log.d(TAG, "onRewardedAdClosed---play again");
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "onVideoComplete---play again");
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (adError == null) {
                return;
            }
            Log.d(TAG, "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onVideoError() {
            Log.d(TAG, "onVideoError---play again");
        }
    };

    /**
     * 下载回调内部类
     */
    private static class DownloadCallback implements DownloadDialog.DownloadListener {
        /**
         * Captures operationType and mediaType when the download starts, so later changes to the
         * controller's fields do not affect this download.
         */
        private final AdController controller;
        private final int operationType;
        private final int mediaType;

        public DownloadCallback(AdController controller, int operationType, int mediaType) {
            this.controller = controller;
            this.operationType = operationType;
            this.mediaType = mediaType;

        }

        /**
         * Posts the apply step to the UI thread of the controller's Activity, which the wallpaper,
         * service and activity calls below run on.
         */
        @Override
        public void onSuccess(String path) {
            ((Activity) controller.context).runOnUiThread(new ApplyWallpaperTask(this, path));
        }

        @Override
        public void error(String msg) {
            // The error message is ignored; the user sees a fixed failure toast.
            ToastUtils.showToast(controller.context, "下载失败！");
        }

        /**
         * 应用壁纸任务内部类
         */
        private static class ApplyWallpaperTask implements Runnable {
            /**
             * Runs on the UI thread and applies the downloaded file at path according to the
             * captured types; in this file mediaType 0 is video and 1 is image.
             */
            private final DownloadCallback callback;
            private final String path;

            public ApplyWallpaperTask(DownloadCallback callback, String path) {
                this.callback = callback;
                this.path = path;
            }

            @Override
            public void run() {
                // An empty path is treated as a storage permission problem rather than a download
                // error.
                if (TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(callback.controller.context, "下载失败，请检查存储权限是否打开");
                    return;
                }

                // 根据媒体类型处理
                switch (callback.operationType) {
                    // Dispatch on operationType: 2 sets the home wallpaper, 3 the lock screen, 4
                    // the float window, 5 shares or opens the file, 7 sets a ringtone; any other
                    // value does nothing.
                    case 2: // 壁纸
                        handleImageWallpaper();
                        break;
                    case 3: // 锁屏
                        handleImageIncomingCallBox();
                        break;
                    case 4:
                        handleVideoIncomingCallBox();
                        break;
                    case 5:
                        ToastUtils.showToast(callback.controller.context, "下载成功！");
                        // For operationType 5, an image (1) is shared and a video (0) is opened;
                        // other media types only get the toast.
                        if (callback.mediaType == 1) {
                            FileShareUtil.shareFile(callback.controller.context, new File(path));
                        } else if (callback.mediaType == 0) {
                            FileShareUtil.openFile(callback.controller.context, new File(path));
                        }
                        break;
                    case 7: // 铃声
                        // Passes 1 and the file's own name, for example "a.mp3" from ".../a.mp3",
                        // to AppActions.setRingtone.
                        AppActions.setRingtone(callback.controller.context, 1, path, new File(path).getName());
                        break;
                }
            }

            private void handleImageWallpaper() {
                // Video files are handed to VideoWallpaper.b with the context and path; this
                // branch shows no toast.
                if (callback.mediaType == 0) { // 视频壁纸
                    VideoWallpaper videoWallpaper = new VideoWallpaper();
                    videoWallpaper.b(callback.controller.context, path);
                } else if (callback.mediaType == 1) { // 图片壁纸
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(callback.controller.context);
                    try {
                        // An IOException from setBitmap is only printed, so the user sees no
                        // failure toast.
                        wallpaperManager.setBitmap(BitmapFactory.decodeFile(path));
                        ToastUtils.showToast(callback.controller.context, "设置壁纸成功！");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void handleImageIncomingCallBox() {
                // A video lock screen starts LockScreenWindowService with the path and the
                // touch-disable action; the success toast follows startService without waiting for
                // the service.
                if (callback.mediaType == 0) { // 锁屏
                    Intent intent = new Intent(callback.controller.context.getApplicationContext(), LockScreenWindowService.class);
                    intent.putExtra("path", path);
                    intent.setAction("action_full_screen_touch_disable");
                    callback.controller.context.startService(intent);
                    ToastUtils.showToast(callback.controller.context, "设置锁屏成功！");


                } else if (callback.mediaType == 1) { // 锁屏壁纸
                    // The four-argument setBitmap with FLAG_LOCK needs API 24; on older versions
                    // nothing is set and no toast appears.
                    android.app.WallpaperManager wm = android.app.WallpaperManager.getInstance(callback.controller.context);
                    try {
                        // Android 7.0（API 24）及以上版本支持
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            wm.setBitmap(BitmapFactory.decodeFile(path), null, true, android.app.WallpaperManager.FLAG_LOCK);
                            ToastUtils.showToast(callback.controller.context, "设置锁屏成功！");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            /**
             * Both branches start FloatWindowService and TransparentSettingActivity; only the
             * image branch adds the mediaType extra to both intents.
             */
            private void handleVideoIncomingCallBox() {
                if (callback.mediaType == 0) {
                    Intent intent = new Intent(callback.controller.context.getApplicationContext(), FloatWindowService.class);
                    intent.putExtra("path", path);
                    intent.setAction("action_full_screen_touch_disable");
                    callback.controller.context.startService(intent);
                    callback.controller.context.startActivity(new Intent(callback.controller.context, TransparentSettingActivity.class));
                } else if (callback.mediaType == 1) {
                    Intent intent = new Intent(callback.controller.context.getApplicationContext(), FloatWindowService.class);
                    intent.putExtra("path", path);
                    intent.putExtra("mediaType", callback.mediaType);
                    intent.setAction("action_full_screen_touch_disable");
                    callback.controller.context.startService(intent);
                    callback.controller.context.startActivity(new Intent(callback.controller.context, TransparentSettingActivity.class).putExtra("mediaType", callback.mediaType));
                }
            }
        }
    }

    /**
     * Without a callback, every callback.success and callback.onStart call is skipped by its null
     * check.
     */
    public AdController(Context context) {
        this.context = context;
    }

    public AdController(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * 下载并应用壁纸📥
     *
     * @param url       下载链接
     * @param operationType 应用模式
     * @param mediaType 媒体类型
     */
    public final void downloadAndApply(String url, int operationType, int mediaType) {
        // An empty URL returns at once, with no history entry, no report and no download.
        if (TextUtils.isEmpty(url)) return;

        // 添加到历史记录📝
        if (operationType == 2) {
            // History is only recorded for operationType 2; a video stores the URL as mov, visit
            // and image URL, an image only as image URL, both under the current mediaId.
            MediaDetailsInfo mediaDetailsInfo = new MediaDetailsInfo();
            if (mediaType == 0) {
                mediaDetailsInfo.setMovUrl(url);
                mediaDetailsInfo.setVisitUrl(url);
                mediaDetailsInfo.setResourceType(0);
            } else {
                mediaDetailsInfo.setResourceType(1);
            }
            mediaDetailsInfo.setId(mediaId);
            mediaDetailsInfo.setImgUrl(url);
            AppPrefs.addHistory(context, mediaDetailsInfo);

        }

        // The operation is reported before the download starts, so it is counted even if the
        // download then fails.
        ApiHelper.addOperation(mediaId, operationType, mediaType);

        // The dialog is created for its side effect and no reference is kept; results arrive
        // through DownloadCallback.
        new DownloadDialog(context, url, new DownloadCallback(this, operationType, mediaType));
    }

    /**
     * 加载插屏广告🎯
     */
    public final void loadInterstitial(String slotId) {
        // Replaces any previous holder; a successful load calls showInterstitial, which uses
        // interstitialListener, so that listener must already exist.
        interstitialAd = new InterstitialAdHolder((Activity) context, slotId,
                new GMInterstitialFullAdLoadCallback() {
                    @Override
                    public void onInterstitialFullAdLoad() {
                        Log.e(logTag, "load interaction ad success ! ");
                        showInterstitial();

                    }

                    @Override
                    public void onInterstitialFullCached() {
                        Log.d(logTag, "onFullVideoCached....缓存成功！");
                    }

                    @Override
                    public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                        // On failure for the literal slot id, the page's record set by
                        // AdPrefs.setInnerAd in showInterstitialAd is cleared, keyed by the
                        // Activity's local class name.
                        loadFailed = true;

                        // 特殊处理，加载广告失败后清除广告状态
                        if ("102138407".equals(AdController.this.slotId)) {
                            Activity activity = (Activity) context;
                            AdPrefs.clearInnerAd(activity.getLocalClassName());
                        }
                        Log.e(logTag, "load interaction ad error : " + adError.code + ", " + adError.message);
                    }
                });
    }

    /**
     * 创建插屏广告监听器💬
     */
    public final void createInterstitialListener() {
        // Show reports the event with reportEvent before checking the ad, preloads with argument
        // 2, then reports action 0 with the eCPM info.
        interstitialListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                adShown = true;
                Log.d("AD_INner", "onInterstitialFullShow");
                AppActions.preloadAds((Activity) context, 2);
                if (interstitialAd != null && interstitialAd.getAdManager() != null) {
                    GMInterstitialFullAd ad = interstitialAd.getAdManager().getAd();
                    interstitialAd.getAdManager().reportEvent();
                    if (ad == null) {
                        return;
                    }
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    showEcpm.getPreEcpm();
                    AppActions.handleAdAction(null, showEcpm, 0);
                }
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                // For the literal slot id, show failure, close and video error each clear this
                // page's record; show and click leave it in place.
                Log.d(logTag, "onInterstitialFullShowFail=" + (adError != null ? adError.message + "code=" + adError.code : ""));

                // 特殊处理，展示广告失败后清除广告状态
                if ("102138407".equals(slotId)) {
                    Activity activity = (Activity) context;
                    AdPrefs.clearInnerAd(activity.getLocalClassName());
                }
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(logTag, "onInterstitialFullClick");

                // Same path as the show report but with action 1 and no preload.
                if (interstitialAd != null && interstitialAd.getAdManager() != null) {
                    GMInterstitialFullAd ad = interstitialAd.getAdManager().getAd();
                    interstitialAd.getAdManager().reportEvent();
                    if (ad == null) {
                        return;
                    }
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    if (showEcpm == null) {
                        return;
                    }
                    showEcpm.getPreEcpm();
                    AppActions.handleAdAction(null, showEcpm, 1);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(logTag, "onInterstitialFullClosed");

                // 特殊处理，广告关闭后清除广告状态
                if ("102138407".equals(slotId)) {
                    Activity activity = (Activity) context;
                    AdPrefs.clearInnerAd(activity.getLocalClassName());
                }
            }

            @Override
            public void onAdOpened() {
                Log.d(logTag, "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(logTag, "onAdLeftApplication");
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                Log.d(logTag, "onRewardVerify");
            }

            /**
             * 视频播放完毕
             */
            @Override
            public void onVideoComplete() {
                Log.d(logTag, "onVideoComplete");
            }

            /**
             * 视频跳过
             */
            @Override
            public void onSkippedVideo() {
                Log.d(logTag, "onSkippedVideo");
            }

            /**
             * 视频播放出错
             */
            @Override
            public void onVideoError() {
                Log.d(logTag, "onVideoError");

                // 特殊处理，播放出错后清除广告状态
                if ("102138407".equals(slotId)) {
                    Activity activity = (Activity) context;
                    AdPrefs.clearInnerAd(activity.getLocalClassName());
                }
            }
        };
    }

    /**
     * 请求展示🎬
     *
     * @param mediaId   媒体ID
     * @param url       资源URL
     * @param operationType 应用模式
     * @param mediaType 媒体类型
     */
    public void requestShow(String mediaId, String url, int operationType, int mediaType) {
        // Rejects an empty URL with a toast before any state changes, so a pending request stays
        // as it was.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "资源有误");
            return;
        }

        // Stores the request for the reward listener, which downloads it after the ad closes.
        this.mediaId = mediaId;
        this.mediaUrl = url;
        this.operationType = operationType;
        this.mediaType = mediaType;

        // 关闭已有的VIP对话框
        if (vipDialog != null) {
            // Dismissing and clearing first keeps at most one VIP dialog per controller.
            vipDialog.dismiss();
            vipDialog = null;
        }
        // 判断是否需要显示VIP对话框💎
        if (!"1".equals(AppPrefs.getAppConfig(context).getValue())
                && (MyApplication.getUserInfo() == null
                || !"1".equals(MyApplication.getUserInfo().getMemberStatus())
                || System.currentTimeMillis() >= MyApplication.getUserInfo().getMemberEnd())) {

            // Choosing VIP opens the VIP page with argument 1; choosing the video loads a reward
            // ad, whose close callback then downloads the stored request.
            vipDialog = new VipDialog(context, new VipDialog.VipDialogListener() {
                @Override
                public void onVipSelected() {
                    AppActions.goToVipPage(context, 1);
                }

                @Override
                public void onVideoSelected() {
                    loadRewardAd();
                }
            });
        } else { // 无需广告直接下载
            // Reached when config value is "1" or the member is current; config "1" downloads
            // without any login check.
            if ("1".equals(AppPrefs.getAppConfig(context).getValue())) {
                downloadAndApply(url, operationType, mediaType);
            } else {
                // Current members who are visitors must log in first; non-visitors download
                // directly.
                if (MyApplication.getUserInfo().isVisitor()) { // 游客🕵️‍♂️
                    EB_FunFromVip eb_funFromVip = new EB_FunFromVip(mediaId, url, operationType, mediaType);
                    // With province status 1, one-click login runs, and success, cancel and
                    // failure all continue to the download; otherwise LoginByWxActivity receives
                    // the request as the fun extra.
                    if (MyApplication.getUserInfo() != null
                            && 1 == AppPrefs.getAppConfig(context).getProvinceStatus()) {
                        // 一键登录
                        new OneClickLoginHelper(context, true, new OneClickLoginHelper.LoginCallback() {
                            @Override
                            public void onLoginSuccess() {
                                downloadAndApply(url, operationType, mediaType);
                            }

                            @Override
                            public void onLoginCancel() {
                                downloadAndApply(url, operationType, mediaType);
                            }

                            @Override
                            public void onLoginFail() {
                                downloadAndApply(url, operationType, mediaType);

                            }

                            // Result codes are ignored; only the three outcomes above continue the
                            // flow.
                            @Override
                            public void onResultCode(int code) {
                            }
                        }).checkEnvironment();

                    } else {
                        Intent intent = new Intent(context, LoginByWxActivity.class);
                        intent.putExtra("fun", eb_funFromVip);
                        context.startActivity(intent);
                    }
                } else { // VIP用户🎖️
                    downloadAndApply(url, operationType, mediaType);

                }

            }


        }
    }


    /**
     * 带解锁检查的请求方法📦
     *
     * @param mediaId   媒体ID
     * @param url       资源URL
     * @param operationType 应用模式
     * @param mediaType 媒体类型
     */
    public void requestWithCache(String mediaId, String url, int operationType, int mediaType) {
        // Stores the request like requestShow but without the empty URL check or the VIP dialog;
        // an unlocked state downloads directly, otherwise a reward ad is loaded.
        mediaUrl = url;
        this.operationType = operationType;
        this.mediaType = mediaType;
        this.mediaId = mediaId;

        // 检查广告是否已解锁
        if (AdPrefs.isAdUnlocked()) {
            downloadAndApply(url, operationType, mediaType);
        } else {
            loadRewardAd();
        }
    }

    /**
     * 加载激励广告🎉
     */
    public void loadRewardAd() {
        System.out.println("加载激励视频ID后台：" + AppPrefs.getAdConfig(context).getEncourageId());
        System.out.println("加载激励视频ID前台：102138309");
        // Builds a new holder with the literal slot id and argument 1; showing waits for the
        // cached callback, not the load callback.
        rewardAd = new RewardAdHolder((Activity) context, "102138309", 1,
                new GMRewardedAdLoadCallback() {

                    /**
                     * 广告加载完成
                     */
                    @Override
                    public void onRewardVideoAdLoad() {
                        Log.e(TAG, "load RewardVideo ad success !");
                    }

                    /**
                     * 广告缓存完成
                     */
                    @Override
                    public void onRewardVideoCached() {
                        Log.d(TAG, "onRewardVideoCached....缓存成功");
                        // 缓存完成后立即展示
                        if (rewardAd.isReady()) {
                            rewardAd.show((Activity) context, rewardListener, replayRewardListener);
                        }
                    }

                    /**
                     * 广告加载失败
                     *
                     * @param adError 错误信息
                     */
                    @Override
                    public void onRewardVideoLoadFail(AdError adError) {
                        // A load failure signals onStart, sets loadFailed and still downloads the
                        // stored request, so the user gets the resource without watching an ad.
                        if (callback != null) {
                            callback.onStart();
                        }
                        loadFailed = true;
                        Log.e(TAG, "load RewardVideo ad error : "
                                + adError.code + ", " + adError.message);
                        // 直接下载应用（广告加载失败时）

                        downloadAndApply(mediaUrl, operationType, mediaType);
                    }
                });
    }


    /**
     * 显示插屏广告📤
     */
    public void showInterstitialAd(String slotId) {
        // A missing config skips interstitials; config value "1" or an unlocked state also skips
        // them.
        MyAppServerConfigInfo appConfig = AppPrefs.getAppConfig(context);
        if (appConfig == null) return;

        // 检查是否需要显示广告
        if ("1".equals(appConfig.getValue()) || AdPrefs.isAdUnlocked()) {
            return;
        }
        // Stored before the page checks so the listeners created later compare against this slot.
        this.slotId = slotId;
        // 特殊处理，当前页面已展示过时跳过
        if ("102138407".equals(slotId)) {
            // For the literal slot id, the page is skipped when MyApplication.innerADMap already
            // holds its local class name; otherwise the page is recorded before loading.
            HashMap<String, Boolean> innerADMap = MyApplication.innerADMap;
            if (innerADMap != null && innerADMap.containsKey(((Activity) context).getLocalClassName())) {
                return; // 已展示过，跳过本次展示
            }
        }

        // 特殊处理，记录当前页面的展示状态
        if ("102138407".equals(this.slotId)) {
            AdPrefs.setInnerAd(((Activity) context).getLocalClassName(), true);

        }

        // 判断制定的时间后开始加载广告
        long delayTime = AppPrefs.getAppConfig(context).getDelayTime();
        // A nonzero delay, read again from config, posts creation and load by that many
        // milliseconds on a Handler for the calling thread's looper; zero runs both at once.
        if (delayTime != 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The listener is created first because a successful load shows at once with
                    // interstitialListener.
                    createInterstitialListener();
                    loadInterstitial(slotId);
                }
            }, AppPrefs.getAppConfig(context).getDelayTime());
        } else {
            createInterstitialListener();
            loadInterstitial(slotId);
        }

    }

    /**
     * 显示插屏广告✨
     */
    public final void showInterstitial() {
        // Shows only when a holder exists and reports ready; otherwise nothing happens and no
        // retry is scheduled.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show((Activity) context, interstitialListener);
        }
    }
}
