/*
 * Feedback screen whose right title button checks that the content field is not empty, then shows
 * a thank-you toast and closes.
 */
package com.hh.wallpaper.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

import app.login.ToastUtils;

public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.et_content)
    public TextView et_content;

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("意见建议");
        setRightTitle("提交");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    public void clickRight() {
        // Only an empty string is rejected; whitespace-only text is not trimmed and passes.
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            ToastUtils.showToast(this, "请输入您的意见或建议");
            return;
        }
        ToastUtils.showToast(this, "非常感谢您的建议，我们会及时查阅！");
        finish();
    }
}
