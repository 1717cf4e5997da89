/*
 * Pager adapter for the home tabs that creates one HomeChildFragment per position and caches it.
 * Each fragment receives the id at its position in ids as its type argument, and the tab titles
 * come from a fixed two-entry list.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.HomeChildFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class HomePageAdapter extends FragmentPagerAdapter {
    public ArrayList<Integer> ids = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>(Arrays.asList("动态壁纸", "静态壁纸"));
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    /**
     * Captured from ids.size() at construction, so the page count does not change if the ids list
     * grows later.
     */
    private int num;

    public HomePageAdapter(FragmentManager fm, ArrayList<Integer> ids) {
        super(fm);
        this.num = ids.size();
        this.ids = ids;
    }

    /**
     * Arguments are set only when the fragment is first made; a cached fragment is returned as is.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = mFragmentHashMap.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("type", ids.get(position));
        if (fragment == null) {

            fragment = new HomeChildFragment();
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
        // titles holds two entries, so titles exist only for positions 0 and 1.
        return "" + titles.get(position);
    }

    public HashMap<Integer, Fragment> getmFragmentHashMap() {
        return mFragmentHashMap;
    }
}
