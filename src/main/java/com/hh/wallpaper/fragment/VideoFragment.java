/*
 * Embeds the DP SDK draw-feed widget into R.id.fl_content as a child fragment. The widget is built
 * at most once, guarded by isInited. It is built either in onViewCreated, when DPSdk reports
 * success, or later, when an AdShownEvent with shown set arrives after the view exists. Visibility
 * changes are forwarded to the widget's fragment once it exists. On each page change in the feed,
 * until isSetGone records a hit, the widget's view tree is walked to hide the second child of its
 * multi-child FrameLayouts.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.IDPWidget;
import com.hh.wallpaper.b.R;

import java.util.Map;

import app.common.core.ad.DrawWidgetHelper;
import app.common.core.ad.event.AdEvent;
import app.common.core.ad.event.AdEventListener;
import app.common.core.ad.event.AdEventManager;
import app.common.core.ad.event.type.AdShownEvent;

public class VideoFragment extends Fragment {
    public IDPWidget dpWidget;
    /**
     * Set in onViewCreated; ad events that arrive before that point do not start the widget.
     */
    public boolean isCreate = false;
    public boolean userVisible = false;
    private boolean isInited = false;
    public Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, null, false);
        unbinder = ButterKnife.bind(this, view);
        // Stays registered until onDestroy; the listener ignores events that arrive before
        // isCreate is set.
        AdEventManager.getInstance().register(adEventListener);
        return view;
    }

    private AdEventListener adEventListener = new AdEventListener() {
        @Override
        public void onEvent(AdEvent event) {
            if (event instanceof AdShownEvent) {
                if (((AdShownEvent) event).shown) {
                    if (isCreate) {
                        init();
                    }
                }
            }
        }
    };

    private void init() {
        // Both paths can fire, for example SDK success in onViewCreated followed by an
        // AdShownEvent. The flag keeps the widget from being built and added twice.
        if (isInited) {
            return;
        }
        isInited = true;
        initDrawWidget();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate = true;
        if (DPSdk.isInitSuccess()) {
            System.out.println("DPSDK 初始化成功");
            init();
        } else {
            System.out.println("DPSDK 初始化失败");
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Before the widget exists, the hint is only stored in userVisible and is not replayed
        // later.
        if (dpWidget != null && isCreate) {
            dpWidget.getFragment().setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (dpWidget != null && isCreate) {
            dpWidget.getFragment().onHiddenChanged(hidden);
        }
    }

    private void initDrawWidget() {
        DPWidgetDrawParams drawParams = DPWidgetDrawParams.obtain()
                .liveAdCodeId("YOUR_LIVE_AD_CODE_ID")
                .liveNativeAdCodeId("YOUR_LIVE_NATIVE_AD_CODE_ID")
                .adOffset(1)
                .drawChannelType(2)
                .hideClose(true, null)
                .listener(new IDPDrawListener() {
                    @Override
                    public void onDPPageChange(int position, Map<String, Object> extraMap) {
                        super.onDPPageChange(position, extraMap);
                        System.out.println("切换视频" + position);
                        // Once one title view has been hidden, later page changes skip the tree
                        // walk.
                        if (!isSetGone) {
                            findTitle();
                        }
                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> extraMap) {
                        super.onDPVideoPlay(extraMap);
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> extraMap) {
                        super.onDPVideoPause(extraMap);
                    }

                    @Override
                    public void onDPRefreshFinish() {
                        super.onDPRefreshFinish();
                        System.out.println("切换视频onDPRefreshFinish");
                    }
                });
        drawParams.mSearchLayoutTopMargin = -50;
        drawParams.hideFollow(true);
        drawParams.hideChannelName(true);

        // 生成Draw模块 Fragment
        dpWidget = DrawWidgetHelper.instance().createWidget(drawParams);

        // Adds the widget fragment under its class's simple name, and only if it is not already
        // attached.
        if (!dpWidget.getFragment().isAdded()) {
            getChildFragmentManager().beginTransaction()
                    // 通过 id 将模块容器添加到业务层中
                    .add(R.id.fl_content, dpWidget.getFragment(), dpWidget.getFragment().getClass().getSimpleName())
                    .commit();
        }
    }

    public boolean isSetGone = false;


    /**
     * Depth-first walk over viewGroup. ViewPager children are skipped entirely, along with
     * everything under them. A FrameLayout with two or more children has its child at index 1 set
     * to GONE.
     */
    private void find(ViewGroup viewGroup) {
        if (viewGroup == null || viewGroup.getChildCount() == 0) {
            return;
        }
        for (int i = 0; i < viewGroup.getChildCount(); i++) {

            try {

                View childView = viewGroup.getChildAt(i);
                if (childView instanceof ViewPager) {
                    continue;
                } else if (childView instanceof FrameLayout) {
                    //隐藏titleLin
                    FrameLayout fl = (FrameLayout) childView;
                    if (fl.getChildCount() > 1) {
                        fl.getChildAt(1).setVisibility(View.GONE);
                        isSetGone = true;

                    }

                }

                // Leaf views are not ViewGroups, so this cast throws for them; the catch prints
                // the exception and the loop moves on to the next child.
                ViewGroup childGroup = (ViewGroup) viewGroup.getChildAt(i);
                //再次遍历该View下的子View
                if (childGroup.getChildCount() > 0) {
                    find(childGroup);
                }


            } catch (Exception e) {

                System.out.println("id=====" + e);
            }
        }

    }

    private void findTitle() {
        // Called only from page changes. The widget fragment's view must already exist, or find
        // receives null and returns at once.
        find((ViewGroup) dpWidget.getFragment().getView());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unregistered here, so the ad event manager stops calling into this fragment once it is
        // destroyed.
        AdEventManager.getInstance().unregister(adEventListener);
    }
}
