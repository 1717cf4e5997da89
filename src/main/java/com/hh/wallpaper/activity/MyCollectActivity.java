/*
 * Shows the collection screen with three tabs backed by MyCollectAdapter and selects the tab index
 * passed in through launch.
 */
package com.hh.wallpaper.activity;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.adapter.MyCollectAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 我的收藏: collected videos, images and rings as tabs, opened at the tab of the given type.
 */
public class MyCollectActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    /**
     * type is used directly as the tab index: 0, 1 or 2 for the tabs created in initViews.
     */
    public static void launch(Context context, int type) {
        context.startActivity(new Intent(context, MyCollectActivity.class).putExtra("type", type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("我的收藏");
        viewPager.setAdapter(new MyCollectAdapter(getSupportFragmentManager(), new ArrayList<>(Arrays.asList(0, 1, 2))));
        tabLayout.setupWithViewPager(viewPager);
        // Runs after setupWithViewPager so the tab strip follows the selection. A missing extra
        // opens the first tab.
        viewPager.setCurrentItem(getIntent().getIntExtra("type", 0));
    }
}
