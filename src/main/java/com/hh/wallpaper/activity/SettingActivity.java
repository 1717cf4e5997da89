/*
 * Settings and profile screen. initViews fills avatar, nickname and id from MyApplication's user
 * info, hides the logout button for visitors or when no user is loaded, and shows the push switch
 * in the state stored in AppPrefs. Every menu row goes through clickMenu, which ignores taps less
 * than 1500 ms after the last accepted one and dispatches by view id. Logout and account deletion
 * each ask for confirmation in a LogoutDialog; then the session is cleared with AppActions.logout,
 * LoginByWxActivity starts and this screen finishes, deletion only after the server reports
 * success.
 */
package com.hh.wallpaper.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.UserInfo;

import app.dialog.LogoutDialog;
import app.login.AppActions;
import app.login.AppPrefs;
import app.login.ImageLoader;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.BizhiUserApi;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_nickName)
    public TextView tv_nickName;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_contact)
    public TextView tv_contact;
    @BindView(R.id.img_switch)
    public ImageView img_switch;
    @BindView(R.id.tv_loginOut)
    public TextView tv_loginOut;
    /**
     * Current push setting; loaded from AppPrefs in initViews and written back on each toggle, so
     * it mirrors the stored value.
     */
    public boolean push = false;
    /**
     * Time of the last accepted menu tap in milliseconds; the starting 0 lets the first tap
     * through.
     */
    public long clickTime = 0;

    @Override
    public void initViews() {
        setTitle("个人主页");
        UserInfo userInfo = MyApplication.getUserInfo();
        // Without user info the profile views keep their layout defaults and logout is hidden; an
        // empty nickname or uuid also leaves that text as in the layout.
        if (userInfo != null) {
            ImageLoader.loadImage(this, MyApplication.getUserInfo().getIconPath(), img_head);
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getNikeName())) {
                tv_nickName.setText(MyApplication.getUserInfo().getNikeName());
            }
            if (!TextUtils.isEmpty(MyApplication.getUserInfo().getUuid())) {
                tv_id.setText(MyApplication.getUserInfo().getUuid());
            }
            // Visitor accounts get no logout button.
            tv_loginOut.setVisibility(MyApplication.getUserInfo().isVisitor() ? View.GONE : View.VISIBLE);
        } else {
            tv_loginOut.setVisibility(View.GONE);
        }
        push = AppPrefs.isPushEnabled(this);
        img_switch.setSelected(push);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
    private void goActivity(Bundle args, Class activityClass){
        Intent intent = new Intent(this, activityClass);
        if (args != null){
            intent.putExtras(args);
        }
        // The intent is copied before starting; extras are added only when args is non-null.
        startActivity(new Intent(intent));
    }
    @OnClick({R.id.rl_aboutUs,R.id.rl_secret,R.id.rl_userService,R.id.rl_switch,R.id.tv_loginOut,R.id.rl_unregister,R.id.tv_contact})
    public void clickMenu(View view){
        // Example: a tap at 10000 ms is taken and stored; one at 10800 ms (800 < 1500) is dropped
        // without updating clickTime; one at 11600 ms (1600 after the stored tap) is taken.
        if (System.currentTimeMillis() - clickTime < 1500) {
            return;
        }
        clickTime = System.currentTimeMillis();
        switch (view.getId()){
            case R.id.rl_aboutUs:
                goActivity(null,AboutUsActivity.class);
                break;
            case R.id.rl_secret:
                WebViewActivity.goWebView(this,1);
                break;
            case R.id.rl_userService:
                WebViewActivity.goWebView(this,0);
                break;
            case R.id.rl_switch:
                // Flips the flag, updates the switch image, then persists it, so the screen and
                // AppPrefs agree after each tap.
                push=!push;
                img_switch.setSelected(push);
                AppPrefs.savePushEnabled(this,push);
                break;
            case R.id.tv_loginOut:
                loginOut();
                break;
            case R.id.rl_unregister:
                showUnregisterDialog();
                break;
            case R.id.tv_contact:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  //获得剪贴板管理器
                // Copies the contact_number string resource to the clipboard as plain text, then
                // confirms with a toast.
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", getResources().getString(R.string.contact_number)));
                ToastUtils.showToast(this, "已将QQ群号复制到粘贴板");
                break;
        }
    }
    private void loginOut(){
        new LogoutDialog(this, "确定退出登录吗？", new LogoutDialog.LogoutListener() {
            @Override
            public void onConfirm() {
                // Session state is cleared before the login screen opens, and finish closes
                // settings so Back does not return to it.
                AppActions.logout(SettingActivity.this);
                Intent intent = new Intent(SettingActivity.this, LoginByWxActivity.class);
                startActivity(intent);
                finish();

            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void loginByVisitor() {
        ApiHelper.loginWithDevice(new ApiCallback() {
            @Override
            public void onSuccess(@Nullable Object data) {
                LoginNewBean loginNewBean = (LoginNewBean) data;
                if (loginNewBean != null) {
                    BizhiUserApi.getInstance().clearUser();
                    AppPrefs.saveToken(SettingActivity.this, loginNewBean.getAuthorization());
                    MyApplication.setUserId(loginNewBean.getUserId());
                    EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                    finish();
                }

            }

            @Override
            public void onFailure(@Nullable String code, @Nullable String msg, @Nullable String error) {
                ToastUtils.showToast(SettingActivity.this, "退出登录失败");
            }
        });
    }
    private void showUnregisterDialog() {
        new LogoutDialog(this, "确定注销账号？", new LogoutDialog.LogoutListener() {
            @Override
            public void onConfirm() {
                unregister();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //注销
    private void unregister() {
        // Nothing is cleared locally until the server confirms deletion; a failure only shows a
        // toast and keeps the user signed in.
        ApiHelper.deleteAccount(new ApiCallback() {
            @Override
            public void onSuccess(@Nullable Object data) {
                AppActions.logout(SettingActivity.this);
                Intent intent = new Intent(SettingActivity.this, LoginByWxActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(@NonNull String code, @NonNull String message, String content) {
                ToastUtils.showToast(SettingActivity.this, "注销失败");
            }
        });
    }
}
