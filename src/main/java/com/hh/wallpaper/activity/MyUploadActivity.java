/*
 * Shows an opaque-titled screen whose two tabs, created from the values 0 and 1, are pages of
 * MyUploadAdapter.
 */
package com.hh.wallpaper.activity;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.adapter.MyUploadAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的上传: the user's uploaded videos and images as tabs.
 */
public class MyUploadActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @Override
    public int getLayoutId() {
        // Reuses the collect screen's layout, which provides the tabLayout and viewPager that this
        // class binds.
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("我的上传");
        viewPager.setAdapter(new MyUploadAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(0, 1))));
        tabLayout.setupWithViewPager(viewPager);
    }
}
