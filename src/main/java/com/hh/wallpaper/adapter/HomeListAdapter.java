/*
 * Sizes each home list cell for a three-column grid using the screen width. The cell's size is all
 * that convert sets.
 */
package com.hh.wallpaper.adapter;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.List;

import ad.controller.DisplayUtils;

/**
 * 首页数据加载适配器
 */
public class HomeListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public HomeListAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.listitem_home, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        RelativeLayout contentLayout = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Four 10dp gaps across three columns; with a 1080px screen and 30px gaps, (1080 - 120) /
        // 3 = 320px.
        linearParams.width = (DisplayUtils.getScreenWidth((Activity) mContext) - (DisplayUtils.dp2px(mContext, 10.0F) * 4)) / 3;
        // A 2:3 portrait cell: 320px wide gives 480px tall.
        linearParams.height = linearParams.width * 3 / 2;
        contentLayout.setLayoutParams(linearParams);
        System.out.println("重新绘制宽高：" + (linearParams.width) + "\t" + linearParams.height);


    }
}
