/*
 * Builds a scrollable tab strip over a ViewPager of category pages, picking the fixed dynamic list
 * when the "type" argument is 0 and the static list otherwise. ButterKnife binds the tab layout
 * and pager in onCreateView before initView uses them, and onDestroy releases that binding. Each
 * tab gets a custom text view whose style switches between a selected and an unselected appearance
 * as tabs change. Selecting a page records selectIndex and requests an interstitial ad.
 * addTransParentStatusView is a separate static helper that pads a container with a transparent
 * view as tall as the status bar.
 */
package com.hh.wallpaper.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.adapter.CategoryAdapter;
import com.hh.wallpaper.adapter.HomePageAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.CategoryBean;

import java.util.ArrayList;
import java.util.Arrays;

import ad.controller.AdController;

/**
 * 分类界面
 */
public class CategoryFragment extends Fragment {

    @BindView(R.id.tabLayoutOfDynamic)
    public TabLayout tabLayoutOfDynamic;
    @BindView(R.id.viewPagerOfDynamic)
    public ViewPager viewPagerOfDynamic;
    public Unbinder unbinder;

    public HomePageAdapter adapter;

    public CategoryAdapter dynamicAdapter;

    public CategoryAdapter staticAdapter;

    /**
     * Categories used when type is 0; tab order follows list order, with ids 1 to 8.
     */
    public ArrayList<CategoryBean> dynamicCategories = new ArrayList<CategoryBean>(Arrays.asList(
        new CategoryBean(1, "简约", 0),
        new CategoryBean(2, "炫酷", 0),
        new CategoryBean(3, "风景", 0),
        new CategoryBean(4, "美女", 0),
        new CategoryBean(5, "明星", 0),
        new CategoryBean(6, "动漫", 0),
        new CategoryBean(7, "宠物", 0),
        new CategoryBean(8, "游戏", 0)));

    /**
     * Categories used for any type other than 0; ids 1 to 9 in tab order.
     */
    public ArrayList<CategoryBean> staticCategories = new ArrayList<CategoryBean>(Arrays.asList(
        new CategoryBean(1, "头像"),
        new CategoryBean(2, "抽象"),
        new CategoryBean(3, "简约"),
        new CategoryBean(4, "动漫"),
        new CategoryBean(5, "可爱"),
        new CategoryBean(6, "美女"),
        new CategoryBean(7, "明星"),
        new CategoryBean(8, "影视"),
        new CategoryBean(9, "情侣")));


    public int oldDynamicIndex = 0;

    public int oldStaticIndex = 0;

    /**
     * Index of the page last selected by a page change; stays 0 until the user leaves the first
     * page.
     */
    public int selectIndex = 0;
    /**
     * Inserting at index 0 puts the spacer above every existing child of the container.
     */
    public static void addTransParentStatusView(Activity activity, ViewGroup container) {
        View statusView = new View(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        statusView.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
        statusView.setLayoutParams(params);
        container.addView(statusView, 0);
    }

    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        // Looks the platform dimension up by name; getIdentifier returns 0 when it is absent, so
        // the height then stays 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public int type = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_category_dynamic, null);
        unbinder = ButterKnife.bind(this, view);

        if (getArguments() != null) {
            // When arguments exist they must hold an int under "type", since the cast unboxes the
            // stored value.
            type = (int) getArguments().get("type");
        }

        // Has to follow ButterKnife.bind, because initView works on the bound tab layout and
        // pager.
        initView(tabLayoutOfDynamic, viewPagerOfDynamic, dynamicAdapter);
        return view;
    }


    /**
     * Set only by the page listener below; nothing in this class reads it.
     */
    public boolean isScrolling = false;

    private void initView(final TabLayout tabLayout, ViewPager viewPager, CategoryAdapter adapter) {
        // Copies the chosen list, so the adapter is handed a new list rather than the field
        // itself.
        ArrayList<CategoryBean> categories = new ArrayList<>();
        if (type == 0) {
            categories.addAll(dynamicCategories);
        } else {
            categories.addAll(staticCategories);
        }
        // Uses the child fragment manager because the category pages live inside this fragment.
        adapter = new CategoryAdapter(getChildFragmentManager(), categories, type);

        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, which is what lets getTabAt(i) in
        // the loop find a tab for every index.
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(R.layout.layout_tab_home_item);
            TextView textView = tab.getCustomView().findViewById(R.id.textView);
            // Tab 0 starts in the selected style because the pager opens on page 0, and the
            // listener only restyles on later changes.
            if (i == 0) {
                textView.setTextAppearance(getActivity(), R.style.wallpaper_tab_text_true);
            } else {
                textView.setTextAppearance(getActivity(), R.style.wallpaper_tab_text_false);
            }
            textView.setText(adapter.getPageTitle(i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setTextAppearance(getActivity(), R.style.wallpaper_tab_text_true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                textView.setTextAppearance(getActivity(), R.style.wallpaper_tab_text_false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndex = position;

                // 切换Tab请求插屏
                new AdController(getActivity()).showInterstitialAd("YOUR_AD_SLOT_ID");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // isScrolling is true only while the user drags, not while the page settles.
                isScrolling = state == ViewPager.SCROLL_STATE_DRAGGING;
            }
        });

        // Scrollable mode lets the 8 or 9 tabs extend past the screen width instead of being
        // squeezed.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding's unbind nulls both view fields and throws if it is called a second time.
        unbinder.unbind();
    }
}
