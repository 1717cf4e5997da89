/*
 * Lists history items as fixed-height cards: 105dp tall, with the width derived from the height.
 * Each card hides the ad frame and loads the item's imgUrl as its cover.
 */
package com.hh.wallpaper.adapter;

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

public class HistoryListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public HistoryListAdapter(List<MediaDetailsInfo> data) {
        super(R.layout.listitem_local_wallpaper, data);

    }

    @Override
    public void addData(List<MediaDetailsInfo> newData) {
        super.addData(newData);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {

        RelativeLayout contentLayout = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Height is fixed first and width is derived from it, the reverse of the grid adapters.
        linearParams.height = DisplayUtils.dp2px(mContext, 105.0F);
        // If 105dp is 315px, the width is 315 * 174 / 262 = 209px after integer division.
        linearParams.width = linearParams.height * 174 / 262;
        contentLayout.setLayoutParams(linearParams);
        System.out.println("重新绘制宽高：" + (linearParams.width) + "\t" + linearParams.height);
        helper.setVisible(R.id.frameLayout, false);
        helper.setVisible(R.id.img_play, item.getResourceType() == 0);
        ImageLoader.loadImage(mContext,6, item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
        helper.setVisible(R.id.img_play, false);

    }
}
