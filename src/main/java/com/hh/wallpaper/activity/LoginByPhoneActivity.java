/*
 * Phone-number sign-in screen with two fields, each paired with a clear icon that ClearTextWatcher
 * shows only while the field has text. Every click goes through clickView, which drops clicks
 * within 2000 ms of the last accepted one and dispatches by view id. Requesting a code validates
 * the number and starts a 60-second countdown that disables the button; login validates the number
 * and the code. The timer is cancelled in onDestroy.
 */
package com.hh.wallpaper.activity;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

import app.login.ToastUtils;

/**
 * <p>
 * 手机号登录
 * </p>
 */

public class LoginByPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    public EditText et_phone;
    @BindView(R.id.img_clearPhone)
    public ImageView img_clearPhone;
    @BindView(R.id.et_verifyCode)
    public EditText et_verifyCode;
    @BindView(R.id.img_clearVerifyCode)
    public ImageView img_clearVerifyCode;
    @BindView(R.id.tv_getVerifyCode)
    public TextView tv_getVerifyCode;
    @BindView(R.id.tv_login)
    public TextView tv_login;

    /**
     * Time of the last accepted click, shared by all four clickable views, so a tap on a clear
     * icon also blocks a code request for 2 seconds.
     */
    public long clickTime = 0;

    // 获取验证码的倒计时
    public CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_getVerifyCode.setEnabled(false);
            tv_getVerifyCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tv_getVerifyCode.setEnabled(true);
            tv_getVerifyCode.setText("获取验证码");
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    public void initViews() {
        // Both fields start empty, so the clear icons start hidden; the watchers keep them in step
        // after that.
        img_clearPhone.setVisibility(View.GONE);
        img_clearVerifyCode.setVisibility(View.GONE);
        et_phone.addTextChangedListener(new ClearTextWatcher(et_phone, img_clearPhone));
        et_verifyCode.addTextChangedListener(new ClearTextWatcher(et_verifyCode, img_clearVerifyCode));
    }

    @OnClick({R.id.img_clearPhone, R.id.img_clearVerifyCode, R.id.tv_getVerifyCode, R.id.tv_login})
    public void clickView(View v) {
        // For example, a tap at 5000 ms after one at 3500 ms gives 1500 < 2000 and is ignored;
        // clickTime starts at 0, so the first tap passes.
        if (System.currentTimeMillis() - clickTime < 2000) return;
        clickTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.img_clearPhone:
                et_phone.setText("");
                break;
            case R.id.img_clearVerifyCode:
                et_verifyCode.setText("");
                break;
            case R.id.tv_getVerifyCode:
                getVerifyCode();
                break;
            case R.id.tv_login:
                commit();
                break;
        }
    }

    /**
     * 登录
     */
    private void commit() {
        String phone = et_phone.getText().toString();
        String verifyCode = et_verifyCode.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请填写手机号");
            return;
        }
        // This method rejects only lengths below 11; it has no upper bound or format check.
        if (phone.length() < 11) {
            ToastUtils.showToast(this, "手机号填写有误");
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showToast(this, "请填写验证码");
            return;
        }


    }

    /**
     * 获取验证码
     */
    private void getVerifyCode() {
        String phone = et_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(this, "请填写手机号");
            return;
        }
        if (phone.length() < 11) {
            ToastUtils.showToast(this, "手机号填写有误");
            return;
        }
        // The first tick disables the button, so the countdown cannot be restarted from here while
        // it runs.
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from writing to the text view of a destroyed screen.
        timer.cancel();
    }

    public class ClearTextWatcher implements TextWatcher {

        public EditText editText;
        public ImageView clearView;

        public ClearTextWatcher(EditText editText, ImageView clearView) {
            this.editText = editText;
            this.clearView = clearView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Hides the icon for an empty field and shows it otherwise, so clearing the field with
            // the icon also hides the icon again.
            clearView.setVisibility(TextUtils.isEmpty(editText.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    }
}
