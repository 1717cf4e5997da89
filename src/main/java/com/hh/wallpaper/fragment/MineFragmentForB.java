/*
 * Builds a profile tab with two MineResourceView lists and a feed-ad slot. Views are bound with
 * ButterKnife and filled from the user cached in MyApplication; getUserInfo fetches that user when
 * it is missing or when an EB_UpdateUserInfo event arrives, then calls flushView. The lists and
 * the feed ad reload on every onResume, and also whenever the fragment is shown again after being
 * hidden. Taps go through clickMenu, which opens SettingActivity or the VIP page. The rewarded-ad
 * members chain a load callback into a show call that takes two listeners.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.hh.wallpaper.activity.SettingActivity;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.widget.MineResourceView;
import com.umeng.analytics.MobclickAgent;

import ad.controller.FeedAdHelper;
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
public class MineFragmentForB extends Fragment {

    /**
     * These views are injected by ButterKnife.bind in onCreateView and released in onDestroy.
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
    @BindView(R.id.tv_buy)
    public TextView tv_buy;
    /**
     * collectView gets type 0 and historyView gets type 1 in onCreateView; flushData reloads both.
     */
    @BindView(R.id.collectView)
    public MineResourceView collectView;
    @BindView(R.id.historyView)
    public MineResourceView historyView;
    /**
     * Emptied and refilled by flushFeed on each refresh.
     */
    @BindView(R.id.fl_feed)
    public FrameLayout fl_feed;

    /**
     * Replaced on every onCreateView; onDestroy unbinds the latest one.
     */
    public Unbinder unbinder;
    /**
     * Holds the time in ms of the last setting or head tap; only that branch sets it. Any tap
     * within 1500 ms after it is dropped, for example a tap at 11000 after clickTime 10000.
     */
    public long clickTime = 0;

    /**
     * Set once views are bound, so that onHiddenChanged does not refresh before onCreateView has
     * run.
     */
    public boolean isCreate = false;

    /**
     * Set by showGMRewardAD and read by mLoadAdCallback when the video is cached.
     */
    public RewardAdHolder mPreLoadRewardManager;
    /**
     * mIsLoadFail is set by the load-fail callback and mIsShow by onRewardedAdShow; this class
     * never clears either.
     */
    public boolean mIsLoadFail = false;
    public boolean mIsShow = false;

    /**
     * 检测文件权限
     */
    private boolean checkFilePermission() {
        // Below Android 6.0 it returns true at once. From 6.0 on, a missing read or write grant
        // starts the system request with code 0 and returns false before the user has answered.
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

    /**
     * Reloads both resource views. It is called from onResume and from onHiddenChanged when the
     * fragment is shown.
     */
    private void flushData() {
        collectView.flushData();
        historyView.flushData();
    }

    private void flushView() {
        // Every value is read from the MyApplication cache at call time, so this follows whatever
        // user getUserInfo stored last.
        if (MyApplication.getUserInfo() != null) {
            ImageLoader.loadImage(getContext(), MyApplication.getUserInfo().getIconPath(), img_head);

            // A non-empty nickname shows the name and "ID:" plus uuid with tv_id selected.
            // Otherwise the guest label is joined with the uuid.
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getNikeName())) {
                tv_nickName.setText(MyApplication.getUserInfo().getNikeName());
                tv_id.setSelected(true);
                tv_id.setText("ID:" + MyApplication.getUserInfo().getUuid());
            } else {
                tv_nickName.setText("游客" + MyApplication.getUserInfo().getUuid());
                tv_id.setSelected(false);
                // Config value "1" blanks the id line instead of showing the login-for-rewards
                // prompt.
                if (!"1".equals(AppPrefs.getAppConfig(getActivity()).getValue()))
                    tv_id.setText("登录领取更多奖励");
                else
                    tv_id.setText("");
            }
            // Member status "1" is the only value that shows the badge.
            if ("1".equals(MyApplication.getUserInfo().getMemberStatus())) {
                img_maker.setVisibility(View.VISIBLE);
            } else {
                img_maker.setVisibility(View.GONE);
            }
            // The buy text hides when config is "1" or formatVipTime of memberEnd gives the
            // lifetime-member text. For example, config "0" with a dated membership keeps it
            // shown.
            tv_buy.setVisibility(("1".equals(AppPrefs.getAppConfig(getActivity()).getValue()) || "终生会员".equals(AppUtils.formatVipTime(MyApplication.getUserInfo().getMemberEnd()))) ? View.GONE : View.VISIBLE);
        } else {
            // With no cached user, the guest defaults are drawn: default head, guest label, buy
            // text shown, badge hidden.
            img_head.setImageResource(R.drawable.pic_head_default);
            tv_nickName.setText("游客");
            tv_buy.setVisibility(View.VISIBLE);
            tv_id.setText("登录领取更多奖励");
            img_maker.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // Failures do nothing, so the cache and the views stay unchanged.
        ApiHelper.getUserInfo(AppPrefs.getUserId(getActivity()), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // Cached before redrawing, because flushView reads from MyApplication. A view left
                // meanwhile is not redrawn; a new one draws the cached user in onCreateView.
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
        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, view);
        // A view made again for the same fragment is already registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Set right after binding, before any path that refreshes the views.
        isCreate = true;
        // The type of each resource view must be set before flushData first runs in onResume.
        collectView.setType(0);
        historyView.setType(1);
        // Hides the buy text even while no user is cached and flushView is not run.
        if ("1".equals(AppPrefs.getAppConfig(getActivity()).getValue())) {
            tv_buy.setVisibility(View.GONE);
        }

        // Without a cached user the views keep their layout defaults until the request succeeds.
        if (MyApplication.getUserInfo() == null) {
            getUserInfo();
        } else
            flushView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Undoes the registration in onCreateView, so update events stop arriving.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_UpdateUserInfo bean) {
        getUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        System.out.println("isCreate=====" + isCreate + "hidden===========" + hidden);
        // Showing a fragment again after hide does not call onResume, so the lists and the feed ad
        // refresh here. A hide (hidden true) does nothing.
        if (isCreate && !hidden) {
            flushData();
            flushFeed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also covers the first display, since onCreateView has bound the views before onResume.
        flushData();
        flushFeed();
        // Uses the same analytics page name as the other profile tab, paired with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MineFragment");
    }

    private void flushFeed() {
        // Old ad views are removed first so they do not stay beside the new one. A new
        // FeedAdHelper is created for the current activity on each call.
        fl_feed.removeAllViews();
        new FeedAdHelper(getActivity()).showFeedAd(fl_feed, "YOUR_FEED_AD_UNIT_ID");
    }


    @OnClick({2131298085, 2131298364, 2131298391, 2131298473, 2131296776})
    public void clickMenu(View view) {
        // 1.5 秒内的重复点击不处理
        if (System.currentTimeMillis() - clickTime < 1500) {
            return;
        } else if (MyApplication.getUserInfo() == null) {
            return;
        }
        // Only img_setting, rl_head and tv_buy have branches; any other id that reaches here does
        // nothing.
        switch (view.getId()) {
            case R.id.img_setting:
            case R.id.rl_head:
                clickTime = System.currentTimeMillis();
                // && binds tighter than ||: a cached non-visitor or config "1" opens settings. A
                // visitor with another config value is sent to the VIP page with argument 2.
                if (MyApplication.getUserInfo() != null && !MyApplication.getUserInfo().isVisitor() || "1".equals(AppPrefs.getAppConfig(getActivity()).getValue()))
                    goActivity(null, SettingActivity.class);
                else
                    AppActions.goToVipPage(getActivity(), 2 );
                break;
            case R.id.tv_buy:
                AppActions.goToVipPage(getActivity(), 2 );
                break;
        }
    }

    private void goActivity(Bundle bundle, Class cls) {
        // Extras are added only for a non-null bundle. The copy made by the Intent copy
        // constructor is what gets started.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(new Intent(intent));
    }

    /**
     * Builds the holder with the unit id, a bid count of 2 and mLoadAdCallback, which shows the ad
     * once cached.
     */
    private void showGMRewardAD() {
        String rewardVideoCodeId;
        int bidNum;
        rewardVideoCodeId = "YOUR_REWARD_AD_UNIT_ID";
        bidNum = 2;
        mPreLoadRewardManager = new RewardAdHolder(getActivity(),rewardVideoCodeId, bidNum, mLoadAdCallback);
    }
    /**
     * Only onRewardedAdShow changes state here, setting mIsShow and showing a toast; the rest log
     * or do nothing.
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

        // The play-again listener only logs, tagging each message "play again".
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
            // Shows the ad only when the holder reports ready, handing over both listeners.
            if (mPreLoadRewardManager.isReady()) {
                mPreLoadRewardManager.show(getActivity(),mGMRewardedAdListener,mGMRewardedPlayAgainListener);
            }
        }

        @Override
        public void onRewardVideoLoadFail(AdError loadAdError) {
            // The failure flag is set before the error details are logged.
            mIsLoadFail = true;
            Log.e("TAG","load RewardVideo ad error : "+loadAdError.code+", "+loadAdError.message);
        }
    };
}
