/*
 * Builds one RingChildFragment per tab. Each fragment receives its tab's entry from ids as the
 * type argument, and tab titles come from the list given to the constructor. Fragments are cached
 * by position, so a repeated getItem returns the same instance.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hh.wallpaper.fragment.RingChildFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class RingPageAdapter extends FragmentPagerAdapter {
    public ArrayList<Integer> ids = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>() ;
    private int num;
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();


    public RingPageAdapter(FragmentManager fm, ArrayList<Integer> ids,ArrayList<String> titles) {
        super(fm);
        // The count comes from ids alone, so titles needs at least as many entries for
        // getPageTitle.
        this.num = ids.size();
        this.ids = ids;
        this.titles = titles;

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
        Bundle bundle = new Bundle();
        // Built on every call but attached only to a newly created fragment.
        bundle.putInt("type", ids.get(position));
        if (fragment == null){
            fragment = new RingChildFragment();
            fragment.setArguments(bundle);
        }
        // Stores the new fragment, or stores the cached one again, under its position for later
        // lookups.
        mFragmentHashMap.put(position, fragment);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // A null title shows as "null" after concatenation with the empty string.
        return "" + titles.get(position);
    }

    public HashMap<Integer, Fragment> getmFragmentHashMap() {
        return mFragmentHashMap;
    }
}
