/*
 * Serves as the launch screen. On a first run it shows an agreement dialog, and only after the
 * user confirms does it set up the analytics and share SDKs and the app services. It then makes
 * sure a stored authorization token exists, logging in by device when there is none, and opens
 * MainActivity. The flags stopped, paused, adLoaded, adClosed and skipRequested are set by
 * lifecycle callbacks and read in onResume and showSplashAdOrEnter. Once the activity has been
 * stopped, a later resume passes any splash ad view to MinWindowManager and goes straight to the
 * main screen.
 */
package com.hh.wallpaper.b;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import ad.controller.AppInitUtils;
import ad.controller.MinWindowManager;
import app.callback.ActionCallback;
import app.dialog.AgreementDialog;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.AppPrefs;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.hh.wallpaper.MainActivity;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.LoginNewBean;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class HomeSplashActivity extends Activity {

  /**
   * The prefix is joined directly to the simple class name, giving
   * "JUZHEN_WALLPAPER_TAGHomeSplashActivity".
   */
  public static final String logTag = "JUZHEN_WALLPAPER_TAG" + HomeSplashActivity.class.getSimpleName();

  public FrameLayout container;
  public GMSplashAd splashAd;

  /**
   * Set in onStop; once true, each later onResume with privacy agreed calls showSplashAdOrEnter.
   */
  public boolean stopped;

  public boolean adLoaded = false;
  public boolean adClosed = false;
  public boolean paused = false; // 整个SplashActivity生命周期内是否进入过onPause
  /**
   * Read only in showSplashAdOrEnter: when true while the mini window is showing, that method
   * returns without leaving the splash.
   */
  public boolean skipRequested = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    container = findViewById(R.id.splash_container);
    // 防止温启动
    if ((getIntent().getFlags()
        & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
      finish();
      return;
    }
    if (getIntent() == null) {
      return;
    }
    String adUnitId = getResources().getString(R.string.splash_unit_id);
    // When not agreed, onCreate returns after showing the dialog, so checkLogin runs only from
    // onConfirm; cancelling leaves the user on the splash screen.
    boolean isAgreePrivacy = AppPrefs.isPrivacyAgreed(this);
    if (!isAgreePrivacy) {
      //弹出一个协议弹窗
      new AgreementDialog(this, new ActionCallback() {
        @Override
        public void onConfirm() {
          //同意隐私协议逻辑处理
          //初始化友盟分享
          ApplicationInfo appInfo;
          try {
            appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                PackageManager.GET_META_DATA);
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appInfo = null;
          }
          // SDK setup runs only when manifest meta-data can be read; AppInitUtils and checkLogin
          // below run in either case.
          if (appInfo != null && appInfo.metaData != null) {
            String umengAppKey = appInfo.metaData.getString("UMENG_APPKEY");
          String UMENG_CHANNEL = "vivo";
            UMConfigure.preInit(getApplicationContext(), umengAppKey, UMENG_CHANNEL);
            UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, "UMENG_PUSH_SECRET_PLACEHOLDER");
            UMConfigure.setLogEnabled(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            PlatformConfig.setWeixin("WEIXIN_APP_ID_PLACEHOLDER", "WEIXIN_APP_SECRET_PLACEHOLDER");

          }
          AppInitUtils.initialize(getApplicationContext());
          checkLogin();
        }

        @Override
        public void onCancel() {

        }
      });
      return;
    }
    checkLogin();
  }

  /**
   * The splash finishes here, so back on the main screen leaves the app instead of coming back to
   * it.
   */
  public final void enterMain() {
    Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
    finish();
  }

  /**
   * A non-empty cached token goes straight to the main screen; otherwise a device login is made.
   * Both success and failure end in enterMain, so the splash does not wait on the login result. A
   * null bean saves nothing, so the next launch tries again.
   */
  public final void checkLogin() {
    String authorization = AppPrefs.getAuthorization(this);
    if (!TextUtils.isEmpty(authorization)) {
      //获取缓存的账号密码，如果存在就登录，如果 不存在就游客登录
      enterMain();
      return;
    }
    ApiHelper.loginWithDevice(new ApiCallback() {
      @Override
      public void onFail(String code, String message, String content) {
        enterMain();
      }

      @Override
      public void onSuccess(Object result) {
        LoginNewBean loginNewBean = (LoginNewBean) result;
        if (loginNewBean != null) {
          //缓存到本地
          AppPrefs.saveAuthorization(HomeSplashActivity.this, loginNewBean.getAuthorization());
          MyApplication.setUserId(loginNewBean.getUserId());
        }
        enterMain();
      }

    });

  }
  /**
   * Opens the system app-details page for this package; FLAG_ACTIVITY_NEW_TASK puts it in its own
   * task.
   */
  public final void openAppSettings() {
    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.fromParts("package", getPackageName(), null);
    intent.setData(uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    container.removeAllViews();
    if (splashAd != null) {
      splashAd.destroy();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 0 is handled. A denied first permission shows a toast and opens settings;
    // a grant, or an empty permissions array, continues with checkLogin.
    if (requestCode == 0) {
      if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        Toast.makeText(HomeSplashActivity.this, "获取手机状态权限失败，请允许权限后再试", Toast.LENGTH_SHORT).show();
        openAppSettings();
      } else {
        // 请求权限成功
        checkLogin();
      }
    }
  }

  @Override
  public void onResume() {
    // On the first resume stopped is still false, so nothing happens here; after the user has left
    // and returned (for example from settings), the resume skips straight to the main screen.
    boolean isAgreePrivacy = AppPrefs.isPrivacyAgreed(this);
    if (isAgreePrivacy){
      if (stopped){
        showSplashAdOrEnter();
      }
      if (adLoaded && paused && adClosed) {
        showSplashAdOrEnter();
      }
    }
    super.onResume();
  }

  public final void showSplashAdOrEnter() {
    if ((skipRequested && MinWindowManager.getInstance().isMinWindowShowing())) {
      return;
    }
    // Hands the first child view and the window's decor view to MinWindowManager before this
    // activity finishes.
    if (splashAd != null && container != null && container.getChildCount() > 0) {
      MinWindowManager.getInstance().setSplashInfo(splashAd, container.getChildAt(0),
          getWindow().getDecorView());
    }
    startActivity(new Intent(getApplicationContext(), MainActivity.class));
    //去除跳转动画
    this.overridePendingTransition(0, 0);
    // Cleared after handing the ad view over, so this container no longer holds it once finish
    // runs.
    container.removeAllViews();
    finish();
  }

  @Override
  public void onStop() {
    super.onStop();
    stopped = true;
  }
}
