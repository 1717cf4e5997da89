/*
 * Supplies the pages of the collection tabs: one fragment per entry in ids, and each fragment
 * receives that id as its type argument. Pages are created on first request and cached by position
 * in a map the host can read through getmFragmentHashMap.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.MyCollectRingFragment;
import com.hh.wallpaper.fragment.MyCollectWallpaperFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MyCollectAdapter extends FragmentPagerAdapter {
    public ArrayList<Integer> ids = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>(Arrays.asList("动态壁纸", "静态壁纸","铃声")) ;
    private int num;
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();


    public MyCollectAdapter(FragmentManager fm, ArrayList<Integer> ids) {
        super(fm);
        // The page count is fixed from ids here; getPageTitle indexes titles by position, so ids
        // should not have more than its three titles.
        this.num = ids.size();
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    private Fragment createFragment(int position) {
        Fragment fragment = mFragmentHashMap.get(position);
        // The bundle is built on every call but attached only to a newly created fragment, so a
        // cached page keeps its first type.
        Bundle bundle = new Bundle();
        bundle.putInt("type", ids.get(position));
        // Positions 0 and 1 show wallpaper collections and later positions show rings. A cached
        // entry is kept.
        if (fragment == null&&position<2){
            fragment = new MyCollectWallpaperFragment();
            fragment.setArguments(bundle);
        }else if (fragment == null) {
            fragment = new MyCollectRingFragment();
            fragment.setArguments(bundle);
        }
        // Putting the cached fragment back under the same key leaves the map unchanged.
        mFragmentHashMap.put(position, fragment);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Concatenating with an empty string turns a null title into the text "null".
        return "" + titles.get(position);
    }

    public HashMap<Integer, Fragment> getmFragmentHashMap() {
        return mFragmentHashMap;
    }
}
