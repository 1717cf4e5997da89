/*
 * Sets up process-wide services at start-up and holds app-wide state in static fields. onCreate
 * first guards against a second instance and sets a per-process WebView directory. It then
 * registers the WeChat API and the event bus, pre-initializes Umeng and registers
 * ActivityLifecycleTracker. The full SDK set in initSdk runs at once only when AppPrefs reports
 * stored consent; otherwise it waits for the agreement dialog the tracker shows over
 * HomeSplashActivity. The tracker also marks background trips and may relaunch the splash screen
 * on return. The user getters read through to AppPrefs lazily using mInstance, so they rely on
 * onCreate having run.
 */
package com.hh.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.hh.wallpaper.activity.HomeSplashActivity;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.HashMap;

import lib.app.core.ad.AdPreloader;
import ad.controller.AppInitUtils;
import lib.app.core.ad.SdkInitializer;
import app.callback.ActionCallback;
import app.callback.ResultCallback;
import app.dialog.AgreementDialog;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.AdPrefs;
import app.login.AppPrefs;
import lib.app.core.util.EventBusManager;
import lib.content.sdk.core.ContentSdk;
import lib.device.id.oaid.OaidHelper;
import lib.video.cache.VideoCacheProxy;

public class MyApplication extends MultiDexApplication {
    public static  HashMap<String, Boolean> innerADMap = new HashMap<>();
    public static String APPID = "YOUR_APPLOG_APP_ID";
    public static String mChannel = "local_test_pangrowth_app";
    public static String oaId = "";
    public static IWXAPI api;
    /**
     * Kept in memory only: unlike userId and userInfo it is never written to AppPrefs here, so it
     * is null after a process restart until setLoginBean is called again.
     */
    private static LoginBean loginBean;
    private static String userId;
    private VideoCacheProxy proxy;

    private static MyApplication mInstance;
    private static UserInfo userInfo;
    public static boolean isHotLaunch = false;
    public static boolean isBackground = false;

    private static ArrayList<MediaDetailsInfo> mediaDetailsInfos;

    /**
     * Stores the caller's list reference itself, so later changes the caller makes to that list
     * are seen through getMediaDetailsInfos.
     */
    public static void setMediaDetailsInfos(ArrayList<MediaDetailsInfo> mediaDetailsInfos) {
        MyApplication.mediaDetailsInfos = mediaDetailsInfos;
    }

    public static ArrayList<MediaDetailsInfo> getMediaDetailsInfos() {
        return mediaDetailsInfos;
    }

    private static String lastVisitResourceId;
    private static int lastVisitType;

    public static String getLastVisitResourceId() {
        return lastVisitResourceId;
    }

    public static int getLastVisitType() {
        return lastVisitType;
    }

    /**
     * The only writer of these two private fields, so the resource id and its type are always
     * replaced as a pair.
     */
    public static void setLastVisitResource(String lastVisitResourceId, int lastVisitType) {
        MyApplication.lastVisitResourceId = lastVisitResourceId;
        MyApplication.lastVisitType = lastVisitType;
    }

    /**
     * One instance is registered in onCreate, so its counters and flags are app-wide; it writes
     * the static isHotLaunch and isBackground that other code reads.
     */
    public class ActivityLifecycleTracker implements ActivityLifecycleCallbacks {
        public boolean hasCreated = false;
        public boolean isHotStart = false;
        public int activityCount = 0;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // hasCreated lets the rest run only for the first activity created after registration;
            // later activities skip the launch-type check and the agreement dialog.
            if (hasCreated) return;
            hasCreated = true;
            // A non-null saved state means the system is restoring this first activity from saved
            // state, which is counted as a hot launch.
            isHotStart = savedInstanceState != null;
            if (isHotStart) {
                isHotLaunch = true;
                System.out.println("MyApplication==========热启动");
            } else {
                System.out.println("MyApplication==========冷启动");
            }
            // The dialog appears only when the first activity is the splash screen and consent is
            // not stored; onCreate then did not call initSdk, so confirm runs it here and asks the
            // splash activity for its OAID, while cancel does nothing.
            if (activity instanceof HomeSplashActivity && !AppPrefs.isAgreed(activity)) {
                new AgreementDialog(activity, new ActionCallback() {
                    @Override
                    public void onConfirm() {
                        initSdk();
                        ((HomeSplashActivity) activity).getOaid();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            System.out.println("MyApplication==========onActivityResumed");
            activityCount++;
            // Trace: Home pressed, pause leaves activityCount at 1, stop sees 1 and sets
            // isBackground; on return resume raises activityCount to 2 and finds isBackground
            // true, so this branch runs.
            if (isBackground) {
                //从后台到前台
                if (GMMediationAdSdk.configLoadSuccess()){
                    MyAppServerConfigInfo info = AppPrefs.getAppConfig(activity);
                    if (info != null && !"1".equals(info.getValue())) {
                        HomeSplashActivity.launcher(activity, true);
                    }
                }
                // Cleared even when no splash is launched, so the next resume inside the app does
                // not trigger the relaunch again.
                isBackground = false;


                System.out.println("MyApplication==========从后台到前台");
            }

        }

        @Override
        public void onActivityPaused(Activity activity) {
            
            System.out.println("MyApplication==========onActivityPaused");
            if (isBackground) {
                isBackground = false;

            }
            activityCount = 0;
            activityCount += 1;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            System.out.println("MyApplication==========onActivityStopped");
            // onActivityPaused always leaves activityCount at 1, so any stop that follows a pause
            // sets isBackground, except the stop of an activity that is recreated (rotation).
            if (activityCount == 1 && !activity.isChangingConfigurations()) {
                isBackground = true;
                System.out.println("MyApplication==========从前台到后台");
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Inner-ad state is keyed by the activity's local class name, so it is dropped
            // whenever any instance of that activity class is destroyed.
            AdPrefs.clearInnerAd(activity.getLocalClassName());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate in the same process fails fast instead of replacing the instance that
        // the static helpers use.
        if (mInstance != null) { throw new IllegalStateException("Not a singleton"); }
        mInstance = this;

        // Runs first because WebView.setDataDirectorySuffix must be called before any WebView is
        // used in the process.
        initPieWebView();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

        EventBusManager.getInstance().register(this);
        // preInit runs on every launch, before consent is known; the full UMConfigure.init waits
        // for initSdk.
        preInitUmeng();
        // Registered before any activity exists, so the tracker sees the first activity's
        // onActivityCreated.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        if(AppPrefs.isAgreed(this)) {
            initSdk();
        }
        MMKV.initialize(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes outside the main dex can
        // load during start-up.
        MultiDex.install(this);
    }

    private void initPieWebView(){
        // Below API 28 nothing is done, and the main process keeps the default WebView directory
        // on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();//获得当前进程的名字
            if (!TextUtils.equals(getPackageName(), processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
                //设置WebView的数据目录后缀名称，这样每个进程的WebView就有自己独立的数据目录。
            }
        }
    }

    /**
     * Called from onCreate when consent is stored or from the agreement dialog's confirm; it
     * registers analytics and share keys, preloads ads with an empty callback, then starts AppLog,
     * the ad and content SDKs, AppInitUtils and the OAID request, in that order.
     */
    private void initSdk() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY");
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQFileProvider("com.hh.wallpaper.b.wechatShare");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        AdPreloader.preload(this, new ResultCallback() {
            @Override
            public void success() {

            }
            @Override
            public void onStart() {

            }
        });

        initAppLog();
        SdkInitializer.init(getmInstance());
        ContentSdk.getInstance().init(this, "YOUR_CONTENT_SDK_APP_ID", "YOUR_CONTENT_SDK_SECRET", "vivo");

        AppInitUtils.initialize(getApplicationContext());

        getOaid();
    }

    private void getOaid() {
        //获取oaid
        OaidHelper.requestOaid(this );
    }

    private void initAppLog(){

        //AppLog配置类
        InitConfig config = new InitConfig(APPID, mChannel);
        config.setUriConfig(0);
        // This logger drops every message and throwable, so AppLog's log output is discarded.
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable throwable) {
            }
        });
        config.setAbEnable(true);
        // With autoStart set, AppLog begins tracking inside AppLog.init; no separate start call
        // follows.
        config.setAutoStart(true);
        AppLog.init(this, config);
    }

    private void preInitUmeng() {
        // A missing package entry or missing meta-data leaves preInit uncalled; the lookup error
        // is only printed.
        ApplicationInfo appInfo = null;
        try {
            appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appInfo != null) {
            Bundle metaData = appInfo.metaData;
            if (metaData != null)
            UMConfigure.preInit( this,  metaData.getString("UMENG_APPKEY"),"vivo");
        }
    }

    /**
     * Creates the proxy on first call and caches it on the Application, so all callers share one
     * cache; any Context works because it is resolved through getApplicationContext.
     */
    public static VideoCacheProxy getProxy(Context context) {
        MyApplication application = (MyApplication) context.getApplicationContext();
        VideoCacheProxy proxy = application.proxy;
        return proxy == null ? (application.proxy = application.newProxy()) : proxy;
    }

    private VideoCacheProxy newProxy() {
        // 1024 * 1024 * 1024 = 1,073,741,824 bytes, a 1 GiB cap that still fits in an int; the
        // cache also holds at most 30 files.
        return new VideoCacheProxy.Builder(this)
                .setMaxCacheSize(1024 * 1024 * 1024)
                .setMaxCacheFileCount(30)
                .build();
    }

    public static String getCurrentUserId() {
        // An empty id counts as missing, so while none is stored every call reads AppPrefs again.
        if (TextUtils.isEmpty(userId)) {
            userId = AppPrefs.getUserId(mInstance);
        }
        return userId;
    }

    /**
     * Updates the cache and AppPrefs together, so getCurrentUserId returns the new id even after a
     * restart.
     */
    public static void setUserId(String userId) {
        MyApplication.userId = userId;
        AppPrefs.saveUserId(mInstance, userId);
    }

    public static LoginBean getLoginBean() {
        return loginBean;
    }

    public static void setLoginBean(LoginBean loginBean) {
        MyApplication.loginBean = loginBean;
    }

    public static UserInfo getUserInfo() {
        // Loaded from AppPrefs once; afterwards the cached object is returned until setUserInfo
        // replaces it.
        if (userInfo == null) {
            userInfo = AppPrefs.getUserInfo(mInstance);
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
        AppPrefs.saveUserInfo(mInstance, userInfo);
    }


    public static MyApplication getmInstance() {
        // Throws rather than returning null when called before onCreate has assigned the instance.
        if (mInstance == null) {
            throw new IllegalStateException("Not yet initialized");
        }
        return mInstance;
    }

    private void getBasicInfo() {
        ApiHelper.getAdConfig(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                ADConfigInfo info = (ADConfigInfo) result;
                AppPrefs.saveAdConfig(mInstance, info);
            }

            @Override
            public void onError(String code, String msg, String detail) {

            }
        });
    }

}
