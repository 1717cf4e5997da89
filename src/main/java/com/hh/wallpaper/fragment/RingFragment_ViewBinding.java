/*
 * Binds RingFragment's tabLayout and viewPager to views in the given source view and routes clicks
 * on the search text to clickSearch; unbind undoes all of it.
 */
package com.hh.wallpaper.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.b.R;

public class RingFragment_ViewBinding implements Unbinder {
    public RingFragment target;

    public View searchView;

    @UiThread
    public RingFragment_ViewBinding(final RingFragment target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is absent, and the description text names the field
        // in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'clickSearch'");
        searchView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so one quick double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSearch(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RingFragment target = this.target;
        // Nulling target makes a second unbind fail here instead of touching fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;

        searchView.setOnClickListener(null);
        searchView = null;
    }
}
