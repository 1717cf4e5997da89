package ad.controller;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;

/**
 * Keeps a splash ad that goes on playing in a small window after the splash screen has closed:
 * the ad and its view, whether that window is showing, and the animation that shrinks the view
 * into the bottom-right corner.
 */
public class MinWindowManager {
    private static final int ANIMATION_TIME = 300;
    private static final MinWindowManager instance = new MinWindowManager();
    private boolean minWindowShowing;
    private GMSplashAd splashAd;
    private View splashView;

    public static MinWindowManager getInstance() {
        return instance;
    }

    public boolean isMinWindowShowing() {
        return minWindowShowing;
    }

    public void setMinWindowShowing(boolean minWindowShowing) {
        this.minWindowShowing = minWindowShowing;
    }

    /**
     * Takes over the splash ad and its view when the splash screen hands them on.
     */
    public void setSplashInfo(GMSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
    }

    public void clear() {
        splashAd = null;
        splashView = null;
        minWindowShowing = false;
    }

    /**
     * Moves the splash view into parent and shrinks it to a third of its size in the bottom-right
     * corner.
     */
    public void startSplashAnimation(GMSplashAd splashAd, View splashView, ViewGroup decorView, ViewGroup parent,
                                     final MinWindowCallback callback) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        DisplayUtils.removeFromParent(splashView);
        parent.addView(splashView, new ViewGroup.LayoutParams(decorView.getWidth(), decorView.getHeight()));
        splashView.setPivotX(decorView.getWidth());
        splashView.setPivotY(decorView.getHeight());
        callback.onAnimationStart(ANIMATION_TIME);
        splashView.animate().scaleX(1 / 3f).scaleY(1 / 3f).setDuration(ANIMATION_TIME).withEndAction(new Runnable() {
            @Override
            public void run() {
                callback.onAnimationEnd();
            }
        }).start();
    }

    public interface MinWindowCallback {
        void onAnimationStart(int animationTime);

        void onAnimationEnd();
    }
}
