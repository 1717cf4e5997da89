/*
 * Shows a plain text document from app assets, choosing the title and the asset file by the
 * intent's type extra.
 */
package com.hh.wallpaper.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

import app.login.AppUtils;

public class TextShowActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    public TextView tv_content;
    public int type=0;//0隐私政策 1用户协议

    @Override
    public void initViews() {
        setTitleTransparent(false);
        if (getIntent().getExtras()!=null){
            // A missing extras bundle or key leaves type at 0; any other value, such as 1 or 5,
            // shows the user agreement title and the "user_service" asset.
            type=getIntent().getExtras().getInt("type");
        }
        setTitle(type==0?"隐私政策":"用户协议");
        tv_content.setText(AppUtils.readAssetText(this,type == 0 ?"secret_text":"user_service"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_text_show;
    }
}
