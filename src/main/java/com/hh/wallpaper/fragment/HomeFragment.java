/*
 * Builds the home screen from a TabLayout bound to a ViewPager whose HomePageAdapter gets the page
 * keys 0 and 1. When the user swipes to a page, a listener looks that page's fragment up in the
 * adapter's map by position and calls play on it, so the page just selected starts its content.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.adapter.HomePageAdapter;
import com.hh.wallpaper.b.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 首页: a 动态壁纸 tab and a 静态壁纸 tab, one HomeChildFragment feed each.
 */
public class HomeFragment extends Fragment {
    /**
     * Assigned on each onCreateView and read by the page listener below, which reaches the page
     * fragments through it.
     */
    public HomePageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // Arrays.asList returns a fixed-size list, so it is copied into a new ArrayList before the
        // adapter gets it; what keys 0 and 1 show is decided by HomePageAdapter.
        adapter = new HomePageAdapter(getChildFragmentManager(), new ArrayList<>(Arrays.asList(0, 1)));
        viewPager.setAdapter(adapter);
        // Comes after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The map can lack an entry for a page not yet created, so null is skipped; the
                // cast expects every stored page to be a HomeChildFragment.
                HomeChildFragment child = (HomeChildFragment) adapter.getmFragmentHashMap().get(position);
                if (child != null) child.play();
            }
        });
        return view;
    }
}
