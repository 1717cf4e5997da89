/*
 * Pager adapter for the local-video pages that creates a LocalVideoChildFragment once per position
 * and caches it. num, set at construction, gives the page count, and titles give the labels.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.LocalVideoChildFragment;

import java.util.HashMap;

public class LocalVideosPageAdapter extends FragmentPagerAdapter {
    public String[] titles = {"本地视频", "我的下载"};
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    private int num;

    public LocalVideosPageAdapter(FragmentManager fm, int num) {
        super(fm);
        this.num = num;
    }

    private Fragment createFragment(int position) {
        Fragment fragment = mFragmentHashMap.get(position);
        Bundle bundle = new Bundle();
        // The position is passed as a string, so page 0 receives "0" and page 1 receives "1".
        // Arguments are attached only when the fragment is first created.
        bundle.putString("type", "" + position);
        if (fragment == null) {

            fragment = new LocalVideoChildFragment();
            fragment.setArguments(bundle);
            mFragmentHashMap.put(position, fragment);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles has two entries, so titles exist only for positions 0 and 1.
        return titles[position];
    }
}
