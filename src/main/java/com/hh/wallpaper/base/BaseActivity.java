/*
 * Base screen for the app. It draws under the status bar, hides the action bar and inflates the
 * subclass layout. It then binds a shared title bar (back, title, right action) and calls
 * initViews. Last, it may show an interstitial ad. Subclasses supply the layout and view setup and
 * can override the back and right-button actions.
 */
package com.hh.wallpaper.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.b.R;

import ad.controller.AdController;
import app.login.AppPrefs;

/**
 * App基础Activity
 */

public abstract class BaseActivity extends AppCompatActivity {
    @BindView(R.id.rl_title)
    public RelativeLayout rl_title;
    @BindView(R.id.backBg)
    public View backBg;
    @BindView(R.id.img_back)
    public ImageView img_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_titleRight)
    public TextView tv_titleRight;

    public String TAG = "BaseActivity";
    //展示自渲染广告
    public boolean isLoadInnerAd = true;


    /**
     * Order matters: the layout must be set before binding, and the ad check runs after initViews,
     * so a subclass may turn isLoadInnerAd off there.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets content extend under a transparent status bar on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
        setContentView(getLayoutId());
        // Every subclass layout must contain the title bar views and ll_back/ll_right, since the
        // binding requires them.
        ButterKnife.bind(this);
        setTitleTransparent(true);
        initViews();
        // An empty app config value turns the ad off even if the flag was left true.
        if (TextUtils.isEmpty(AppPrefs.getAppConfig(this).getValue())) {
            isLoadInnerAd = false;
        }
        if (isLoadInnerAd) {
            //展示自渲染广告
            AdController adController = new AdController(this);
            adController.showInterstitialAd("YOUR_AD_SLOT_ID");
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    @OnClick(R.id.ll_back)
    public void onClickBack(View view) {
        clickBack();
    }

    @OnClick(R.id.ll_right)
    public void onClickRight(View view) {
        clickRight();
    }

    /**
     * Default back action; subclasses override it to intercept the title bar back button.
     */
    public void clickBack() {
        onBackPressed();
    }

    /**
     * No-op unless a subclass overrides it.
     */
    public void clickRight() {

    }


    public void setRightTitle(String text) {
        // Null or empty text leaves the current label unchanged.
        if (!TextUtils.isEmpty(text))
            tv_titleRight.setText(text);
    }

    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text))
            tv_title.setText(text);
    }

    /**
     * In every case the bar ends with the black_bg background and the white back arrow, because
     * the last two lines run whatever the argument.
     */
    public void setTitleTransparent(boolean isTransparent) {
        if (!isTransparent)
            rl_title.setBackgroundColor(getResources().getColor(com.sntech.ads.R.color.white));
        rl_title.setBackgroundColor(getResources().getColor(R.color.black_bg));
        img_back.setImageResource(R.drawable.ic_white_back);
    }
}
