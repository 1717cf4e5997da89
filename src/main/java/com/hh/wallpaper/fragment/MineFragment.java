/*
 * Builds the profile tab. It inflates the layout, binds views with ButterKnife and fills them from
 * the user cached in MyApplication, asking the server first when that cache is empty. getUserInfo
 * stores the fetched user in the cache and then calls flushView, which turns the cached UserInfo
 * and the app config value into text and into shown or hidden rows. An EB_UpdateUserInfo event on
 * the EventBus starts the same refetch. Menu taps go through clickMenu, which opens settings, the
 * VIP page, web pages, collection lists or other screens. The rewarded-ad members chain a load
 * callback into a show call that takes two listeners.
 */
package com.hh.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.activity.ContactUsActivity;
import com.hh.wallpaper.activity.MyCollectActivity;
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.activity.SuggestionActivity;
import com.hh.wallpaper.activity.WebViewActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;

import ad.controller.RewardAdHolder;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.ImageLoader;
import app.login.AppPrefs;
import app.login.AppUtils;
import app.login.ToastUtils;
import app.login.AppActions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的  Fragment 页面
 *
 */
public class MineFragment extends Fragment {

    /**
     * The views below are injected by ButterKnife.bind in onCreateView and released in onDestroy.
     * Until the first bind they hold Java's default null.
     */
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.img_maker)
    public ImageView img_maker;
    @BindView(R.id.tv_nickName)
    public TextView tv_nickName;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    /**
     * Bound to the rl_buy id, which clickMenu also handles as the entry to the VIP page.
     */
    @BindView(R.id.rl_buy)
    public RelativeLayout rl_becomeVip;
    @BindView(R.id.rl_wholeVip)
    public RelativeLayout rl_wholeVip;
    @BindView(R.id.tv_versionName)
    public TextView tv_versionName;
    @BindView(R.id.img_switch)
    public ImageView img_switch;
    @BindView(R.id.ll_collectRing)
    public LinearLayout ll_collectRing;

    /**
     * Assigned in onCreateView. onDestroy calls unbind on it, so onDestroy relies on a view having
     * been created at least once.
     */
    public Unbinder unbinder;
    /**
     * Holds the time in ms of the last head, nickname or id tap; no other branch sets it. For
     * example, with clickTime = 10000, any menu tap at 11000 is dropped (1000 < 1500) and one at
     * 11600 goes through.
     */
    public long clickTime = 0;

    /**
     * Set by showGMRewardAD. mLoadAdCallback reads it in onRewardVideoCached to check readiness
     * and show the ad.
     */
    public RewardAdHolder mPreLoadRewardManager;
    /**
     * Set to true in onRewardVideoLoadFail and mIsShow set to true in onRewardedAdShow; this class
     * never sets either back to false.
     */
    public boolean mIsLoadFail = false;
    public boolean mIsShow = false;

    /**
     * 检测文件权限
     */
    private boolean checkFilePermission() {
        // Below Android 6.0 storage permission comes with install, so the method returns true at
        // once. From 6.0 on, a missing read or write grant starts the system request with request
        // code 0 and returns false. The answer reaches the activity's permission callback later,
        // so false means not granted yet rather than refused.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isHasReadPermission = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean isHasWritePermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!isHasReadPermission || !isHasWritePermission) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                return false;
            }
        }
        return true;
    }

    private void flushView() {
        // Every value below is read again from MyApplication rather than from a local copy, so the
        // view matches whatever user is cached at call time.
        if (MyApplication.getUserInfo() != null) {
            ImageLoader.loadImage(getContext(), MyApplication.getUserInfo().getIconPath(), img_head);

            // A non-empty nickname marks a signed-in profile: the name and "ID:" plus uuid are
            // shown, with tv_id selected. Otherwise the guest label is joined with the uuid.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getNikeName())) {
                tv_nickName.setText(MyApplication.getUserInfo().getNikeName());
                tv_id.setSelected(true);
                tv_id.setText("ID:" + MyApplication.getUserInfo().getUuid());
            } else {
                tv_nickName.setText("游客" + MyApplication.getUserInfo().getUuid());
                tv_id.setSelected(false);
                // Config value "1" blanks the id line instead of showing the login prompt; the
                // same value also hides the buy row below.
                if (!"1".equals(AppPrefs.getAppConfig(getActivity()).getValue()))
                    tv_id.setText("待登录");
                else
                    tv_id.setText("");
            }
            // Member status "1" shows the badge. The lifetime row additionally needs formatVipTime
            // of memberEnd to return the lifetime-member text.
            if ("1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                rl_wholeVip.setVisibility("终生会员".equals(AppUtils.formatVipTime(MyApplication.getUserInfo().getMemberEnd())) ? View.VISIBLE : View.GONE);
                img_maker.setVisibility(View.VISIBLE);
            } else {
                rl_wholeVip.setVisibility(View.GONE);
                img_maker.setVisibility(View.GONE);
            }
            // The buy row hides when config is "1" or the membership is lifetime. For example,
            // config "0" with a dated membership keeps it visible.
            rl_becomeVip.setVisibility(("1".equals(AppPrefs.getAppConfig(getActivity()).getValue()) || "终生会员".equals(AppUtils.formatVipTime(MyApplication.getUserInfo().getMemberEnd()))) ? View.GONE : View.VISIBLE);
        } else {
            // With no cached user, the guest defaults are drawn: the default head, the plain guest
            // label, the buy row shown, the lifetime row and badge hidden.
            img_head.setImageResource(R.drawable.pic_head_default);
            tv_nickName.setText("游客");
            rl_becomeVip.setVisibility(View.VISIBLE);
            rl_wholeVip.setVisibility(View.GONE);
            tv_id.setText("待登录");
            img_maker.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // Requests the user saved under the stored user id. Failures do nothing, so the cache and
        // the views stay as they were.
        ApiHelper.getUserInfo(AppPrefs.getUserId(getActivity()), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The result is stored in the shared cache first, because flushView reads from
                // MyApplication rather than from data. A view left meanwhile is not redrawn; a new
                // one draws the cached user in onCreateView.
                MyApplication.setUserInfo((UserInfo) data);
                if (getView() != null) flushView();
            }

            @Override
            public void onFail(String code, String message, String content) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_mine_2, null);
        unbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy; a view made again for the same fragment is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Hides the buy row even when no user is cached yet and flushView does not run.
        if ("1".equals(AppPrefs.getAppConfig(getActivity()).getValue())) {
            rl_becomeVip.setVisibility(View.GONE);
        }
        tv_versionName.setText("V2.0.3");
        // With the ring collection entry gone, its clickMenu branch cannot be reached by touch.
        ll_collectRing.setVisibility(View.GONE);

        // Without a cached user the views keep their layout defaults until the request succeeds.
        // With one, they are drawn at once.
        if (MyApplication.getUserInfo() == null) {
            getUserInfo();
        } else
            flushView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each onCreateView replaces unbinder, so only the latest binding is released here.
        unbinder.unbind();
        // Undoes the registration made in onCreateView, so EB_UpdateUserInfo events stop reaching
        // this fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateUserInfo bean) {
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics timing under the name MineFragment
        // spans the visible period.
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    @OnClick({R.id.img_head, R.id.tv_id, R.id.tv_nickName, R.id.rl_buy, R.id.rl_secret, R.id.rl_userService, R.id.ll_collectImage, R.id.ll_collectVideo, R.id.rl_contactUs, R.id.rl_suggestion, R.id.rl_push, R.id.ll_collectRing})
    public void clickMenu(View view) {
        // 1.5 秒内的重复点击不处理
        if (System.currentTimeMillis() - clickTime < 1500) {
            // Taps are also dropped while no user is cached, so every menu item waits on a
            // successful getUserInfo.
            return;
        } else if (MyApplication.getUserInfo() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_head:
            case R.id.tv_nickName:
            case R.id.tv_id:
                clickTime = System.currentTimeMillis();
                // && binds tighter than ||, so this reads (cached user who is not a visitor) or
                // (config "1"). Either case opens SettingActivity. Only a visitor with another
                // config value goes to the VIP page, with argument 2.
                if (MyApplication.getUserInfo() != null && !MyApplication.getUserInfo().isVisitor() || "1".equals(AppPrefs.getAppConfig(getActivity()).getValue()))
                    goActivity(null, SettingActivity.class);
                else
                    AppActions.goToVipPage(getActivity(), 2 );
                break;
            case R.id.rl_buy:
                // The buy row always opens the VIP page, with the same argument 2 as the visitor
                // branch above.
                AppActions.goToVipPage(getActivity(), 2 );
                break;
            case R.id.rl_secret:
                // The privacy row passes 1 and the user-service row passes 0 to goWebView.
                WebViewActivity.goWebView(getActivity(), 1);
                break;
            case R.id.rl_userService:
                WebViewActivity.goWebView(getActivity(), 0);
                break;
            case R.id.ll_collectVideo:
                // The video, image and ring collection entries pass 0, 1 and 2 to
                // MyCollectActivity.launch.
                MyCollectActivity.launch(getActivity(), 0);
                break;
            case R.id.ll_collectImage:
                MyCollectActivity.launch(getActivity(), 1);
                break;
            case R.id.ll_collectRing:
                MyCollectActivity.launch(getActivity(), 2);
                break;
            case R.id.rl_contactUs:
                startActivity(new Intent(getActivity(), ContactUsActivity.class));
                break;
            case R.id.rl_push:
                // Flips the selected flag of img_switch; this handler does nothing else with it.
                img_switch.setSelected(!img_switch.isSelected());
                break;
            case R.id.rl_suggestion:
                startActivity(new Intent(getActivity(), SuggestionActivity.class));
                break;
        }
    }

    private void goActivity(Bundle bundle, Class cls) {
        // Extras are added only when a bundle is given. The Intent copy constructor then builds
        // the intent that is started.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(new Intent(intent));
    }

    /**
     * Builds the RewardAdHolder with the ad unit id, a bid count of 2 and mLoadAdCallback. That
     * callback then shows the ad once it is cached.
     */
    private void showGMRewardAD() {
        String rewardVideoCodeId;
        int bidNum;
        rewardVideoCodeId = "YOUR_REWARD_AD_UNIT_ID";
        bidNum = 2;
        mPreLoadRewardManager = new RewardAdHolder(getActivity(),rewardVideoCodeId, bidNum, mLoadAdCallback);
    }
    /**
     * Listener for the main rewarded video. Only onRewardedAdShow changes state, setting mIsShow
     * and showing a toast; the other callbacks log or do nothing.
     */
    public GMRewardedAdListener mGMRewardedAdListener = new GMRewardedAdListener() {
        @Override
        public void onRewardedAdShow() {
            mIsShow = true;
            ToastUtils.showToast(getActivity(),"激励onRewardedAdShow！");
            Log.d("TAG", "onRewardedAdShow");
        }

        @Override
        public void onRewardedAdShowFail(AdError error) {
            // A null error is dropped without logging.
            if (error == null) return;
            Log.d("TAG", "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
        }

        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick");
        }

        @Override
        public void onRewardVerify(@NonNull RewardItem rewardItem) {
        }

        @Override
        public void onSkippedVideo() {
        }

        /**
         * 激励视频播放完毕回调
         */
        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete");
        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed");
        }
    };

    /**
     * 再看一个回调
     */
    public GMRewardedAdListener mGMRewardedPlayAgainListener = new GMRewardedAdListener() {

        // The play-again listener only logs, each message tagged "play again", and changes no
        // fields.
        @Override
        public void onRewardedAdShow() {
            Log.d("TAG", "onRewardedAdShow---play again");
        }

        @Override
        public void onRewardedAdShowFail(AdError adError) {
            if (adError == null) return;
            Log.d("TAG", "onRewardedAdShowFail---play again, errCode: " + adError.code + ", errMsg: " + adError.message);
        }

        @Override
        public void onRewardClick() {
            Log.d("TAG", "onRewardClick---play again");
        }

        @Override
        public void onRewardVerify(RewardItem rewardItem) {
            Log.d("TAG", "onRewardVerify---play again");
        }

        @Override
        public void onSkippedVideo() {

        }

        @Override
        public void onVideoComplete() {
            Log.d("TAG", "onVideoComplete---play again");
        }

        @Override
        public void onVideoError() {
            Log.d("TAG", "onVideoError---play again");
        }

        @Override
        public void onRewardedAdClosed() {
            Log.d("TAG", "onRewardedAdClosed---play again");
        }
    };
    private GMRewardedAdLoadCallback mLoadAdCallback = new GMRewardedAdLoadCallback() {
        @Override
        public void onRewardVideoAdLoad() {
            Log.e("TAG","load RewardVideo ad success !");
        }

        @Override
        public void onRewardVideoCached() {
            Log.d("TAG", "onRewardVideoCached....缓存成功");
            ToastUtils.showToast(getActivity(),"激励视频素材缓存成功！");
            // Shows the ad only when the holder reports ready. Both listeners are passed, the
            // second being the one marked for a replay.
            if (mPreLoadRewardManager.isReady()) {
                mPreLoadRewardManager.show(getActivity(),mGMRewardedAdListener,mGMRewardedPlayAgainListener);
            }
        }

        @Override
        public void onRewardVideoLoadFail(AdError loadAdError) {
            // The failure flag is set before the error code and message are logged.
            mIsLoadFail = true;
            Log.e("TAG","load RewardVideo ad error : "+loadAdError.code+", "+loadAdError.message);
        }
    };
}
