/*
 * Two-page category screen: a ViewPager holds one CategoryFragment created with type 0 and one
 * with type 1, and two title views act as its tabs. Tapping a title and swiping both end in
 * changeUi, which marks exactly one title as selected. Every page selection also requests an
 * interstitial ad. CategoryPagerAdapter maps positions to types and keeps the fragments it creates
 * in a map keyed by position.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.widget.CategoryTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ad.controller.AdController;

/**
 * 分类界面
 * 动态
 * 静态
 */
public class CategoryMiddleFragment extends Fragment {

    public CategoryTitleView tv_dynamic;
    public CategoryTitleView tv_static;
    public ViewPager viewPager;

    public CategoryPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, null);
        tv_dynamic = view.findViewById(R.id.ll_dynamic);
        tv_static = view.findViewById(R.id.ll_static);
        viewPager = view.findViewById(R.id.viewPager);

        // The titles get the same type values that pages 0 and 1 carry in pageTypes.
        tv_dynamic.setType(0);
        tv_static.setType(1);

        tv_dynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUi(0);
                // If the page actually changes, setCurrentItem also fires onPageSelected, which
                // runs changeUi again and requests an ad; tapping the current title does neither.
                viewPager.setCurrentItem(0);
            }
        });
        tv_static.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUi(1);
                viewPager.setCurrentItem(1);
            }
        });

        adapter = new CategoryPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeUi(position);
                // 切换Tab请求插屏
                new AdController(getActivity()).showInterstitialAd("YOUR_AD_SLOT_ID");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the initial selection by hand, because onPageSelected is not called for the page
        // shown first.
        changeUi(0);

        return view;
    }

    public class CategoryPagerAdapter extends FragmentPagerAdapter {

        /**
         * Maps position to the type passed to each page: page 0 gets type 0, page 1 gets type 1;
         * getCount is its size.
         */
        public ArrayList<Integer> pageTypes = new ArrayList<>(Arrays.asList(
                0,
                1));

        /**
         * Fragments created so far, keyed by pager position.
         */
        public HashMap<Integer, Fragment> fragmentCache = new HashMap<>();

        public CategoryPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        /**
         * Reuses a cached fragment if there is one, but always gives it a fresh arguments Bundle
         * carrying the type for its position.
         */
        public final Fragment createFragment(int position) {
            Fragment fragment = fragmentCache.get(position);
            Bundle bundle = new Bundle();
            bundle.putInt("type", pageTypes.get(position));
            if (fragment == null) {
                fragment = new CategoryFragment();
            }
            fragment.setArguments(bundle);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for that position yet.
            return createFragment(position);
        }

        @Override
        public int getCount() {
            return pageTypes.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are just the position as text: "0" and "1".
            return "" + position;
        }

    }

    /**
     * Takes a page index; 0 selects the dynamic title, 1 the static one, and any other value
     * deselects both.
     */
    private void changeUi(int type) {
        tv_dynamic.setSelected(type == 0);
        tv_static.setSelected(type == 1);
    }
}
