/*
 * Supplies one CategoryChildFragment per category to a FragmentPagerAdapter pager, titled by
 * category name, with the page count read from the live size of the list passed in. getItem goes
 * through createFragment, which caches fragments by position in a map that callers can read
 * through getmFragmentHashMap.
 */
package com.hh.wallpaper.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.hh.wallpaper.bean.CategoryBean;
import com.hh.wallpaper.fragment.CategoryChildFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class CategoryAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by page position; entries are never removed, so a position keeps its fragment instance
     * for the adapter's lifetime.
     */
    private HashMap<Integer, Fragment> mFragmentHashMap = new HashMap<>();
    private ArrayList<CategoryBean> categoryBeans;
    private int type;

    public CategoryAdapter(FragmentManager fm, ArrayList<CategoryBean> categoryBeans,int type) {
        super(fm);
        this.type=type;
        this.categoryBeans = categoryBeans;
    }

    /**
     * Reuses the cached fragment when present, but builds fresh arguments on every call, cached or
     * not: the adapter-wide type plus the id of the category at this position.
     */
    private Fragment createFragment(int position) {
        Fragment fragment = mFragmentHashMap.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("categoryId", categoryBeans.get(position).getId());
        if (fragment == null) {
            fragment = new CategoryChildFragment();
        }
        fragment.setArguments(bundle);
        mFragmentHashMap.put(position, fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return categoryBeans.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);

    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return categoryBeans.get(position).getName();
    }

    public HashMap<Integer, Fragment> getmFragmentHashMap() {
        return mFragmentHashMap;
    }
}
