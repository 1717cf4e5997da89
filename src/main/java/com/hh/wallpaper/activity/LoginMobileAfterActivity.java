/*
 * Shows a phone-number screen whose tip text is turned into links, then lets the user submit that
 * number for payment. onCreate binds the views, sets mContext, styles the tip in initTextView and
 * then asks the server for the user's profile to prefill the phone field. initTextView searches
 * the tip text for fixed phrases and wraps each hit in a clickable span and a coloured span. Some
 * hits open WebViewActivity, the service number opens the dialer, and the ring phrase checks the
 * typed number before opening a web page. clickCommit runs the same empty/11-character check and
 * builds a PayWebDialog whose listener posts EB_UpdateUserInfo on success and finishes the screen
 * in both outcomes.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.dialog.PayWebDialog;
import app.login.AppPrefs;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;

public class LoginMobileAfterActivity extends AppCompatActivity {
    @BindView(R.id.et_phone)
    public EditText et_phone;
    public Context mContext;
    @BindView(R.id.tv_tip)
    public TextView tv_tip;

    /**
     * Builds the tip's styled text. The layout text holds the literal placeholders app_name and
     * service_phone, which are replaced with resource strings first, so every match offset below
     * refers to the final string. spannableString is created from that same content, so a match at
     * positions 10 to 16 in content covers the same characters in the spannable. tv_tip must
     * already be bound and mContext set, because the colour lookups go through mContext.
     */
    private void initTextView() {
        final String mobile = getResources().getString(R.string.service_phone);
        String content = this.tv_tip.getText().toString().replace("app_name", getResources().getString(com.qq.e.R.string.app_name)).replace("service_phone", mobile);
        SpannableString spannableString = new SpannableString(content);
        Pattern agreementPattern = Pattern.compile("《服务协议》");
        Matcher agreementMatcher = agreementPattern.matcher(content);
        // Each occurrence gets its own span pair. setText is reached only inside these loops, so
        // if no phrase matches at all, tv_tip keeps its layout text with the placeholders
        // unreplaced.
        while (agreementMatcher.find()) {
            ClickableSpan agreementClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // This handler and the privacy handler below differ only in the integer passed
                    // to goWebView: 0 here, 1 there.
                    WebViewActivity.goWebView(LoginMobileAfterActivity.this.mContext, 0);
                }
            };
            // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge is not absorbed into the span.
            spannableString.setSpan(agreementClickSpan, agreementMatcher.start(), agreementMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(agreementColorSpan, agreementMatcher.start(), agreementMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText runs again after each match with the same growing spannable, so the view
            // shows every span added so far. The LinkMovementMethod is what makes a ClickableSpan
            // react to taps.
            this.tv_tip.setText(spannableString);
            this.tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Pattern privacyPattern = Pattern.compile("《隐私政策》");
        Matcher privacyMatcher = privacyPattern.matcher(content);
        while (privacyMatcher.find()) {
            ClickableSpan privacyClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.goWebView(LoginMobileAfterActivity.this.mContext, 1);
                }
            };
            spannableString.setSpan(privacyClickSpan, privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.colorPrimary));
            spannableString.setSpan(privacyColorSpan, privacyMatcher.start(), privacyMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tv_tip.setText(spannableString);
            this.tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Pattern pricePattern = Pattern.compile("6元/月");
        Matcher priceMatcher = pricePattern.matcher(content);
        while (priceMatcher.find()) {
            ClickableSpan priceClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }
            };
            spannableString.setSpan(priceClickSpan, priceMatcher.start(), priceMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The price, app-name, phone and ring phrases use dark_red, while the two document
            // phrases above use colorPrimary.
            ForegroundColorSpan priceColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.dark_red));
            spannableString.setSpan(priceColorSpan, priceMatcher.start(), priceMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tv_tip.setText(spannableString);
        }
        // Built from the app name resource plus a suffix, so it finds text only because the
        // app_name placeholder was substituted above.
        Pattern rightsPattern = Pattern.compile(getResources().getString(com.qq.e.R.string.app_name) + "权益");
        Matcher rightsMatcher = rightsPattern.matcher(content);
        while (rightsMatcher.find()) {
            ClickableSpan rightsClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }
            };
            spannableString.setSpan(rightsClickSpan, rightsMatcher.start(), rightsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan rightsColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.dark_red));
            spannableString.setSpan(rightsColorSpan, rightsMatcher.start(), rightsMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tv_tip.setText(spannableString);
            this.tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Marks each occurrence of the service_phone resource string in the tip.
        Pattern phonePattern = Pattern.compile(mobile);
        Matcher phoneMatcher = phonePattern.matcher(content);
        while (phoneMatcher.find()) {
            ClickableSpan phoneClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mobile));
                    LoginMobileAfterActivity.this.startActivity(intent);
                }
            };
            spannableString.setSpan(phoneClickSpan, phoneMatcher.start(), phoneMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan phoneColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.dark_red));
            spannableString.setSpan(phoneColorSpan, phoneMatcher.start(), phoneMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tv_tip.setText(spannableString);
            this.tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
        Pattern ringPattern = Pattern.compile("热门铃声");
        Matcher ringMatcher = ringPattern.matcher(content);
        while (ringMatcher.find()) {
            ClickableSpan ringClickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Same check as clickCommit: an empty field or any length other than 11
                    // characters is rejected with a toast. A 10-digit entry such as 1380013800
                    // gets the second toast.
                    if (TextUtils.isEmpty(LoginMobileAfterActivity.this.et_phone.getText().toString())) {
                        ToastUtils.showToast(LoginMobileAfterActivity.this, "请填写手机号！");
                    } else if (LoginMobileAfterActivity.this.et_phone.getText().toString().length() != 11) {
                        ToastUtils.showToast(LoginMobileAfterActivity.this, "手机号码有误！");
                    } else {
                        // The typed number goes in the phone query parameter and the package name
                        // in packageName.
                        WebViewActivity.goWebView(LoginMobileAfterActivity.this.mContext, "https://m.partner.example/LDXDRZL/#/?phone=" + LoginMobileAfterActivity.this.et_phone.getText().toString() + "&packageName=com.hh.wallpaper.b");
                    }
                }
            };
            spannableString.setSpan(ringClickSpan, ringMatcher.start(), ringMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan ringColorSpan = new ForegroundColorSpan(this.mContext.getResources().getColor(R.color.dark_red));
            spannableString.setSpan(ringColorSpan, ringMatcher.start(), ringMatcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.tv_tip.setText(spannableString);
            this.tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Fetches the profile for the user id stored in AppPrefs. On success the result is cached in
     * MyApplication and its phone number is written into et_phone, replacing anything typed.
     * Failures are ignored, leaving the field unchanged.
     */
    private void getUserInfo() {
        ApiHelper.getUserInfo(AppPrefs.getUserId(this), new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                MyApplication.setUserInfo((UserInfo) data);
                // Reads back through MyApplication.getUserInfo, which returns the object stored on
                // the line above.
                LoginMobileAfterActivity.this.et_phone.setText(MyApplication.getUserInfo().getPhoneNum());
            }

            @Override
            public void onFailure(String code, String message, String content) {
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout draws behind a transparent status bar. setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // getSupportActionBar returns null when the theme has no action bar, so it is hidden only
        // if present.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Order matters: bind needs the inflated layout, and initTextView needs tv_tip bound and
        // mContext assigned, so these steps cannot be reordered.
        setContentView(R.layout.activity_login_mobile_after);
        ButterKnife.bind(this);
        this.mContext = this;
        initTextView();
        // Runs last because its callback writes into et_phone, which must already be bound.
        getUserInfo();
    }

    @OnClick({R.id.img_close})
    public void clickClose(View v) {
        finish();
    }

    @OnClick({R.id.img_commit})
    public void clickCommit(View v) {
        // Only an entry of exactly 11 characters reaches the payment dialog; empty input and other
        // lengths each get their own toast.
        if (TextUtils.isEmpty(this.et_phone.getText().toString())) {
            ToastUtils.showToast(this, "请填写手机号！");
        } else if (this.et_phone.getText().toString().length() != 11) {
            ToastUtils.showToast(this, "手机号码有误！");
        } else {
            PayWebDialog mDialog = new PayWebDialog(this, this.et_phone.getText().toString());
            mDialog.setListener(new PayWebDialog.PayResultListener() {
                @Override
                public void onPaySuccess() {
                    // Success posts EB_UpdateUserInfo(true) on the default EventBus so subscribers
                    // can refresh user data, then closes this screen.
                    EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                    LoginMobileAfterActivity.this.finish();
                }

                @Override
                public void onPayFailed() {
                    // Failure also closes the screen, but without posting the update event.
                    LoginMobileAfterActivity.this.finish();
                }
            });
        }
    }
}
