/*
 * Sizes each local image cell for a three-column grid and loads the item's imgUrl as its cover.
 */
package com.hh.wallpaper.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.List;

import app.login.ImageLoader;
import ad.controller.DisplayUtils;

public class LocalImageListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public LocalImageListAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.listitem_home, data);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        RelativeLayout contentLayout = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Two 8dp gaps across three columns; with a 1080px screen and 24px gaps, (1080 - 48) / 3 =
        // 344px.
        linearParams.width = (DisplayUtils.getScreenWidth((Activity) mContext) - (DisplayUtils.dp2px(mContext, 8.0F) * 2)) / 3;
        // A 2:3 portrait cell: 344px wide gives 516px tall.
        linearParams.height = linearParams.width * 3 / 2;
        contentLayout.setLayoutParams(linearParams);
        System.out.println("重新绘制宽高：" + (linearParams.width) + "\t" + linearParams.height);

        ImageLoader.loadImage(mContext,5, item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));


    }
}
