/*
 * Shows the About screen: BaseActivity takes the layout from getLayoutId, and initViews sets an
 * opaque title bar, the title and the app's version name read from PackageManager.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import butterknife.BindView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.tv_versionCode)
    public TextView tv_versionCode;

    @Override
    public void initViews() {


        setTitleTransparent(false);

        setTitle("关于我们");
        tv_versionCode.setText("版本号:" + getAppVersionName(this));

    }


    public String getAppVersionName(Context context) {
        // Any lookup failure yields an empty string, so the label then shows only the "版本号:"
        // prefix.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

}
