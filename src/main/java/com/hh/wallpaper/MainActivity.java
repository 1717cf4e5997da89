/*
 * Hosts five bottom tabs and shows one fragment at a time in the frame layout, marking the
 * matching tab label and icon as selected. Each tab click creates its fragment on first use.
 * switchFragment then hides the current fragment and shows or adds the target, and changeUi
 * repaints the bar and may show an interstitial ad when the tab index changes. onCreate resets any
 * restored fragments to the home tab, shows an ad or an ad popup at launch, loads the user info
 * into MyApplication, and installs a listener for fragments shown by the restart library. EventBus
 * events trigger ringtone, cached-media and interstitial requests, and the back key returns to
 * home before a double press exits.
 */
package com.hh.wallpaper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_BackToFront;
import com.hh.wallpaper.bean.EB_FunFromVip;
import com.hh.wallpaper.bean.EB_SetRing;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.fragment.CategoryFragment;
import com.hh.wallpaper.fragment.CategoryMiddleFragment;
import com.hh.wallpaper.fragment.HomeFragment;
import com.hh.wallpaper.fragment.MineFragmentForB;
import com.hh.wallpaper.fragment.RingFragment;
import com.hh.wallpaper.fragment.VideoFragment;
import com.calsalix.lib_restart.fragment.RestartMainFragmentRestart;

import app.achievement.RestartEvent;
import app.achievement.EventConfig;
import app.restart.achievement.FragmentListener;
import ad.controller.AdController;
import app.callback.ResultCallback;
import app.dialog.AdPopupDialog;
import app.login.AppActions;
import app.login.AppPrefs;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends AppCompatActivity {

    /**
     * The background is transparent on the home tab and white on every other tab, as set in
     * changeUi.
     */
    @BindView(R.id.ll_bottom)
    public LinearLayout ll_bottom;

    @BindView(R.id.ll_game)
    public ConstraintLayout ll_game;

    /**
     * Shows tab index 2, a CategoryFragment built once with argument type 1. Later clicks reuse
     * the same instance, so its state survives tab switches. Also called when storage permission
     * request 100 is answered.
     */
    @OnClick(R.id.ll_game)
    public void clickGame(View view) {
        if (null == staticFragment) {
            staticFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            staticFragment.setArguments(bundle);
        }
        switchFragment(currentFragment, staticFragment);
        changeUi(2);
    }

    /**
     * Also called with a null view by onKeyDown when back is pressed on any other tab.
     */
    @OnClick(R.id.ll_home)
    public void clickHome(View view) {
        if (null == homeFragment) {
            homeFragment = new HomeFragment();
        }
        switchFragment(currentFragment, homeFragment);
        changeUi(0);
    }

    /**
     * Tab index 1 uses a second CategoryFragment instance, built once with argument type 0.
     */
    @OnClick(R.id.ll_upload)
    public void clickUpload(View view) {
        if (null == dynamicFragment) {
            dynamicFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            dynamicFragment.setArguments(bundle);
        }
        switchFragment(currentFragment, dynamicFragment);
        changeUi(1);
    }

    /**
     * Tab index 3 hosts the restart library's main fragment, created on the first click and reused
     * afterwards.
     */
    @OnClick(R.id.ll_ring)
    public void clickRing(View view) {
        if (null == restartMainFragment) {
            restartMainFragment = new RestartMainFragmentRestart();
        }
        switchFragment(currentFragment, restartMainFragment);
        changeUi(3);
    }

    @OnClick(R.id.ll_mine)
    public void clickMine(View view) {
        if (null == mineFragment) {
            mineFragment = new MineFragmentForB();
        }
        switchFragment(currentFragment, mineFragment);
        changeUi(4);
    }

    /**
     * The ID order defines the tab indices passed to changeUi: 0 home, 1 upload, 2 game, 3 ring, 4
     * mine. changeUi indexes both lists with the same index, so their order and length must match.
     */
    @BindViews({R.id.tv_home, R.id.tv_upload, R.id.tv_game, R.id.tv_ring, R.id.tv_mine})
    public List<TextView> textViews;

    @BindViews({R.id.img_home, R.id.img_upload, R.id.img_game, R.id.img_ring, R.id.img_mine})
    public List<ImageView> imageViews;

    public FragmentManager fragmentManager;
    public HomeFragment homeFragment;
    public CategoryFragment dynamicFragment;
    public VideoFragment videoFragment;
    public RingFragment ringFragment;
    public CategoryFragment staticFragment;
    public MineFragmentForB mineFragment;
    public CategoryMiddleFragment categoryFragment;
    /**
     * The single visible fragment. switchFragment compares targets against it, and onKeyDown
     * compares it with homeFragment.
     */
    public Fragment currentFragment;
    public RestartMainFragmentRestart restartMainFragment;

    /**
     * Time in milliseconds of the last back press on the home tab. Starting at 0 means the first
     * press always shows the exit prompt.
     */
    public long clickBackTime = 0;
    /**
     * -1 means no tab has been shown yet, so the first changeUi call from onCreate skips the
     * tab-switch interstitial.
     */
    public int lastIndex = -1;
    /**
     * Assigned once in changeUi while agreement is not recorded. Once it is non-null, that launch
     * ad is not shown again.
     */
    public AdController fullAdPlayerUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout extend under the status bar, which is then made transparent.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, and changeUi needs the bound views. EventBus
        // registration here is matched by unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fragments that the system restored after a rotation or process death are removed: the
        // tab fields start empty here, so the screen starts again from the home tab.
        for (Fragment restored : fragmentManager.getFragments()) {
            transaction.remove(restored);
        }
        homeFragment = new HomeFragment();
        currentFragment = homeFragment;
        transaction.add(R.id.frameLayout, homeFragment, homeFragment.getClass().getSimpleName()).commit();
        // The stored config may be null. showBounced then falls back to 0, which selects the popup
        // branch unless agreement was already saved.
        MyAppServerConfigInfo myAppServerConfigInfo = AppPrefs.getAppConfig(this);
        //0展示 1不展示
        int showBounced = myAppServerConfigInfo == null ? 0 : myAppServerConfigInfo.getShowBounced();
        // The popup path is taken only while agreement is unsaved and showBounced is 0. Because
        // saveAgreed(true) runs right after, later launches go straight to the interstitial.
        if (AppPrefs.isAgreed(this) || showBounced != 0) {
            new AdController(MainActivity.this).showInterstitialAd("102138407");
        } else {
            new AdPopupDialog(this, new AdPopupDialog.AdPopupListener() {
                @Override
                public void onAdClick() {
                    // The reward ad is skipped when the config value is "1", or when the user is
                    // an active member: memberStatus "1" and the current time before memberEnd.
                    if ("1".equals(AppPrefs.getAppConfig(MainActivity.this).getValue())) {
                        return;
                    }
                    if (null != MyApplication.getUserInfo() && "1".equals(MyApplication.getUserInfo().getMemberStatus()) && System.currentTimeMillis() < MyApplication.getUserInfo().getMemberEnd()) {
                        return;
                    }
                    AdController adController = new AdController(MainActivity.this);
                    // The interstitial is shown from both onStart and success of the reward load.
                    adController.setCallback(new ResultCallback() {
                        @Override
                        public void onStart() {
                            adController.showInterstitialAd("102138407");
                        }

                        @Override
                        public void success() {
                            adController.showInterstitialAd("102138407");
                        }
                    });
                    adController.loadRewardAd();
                }

                @Override
                public void onAdDismissed() {

                }
            });
        }
        AppPrefs.saveAgreed(this, true);

        if (null != myAppServerConfigInfo) {
            myAppServerConfigInfo.getShowGame();
        }
        changeUi(0);

        // Runs asynchronously. Until it returns, MyApplication.getUserInfo() may be null, which
        // the membership checks test for.
        getUserInfo();
        // The listener lives on a shared EventConfig instance and is released in onDestroy so it
        // no longer refers to this activity.
        EventConfig.Companion.getInstance().setListener(new FragmentListener() {
            @Override
            public void onFragmentShown(@NonNull Fragment fragment) {
                System.out.println("人生重开========" + "=========" + fragment.getClass().getSimpleName());
                // Matches only by simple class name. When that fragment is shown,
                // ApiHelper.addLifeRes runs before the interstitial.
                if("DrawCardFragmentRestart".equals(fragment.getClass().getSimpleName())){
                    ApiHelper.addLifeRes();
                }
                new AdController(fragment.getContext()).showInterstitialAd("102138407");
            }

            @Override
            public boolean onShowAdRequested() {
                // Always returns true. RestartEvent is posted at once when the config or membership
                // check skips the ad; otherwise it comes from the reward callbacks. If both
                // callbacks fire, subscribers receive it twice.
                if ("1".equals(AppPrefs.getAppConfig(MainActivity.this).getValue()) || (null != MyApplication.getUserInfo() && "1".equals(MyApplication.getUserInfo().getMemberStatus()) && System.currentTimeMillis() < MyApplication.getUserInfo().getMemberEnd())) {
                    EventBus.getDefault().post(new RestartEvent());
                    return true;
                }
                AdController adController = new AdController(MainActivity.this, new ResultCallback() {
                    @Override
                    public void onStart() {
                        EventBus.getDefault().post(new RestartEvent());
                    }

                    @Override
                    public void success() {
                        EventBus.getDefault().post(new RestartEvent());
                    }
                });
                adController.loadRewardAd();
                return true;
            }
        });
    }

    /**
     * Example: on home (lastIndex 0), tapping upload calls changeUi(1). Since 0 is neither -1 nor
     * 1, an interstitial shows. Tapping home again while already on home passes an equal index, so
     * no ad is shown.
     */
    private void changeUi(int index) {
        if (lastIndex != -1 && lastIndex != index) {
            new AdController(this).showInterstitialAd("102138407");
        }
        if (null == fullAdPlayerUtils && !AppPrefs.isAgreed(this)) {
            fullAdPlayerUtils = new AdController(this);
            fullAdPlayerUtils.showInterstitialAd("102105112");
        }
        lastIndex = index;
        if (index == 0) {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // Loops over imageViews' size but also indexes textViews, so textViews needs at least as
        // many entries. Only the entry equal to index is selected.
        for (int i = 0; i < imageViews.size(); i++) {
            textViews.get(i).setSelected(i == index);
            imageViews.get(i).setSelected(i == index);
        }
    }

    @Override
    public void onDestroy() {
        // The shared listener is released before the activity is torn down. EventBus unregisters
        // after super.onDestroy.
        EventConfig.Companion.getInstance().release();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_SetRing ebSetRing) {
        // From Android M onward, if either storage permission is missing, both are requested with
        // code 10001 and the event is dropped. A grant leads only to the write-settings check, so
        // the ring must be requested again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 10001);
            return;
        }
        // When the write-settings permission is absent, the settings screen opens and requestShow
        // is not called for this event.
        if (!checkSystemPermission()) return;
        new AdController(this).requestShow(ebSetRing.id, ebSetRing.audioUrl, 7, 2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a non-home tab, back switches to home and consumes the key. Example: a press on home
        // at t=10000 ms stores the time and shows the toast; a press at 11500 is within 2000 ms,
        // so the activity finishes. A press at 13000 would instead show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment != homeFragment) {
                clickHome(null);
                return true;
            } else {
                if (System.currentTimeMillis() - clickBackTime > 2000) {
                    clickBackTime = System.currentTimeMillis();
                    ToastUtils.showToast(this, "再点一次退出应用");
                } else {
                    finish();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 100 comes from checkFilePermission. On a grant, the game tab is opened.
            case 100:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    clickGame(null);
                }
                break;
            case 10001:
                if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                } else {
                    checkSystemPermission();
                }
                break;
        }
    }

    /**
     * Below Android M this always returns true. From M on, if Settings.System.canWrite is false,
     * it opens this package's write-settings screen and returns false; no result comes back to
     * this activity.
     */
    private boolean checkSystemPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean hasSystemAlertPermission = Settings.System.canWrite(this);
            if (!hasSystemAlertPermission) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return false;
            }
        }
        return true;
    }


    /**
     * Same storage check as the EB_SetRing handler, but it uses request code 100, whose grant
     * opens the game tab.
     */
    private boolean checkFilePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            return false;
        }
        return true;
    }

    private void getUserInfo() {
        // Failures are ignored and leave MyApplication's user info unchanged. On success, data is
        // cast to UserInfo.
        ApiHelper.getUserInfo(AppPrefs.getUserId(this), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                UserInfo userInfo = (UserInfo) data;
                MyApplication.setUserInfo(userInfo);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1000 is handled, and only its first row is read. imagePath and imageID
        // repeat the DATA and _ID columns. getColumnIndexOrThrow throws if a column is absent.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                int id = 0;
                int duration = 0;
                long size = 0;
                String imagePath = "";
                int imageID = 0;
                Uri uri = data.getData();
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                String videoPath = null;
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                        videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                        size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                        imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                        imageID = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        System.out.println("选取文件videoId\t" + id);
                        System.out.println("选取文件title\t" + title);
                        System.out.println("选取文件videoPath\t" + videoPath);
                        System.out.println("选取文件size\t" + size);
                        System.out.println("选取文件duration\t" + duration);
                        System.out.println("选取文件imagePath\t" + imagePath);
                        System.out.println("选取文件imageId\t" + imageID);
                    }
                    cursor.close();
                    // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. When no row was found,
                    // size stays 0 and videoPath stays null, so nothing is uploaded.
                    if (size > 10 * 1024 * 1024) {
                        ToastUtils.showToast(this, "上传视频文件不能超过10M");
                        return;
                    }
                    // The upload type is 1 when the duration is 0, including when no row was read,
                    // and 0 otherwise.
                    int uploadType = duration == 0 ? 1 : 0;
                    if (!TextUtils.isEmpty(videoPath)) uploadFile(uploadType, new File(videoPath));
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Does nothing for an empty path or a missing file. The file name is passed as the ringtone
     * title.
     */
    private void setRing(String path) {
        if (TextUtils.isEmpty(path)) return;
        File ringFile = new File(path);
        if (ringFile.exists()) {
            AppActions.setRingtone(this, RingtoneManager.TYPE_RINGTONE, path, ringFile.getName());
        }
    }

    /**
     * Does nothing when the target is already current. Hiding instead of replacing keeps every tab
     * instance alive. commitAllowingStateLoss lets a switch run after the state is saved, at the
     * cost of that transaction not being part of the saved state.
     */
    private void switchFragment(Fragment lastFragment, Fragment targetFragment) {
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (targetFragment.isAdded()) {
                transaction.hide(lastFragment).show(targetFragment).commitAllowingStateLoss();
            } else {
                transaction.hide(lastFragment).add(R.id.frameLayout, targetFragment, targetFragment.getClass().getSimpleName()).commitAllowingStateLoss();
            }
            currentFragment = targetFragment;
        }
    }

    private void uploadFile(int type, File file) {
        // The result is reported only by toast, on success or failure.
        ApiHelper.uploadFile(type, file, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(MainActivity.this, "上传成功！");
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String msg) {
                ToastUtils.showToast(MainActivity.this, "上传失败！");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_FunFromVip eb) {
        if (null != eb) {
            new AdController(this).requestWithCache(eb.id, eb.path, eb.operationType, eb.mediaType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_BackToFront eb) {
        if (null != eb) {
            new AdController(this).showInterstitialAd("102138407");
        }

    }

}
