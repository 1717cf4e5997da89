// Stand-in for the short-video content SDK, which can't be had here: the settings of a draw widget.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    public String mLiveAdCodeId;
    public String mLiveNativeAdCodeId;
    public int mAdOffset;
    public int mDrawChannelType;
    public boolean mHideClose;
    public View.OnClickListener mCloseListener;
    public IDPDrawListener mListener;
    public int mSearchLayoutTopMargin;
    public boolean mHideFollow;
    public boolean mHideChannelName;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams liveAdCodeId(String id) {
        mLiveAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams liveNativeAdCodeId(String id) {
        mLiveNativeAdCodeId = id;
        return this;
    }

    public DPWidgetDrawParams adOffset(int offset) {
        mAdOffset = offset;
        return this;
    }

    public DPWidgetDrawParams drawChannelType(int type) {
        mDrawChannelType = type;
        return this;
    }

    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        mHideClose = hide;
        mCloseListener = listener;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        mHideFollow = hide;
        return this;
    }

    public DPWidgetDrawParams hideChannelName(boolean hide) {
        mHideChannelName = hide;
        return this;
    }
}
