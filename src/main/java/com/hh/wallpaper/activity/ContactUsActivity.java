/*
 * Shows the contact screen: its content comes from the activity_contact_us layout, and initViews
 * only makes the title bar opaque and sets its title.
 */
package com.hh.wallpaper.activity;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

/**
 * 联系我们: shows the contact number.
 */
public class ContactUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("联系我们");
    }
}
