/*
 * Hosts the ringtone section: a scrollable TabLayout over a ViewPager whose RingPageAdapter
 * receives five titles and the category values 0 to 4. Views are bound with ButterKnife in
 * onCreateView and unbound in onDestroy. Selecting a page requests an interstitial ad, and the
 * search text opens SearchMusicActivity. The shared RemoteMediaPlayer is released when the
 * fragment is reported invisible and on every hidden-state change.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.hh.wallpaper.activity.SearchMusicActivity;
import com.hh.wallpaper.adapter.RingPageAdapter;
import com.hh.wallpaper.b.R;

import java.util.ArrayList;
import java.util.Arrays;

import ad.controller.AdController;
import app.login.RemoteMediaPlayer;

public class RingFragment extends Fragment {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    public Unbinder unbinder;
    public RingPageAdapter adapter;
    public int position = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring, null);
        // Must run before initView, which uses the bound tabLayout and viewPager.
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @OnClick(R.id.tv_search)
    public void clickSearch(View view) {
        startActivity(new Intent(getActivity(), SearchMusicActivity.class));
    }


    private void initView() {
        // Titles and types must match in length and order: tab i gets title i and value i,
        // from 0 to 4.
        ArrayList<String> pageTitle = new ArrayList<>();
        pageTitle.add("最热");
        pageTitle.add("抖音热歌");
        pageTitle.add("搞笑");
        pageTitle.add("网络流行");
        pageTitle.add("怀旧老歌");
        ArrayList<Integer> types = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
        adapter = new RingPageAdapter(getChildFragmentManager(), types, pageTitle);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // 设置viewPage滑动监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every page change, from swipes as well as tab taps.
                new AdController(getActivity()).showInterstitialAd("YOUR_AD_SLOT_ID");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (pageTitle.size() > 1) {
            // With five titles the limit is 4, so every tab's page stays alive once created
            // instead of being rebuilt when the user swipes away from it.
            viewPager.setOffscreenPageLimit(pageTitle.size() - 1);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Playback is stopped only when the fragment becomes invisible, not when it becomes
        // visible.
        if (!isVisibleToUser) {
            RemoteMediaPlayer.release();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Released both when the fragment is hidden and when it is shown, since hidden is not
        // checked.
        RemoteMediaPlayer.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
