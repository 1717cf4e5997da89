/*
 * Shows a rewarded-ad sign-in dialog with the user's points, today's ad count, the daily limit and
 * a feed ad. A tap on the commit area, when allowed, loads a rewarded ad. On success the server
 * sign-in runs, then fresh user info is fetched, stored in MyApplication, redrawn and posted as
 * EB_UpdateUserInfo. The feed ad helper is destroyed on dismiss. The views read
 * MyApplication.getUserInfo(), so a user must be set before construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.widget.MyCountNumberView;

import ad.controller.AdController;
import ad.controller.FeedAdHelper;
import app.callback.ResultCallback;
import app.login.AppPrefs;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class SignInDialog {

    public Dialog dialog;
    public View view;
    public Context context;

    public MyCountNumberView scoreView;
    public TextView currentView, maxView;
    /**
     * Blocks a second rewarded-ad load while one is pending; both ad callbacks clear it.
     */
    public boolean signing = false;

    public SignInDialog(Context context){
        this.context = context;
        setup();
    }

    public final void setup(){
        dialog = new Dialog(context, R.style.dialog);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_video_sign_in, null);
        //设置dialog的宽度为屏幕宽度
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        scoreView = view.findViewById(R.id.tv_score);

        currentView = view.findViewById(R.id.tv_current);
        maxView = view.findViewById(R.id.tv_max);
        //流量广告
        FrameLayout flowLayout = view.findViewById(R.id.frameLayout);
        // The helper is captured by the dismiss listener below, which destroys it.
        FeedAdHelper helper = new FeedAdHelper(context);
        helper.showFeedAd(flowLayout, "YOUR_NATIVE_AD_ID");

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.rl_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The daily-limit check comes before the busy guard. For example, with 5 of 5 ads
                // watched only the toast appears and no ad loads.
                if(MyApplication.getUserInfo().getTodayAdCount() >= MyApplication.getUserInfo().getTodayAdAllCount()){
                    ToastUtils.showToast(context, "今天签到次数已满，明天再来哦！~");
                    return;
                }
                if(signing){
                    return;
                }
                signing = true;
                AdController adController = new AdController(context);
                adController.setCallback(new ResultCallback() {
                    @Override
                    public void onStart() {
                        // This callback is handled as the failure path: it clears the busy flag
                        // and shows the failure toast.
                        signing = false;
                        ToastUtils.showToast(context, "广告展示失败！");
                    }

                    @Override
                    public void success() {
                        signing = false;
                        // A completed rewarded ad starts the two-step server chain of sign-in and
                        // then user-info refresh.
                        loadSignInStatus();
                    }
                });
                adController.loadRewardAd();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                helper.destroy();
            }
        });

        // Runs before show so the dialog opens with the stored values.
        refreshViews();


        dialog.show();
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public final void refreshViews(){
        // Animates from the number currently shown to the stored points. On the first call the
        // view is empty, so it counts up from 0, for example from 0 to 120. The format prints no
        // decimals, which keeps the shown text an integer for parseInt on the next refresh.
        int current = TextUtils.isEmpty(scoreView.getText().toString()) ? 0 : Integer.parseInt(scoreView.getText().toString());
        scoreView.animateNumber(current, MyApplication.getUserInfo().getIntegral(), "%1$01.0f");
        currentView.setText("" + MyApplication.getUserInfo().getTodayAdCount());
        // With 3 of 10 ads watched, the current view shows "3" and the max view "/10)".
        maxView.setText("/" + MyApplication.getUserInfo().getTodayAdAllCount() + ")");
    }

    /**
     * On success the stored user is replaced before refreshViews reads it. Failures are ignored
     * and the views keep their values.
     */
    public final void fetchUserInfo(){
        ApiHelper.getUserInfo(AppPrefs.getUserId(context), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                MyApplication.setUserInfo((UserInfo) result);
                refreshViews();
                EventBus.getDefault().post(new EB_UpdateUserInfo(true));
            }

            @Override
            public void onFailure(String code, String message, String data) {}
        });
    }

    /**
     * Only success matters: it triggers the user-info fetch, and a failure leaves everything as it
     * was.
     */
    public final void loadSignInStatus(){
        ApiHelper.signIn(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                fetchUserInfo();
            }

            @Override
            public void onFailure(String code, String message, String data) {}
        });
    }

}
