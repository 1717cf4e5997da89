/*
 * Adds MyCollectActivity's tabLayout and viewPager to the base activity binding. Construction runs
 * the base class first, then looks up both views as required, typed fields. unbind throws if
 * already cleared, nulls both fields and then hands over to the base unbind.
 */
package com.hh.wallpaper.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity_ViewBinding;

public class MyCollectActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks these bindings as already released.
     */
    public MyCollectActivity collectTarget;

    @UiThread
    public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
        super(target, source);
        this.collectTarget = target;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MyCollectActivity target = this.collectTarget;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.collectTarget = null;
        target.tabLayout = null;
        target.viewPager = null;
        // Base cleanup runs after this subclass's fields are cleared, the reverse of the
        // constructor's order.
        super.unbind();
    }
}
