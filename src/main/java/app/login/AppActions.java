/*
 * Static helpers shared by screens: ending the signed-in session, routing a user toward the VIP
 * page or a login screen, reporting ad impressions and clicks to SNADS, preloading mediated ad
 * slots, and registering an audio file as the default ringtone. The methods keep no state of their
 * own; they read and write the application-wide user held by MyApplication and the values in
 * AppPrefs. Ad reporting maps the mediation SDK's network name or id to an SNEvent.AdPlatform
 * before passing on the bid price. setRingtone ends by calling ToastUtils, whose single reused
 * Toast replaces any message already showing.
 */
package app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.msdk.adapter.util.UIUtils;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPreloadRequestInfo;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.BecomeVipNewActivity;
import com.hh.wallpaper.activity.LoginByWxActivity;
import com.hh.wallpaper.activity.LoginMobileAfterActivity;
import com.sntech.ads.SNADS;
import com.sntech.event.SNEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.controller.DisplayUtils;
import app.network.BizhiUserApi;

public class AppActions {

    /**
     * Ends the session in three places: the remote logout call on BizhiUserApi, the cached user
     * info and id on MyApplication, and the token stored through AppPrefs.
     */
    public static void logout(Context ctx){
        BizhiUserApi.getInstance().logout();
        MyApplication.setUserInfo(null);
        MyApplication.setUserId(null);
        AppPrefs.saveToken(ctx,null);
    }

    /**
     * Picks the next screen from the signed-in user and the app config's province status; the from
     * value is only forwarded to BecomeVipNewActivity.launch.
     */
    public static void goToVipPage(Context context, int from){
        // Status 1 with a signed-in user requires a bound phone first; with no user, or any other
        // status, control falls to the VIP-or-login branch below.
        if (MyApplication.getUserInfo() != null
                && 1 == AppPrefs.getAppConfig(context).getProvinceStatus()) {
            // A null or empty phone number starts one-click login, while a user who already has a
            // phone goes straight to LoginMobileAfterActivity.
            if (TextUtils.isEmpty(MyApplication.getUserInfo().getPhoneNum())) {
                // Of the four callbacks only onUseOtherLogin does anything, opening the
                // phone-login screen; success, cancel and failure start no screen from here.
                new OneClickLoginHelper(context, true, new OneClickLoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSuccess() {
                    }

                    @Override
                    public void onUseOtherLogin() {
                        context.startActivity(new Intent(context, LoginMobileAfterActivity.class));
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onLoginFailed(int errorCode) {

                    }
                }).checkEnvironment();
            } else {
                context.startActivity(new Intent(context, LoginMobileAfterActivity.class));
            }
        } else {
            // A signed-in non-visitor goes to the VIP page; a null user or a visitor account is
            // sent to LoginByWxActivity instead.
            if (MyApplication.getUserInfo() != null && !MyApplication.getUserInfo().isVisitor()) {
                BecomeVipNewActivity.launch(context, from);
            } else {
                context.startActivity(new Intent(context, LoginByWxActivity.class));
            }
        }
    }

    /**
     * True for null as well as for a collection with no elements, so callers need no separate null
     * check.
     */
    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * action==0时上报广告展示
     * action==1时上报广告点击
     */
    public static void handleAdAction(View view, GMAdEcpmInfo ecpmInfo, int action) {
        // A null price info means nothing is reported, for either action.
        if (ecpmInfo == null) {
            return;
        }

        // The network name, slot id and pre-ECPM string come straight from the mediation SDK; only
        // the name and id are used to choose the platform.
        String netWorkName = ecpmInfo.getAdNetworkPlatformName();
        int netWorkId = ecpmInfo.getAdNetworkPlatformId();
        String adId = ecpmInfo.getAdNetworkRitId();
        String preEcpm = ecpmInfo.getPreEcpm();

        SNEvent.AdPlatform platform ;
        // Branches are tried in order and the first match wins; a name can match as a numeric
        // string or a short code, and the second and third branches also accept platform id 6 or
        // 7. For example name "ks" gives KUAISHOU, while an unmatched name with id 6 gives BQT.
        // Anything unmatched, including a null name, is reported as GROMORE.
        if ("460".equals(netWorkName) || "gdt".equals(netWorkName)) {
            platform = SNEvent.AdPlatform.YLH;
        } else if ("744".equals(netWorkName) || "baidu".equals(netWorkName) || netWorkId == 6) {
            platform = SNEvent.AdPlatform.BQT;
        } else if ("870".equals(netWorkName) || "ks".equals(netWorkName) || netWorkId == 7) {
            platform = SNEvent.AdPlatform.KUAISHOU;
        } else if ("pangle".equals(netWorkName)) {
            platform = SNEvent.AdPlatform.CSJ;
        } else if ("sigmob".equals(netWorkName)) {
            platform = SNEvent.AdPlatform.SIGMOB;
        } else if ("admob".equals(netWorkName)) {
            platform = SNEvent.AdPlatform.ADMOB; //admob的广告类型
        } else {
            platform = SNEvent.AdPlatform.GROMORE;//聚合类的广告类型
        }
        // A null or empty price becomes 0; otherwise the string is parsed, so "12.5" gives 12.5,
        // and a non-numeric string throws NumberFormatException out of this method.
        double money = TextUtils.isEmpty(preEcpm) ? 0 : Double.parseDouble(preEcpm);
        System.out.println("上报+++++++++platform = "+platform);
        System.out.println("上报+++++++++adId = "+adId);
        System.out.println("上报+++++++++money = "+money);
        // Only 0 (show, which needs the ad view) and 1 (click, which does not) report anything;
        // any other action value does nothing after the log lines.
        switch (action){
            case 0:
                SNADS.showAd(view, platform,adId, money);
                break;
            case 1:
                SNADS.clickAd(platform, adId);
                break;
        }
    }


    /**
     * Builds every slot configuration on each call, whatever the type, then hands only the ones
     * type selects to the mediation SDK's preload.
     */
    public static void preloadAds(Activity activity,int type){
        // 开屏广告实例化
        GMAdSlotSplash splashAdSlot = new GMAdSlotSplash
                .Builder()
                .setImageAdSize(UIUtils.getScreenWidth(activity), UIUtils.getScreenHeight(activity))
                .setSplashPreLoad(true)
                .setMuted(false)
                .setVolume(1f)
                .setTimeOut(3000)
                .setSplashButtonType(1)
                .setDownloadType(1)
                .setSplashShakeButton(true)//是否支持摇一摇
                .build();
        // Each slot is paired with a one-element list of ad unit ids; the splash slot above is
        // sized to the full screen of the given activity.
        List<String> splashSpaceIds = new ArrayList<>();
        splashSpaceIds.add("102138406");
        GMPreloadRequestInfo splashInfo = new GMPreloadRequestInfo(splashAdSlot, splashSpaceIds);

        // 激励广告实例化
        Map<String, String> extra = new HashMap<>();
        extra.put("pangle", "pangle media_extra");
        extra.put("gdt", "gdt custom data");
        extra.put("ks", "ks custom data");
        extra.put("sigmob", "sigmob custom data");
        extra.put("mintegral", "mintegral custom data");
        extra.put("baidu", "baidu custom data");
        extra.put("gromoreExtra", "gromore serverside verify extra data");
        // The reward slot is muted at volume 0 and carries the per-network custom data map built
        // above; here and in the later slots the user id falls back to a fixed literal when
        // MyApplication has no current user id.
        GMAdSlotRewardVideo rewardSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇信息流参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度模板渲染的参数
                .setCustomData(extra)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID(TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? "user456" : MyApplication.getCurrentUserId())//用户id
                .setUseSurfaceView(false)//是否使用SurfaceView
                .setOrientation(1)
                .setBidNotify(true)

                .build();
        List<String> rewardSpaceIds = new ArrayList<>();
        rewardSpaceIds.add("102138309");
        GMPreloadRequestInfo rewardInfo = new GMPreloadRequestInfo(rewardSlot, rewardSpaceIds);


        // 全屏视频广告实例化
        HashMap<String, String> customData = new HashMap<>();
        customData.put("gdt", "gdt custom data");
        GMAdSlotFullVideo fullVideoSlot = new GMAdSlotFullVideo.Builder()
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) //优量汇信息流参数
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度模板渲染的参数
                .setUserID(TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? "user456" : MyApplication.getCurrentUserId())//用户id
                .setOrientation(1)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setCustomData(customData)
                .setBidNotify(true)
                .build();
        List<String> fullVideoSpaceIds = new ArrayList<>();
        fullVideoSpaceIds.add("945493676");
        new GMPreloadRequestInfo(fullVideoSlot, fullVideoSpaceIds);

        // 插屏 加载
        GMAdSlotInterstitialFull interstitialSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize((600), (600))//背景是图片时候填写传入Banner的大小
                .setVolume(0.5f)
                .setUserID(TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? "user456" : MyApplication.getCurrentUserId())//用户id
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(2)
                .setBidNotify(true)
                .build();
        List<String> interstitialSpaceIds = new ArrayList<>();
        interstitialSpaceIds.add("102138407");
        GMPreloadRequestInfo interstitialInfo = new GMPreloadRequestInfo(interstitialSlot, interstitialSpaceIds);

        //信息流加载
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DisplayUtils.getScreenWidth(MyApplication.getmInstance()),
                DisplayUtils.dp2px(activity, 340f),
                Gravity.RIGHT | Gravity.TOP);
        // The GDT option builder gets a top-right logo placement one screen wide and 340 dp tall,
        // and the feed slot below asks for three ads at screen width by 340.
        GMAdSlotGDTOption.Builder gdtnativeBuilder = GMAdOptionUtil.getGMAdSlotGDTOption().setNativeAdLogoParams(layoutParams);
        GMAdSlotNative feedSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) //百度模板渲染的参数
                .setGMAdSlotGDTOption(gdtnativeBuilder.build())
                .setAdmobNativeAdOptions(GMAdOptionUtil.getAdmobNativeAdOptions())
                .setAdStyleType(1)
                .setImageAdSize(DisplayUtils.getScreenWidth(MyApplication.getmInstance()), 340)//期望模板广告view的size
                .setAdCount(3)
                .setBidNotify(true)
                .build();
        List<String> feedSpaceIds = new ArrayList<>();
        feedSpaceIds.add("102137710");
        GMPreloadRequestInfo feedInfo = new GMPreloadRequestInfo(feedSlot, feedSpaceIds);

        List<GMPreloadRequestInfo> preloadEntity = new ArrayList<>();
        // Type 0 preloads splash, reward, interstitial and feed together; 1 to 4 pick splash,
        // interstitial, reward or feed alone; any other value leaves the list empty.
        switch (type) {
            case 0:
                preloadEntity.add(splashInfo);
                preloadEntity.add(rewardInfo);
                preloadEntity.add(interstitialInfo);
                preloadEntity.add(feedInfo);
                break;
            case 1:
                preloadEntity.add(splashInfo);
                break;
            case 2:
                preloadEntity.add(interstitialInfo);
                break;
            case 3:
                preloadEntity.add(rewardInfo);
                break;
            case 4:
                preloadEntity.add(feedInfo);
                break;
        }
        // The request list is passed to preload even when an unmatched type left it empty.
        GMMediationAdSdk.preload(activity, preloadEntity, 2, 2);
    }



    /**
     * Registers the file at path in the media store under the title name and makes it the default
     * phone ringtone.
     */
    public static void setRingtone(Context context,int type, String path, String name) {
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
        RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM);
        File file = new File(path);
        ContentValues values = new ContentValues();
        // Values for a new row flag the file as ringtone, notification, alarm and music at once,
        // with the MIME type fixed to audio/mp3 whatever the file holds.
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);
        values.put(MediaStore.Audio.Media.IS_MUSIC, true);

        // The content URI is chosen from the path, so files on internal and external storage map
        // to different audio tables.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Looks up an existing row whose DATA column equals the path argument exactly as given,
        // while the values above store the absolute path; for a relative path the two strings
        // differ.
        Cursor cursor = context.getContentResolver().query(uri, null, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            Uri newUri;
            // An existing row is updated in place and its _ID appended to the table URI, so id 42
            // yields that table's URI ending in /42; otherwise a new row is inserted and insert
            // returns its URI.
            if (cursor.moveToFirst() && cursor.getCount() > 0) {
                @SuppressLint("Range") String id = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // On update the flags are narrowed to ringtone only, so an existing file stops
                // being flagged as notification, alarm and music, while a freshly inserted row
                // keeps all four flags.
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);
                context.getContentResolver().update(uri, values, MediaStore.MediaColumns.DATA + "=?", new String[]{path});
                newUri = ContentUris.withAppendedId(uri, Long.valueOf(id));
            } else {
                newUri = context.getContentResolver().insert(uri, values);
            }
            cursor.close();
            // Only the phone ringtone default is changed, whichever branch produced newUri; the
            // notification and alarm defaults stay as they were.
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            // The seven-character message is within ToastUtils' ten-character limit, so it shows
            // with the short duration.
            ToastUtils.showToast(context,"设置铃声成功！");
    }

}
