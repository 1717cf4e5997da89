/*
 * Fills a two-column grid of category items whose cells are sized from the screen width. Content
 * rows (layoutType 0) load a cover image; every other row shows the frame and loads a draw ad into
 * it. The type passed to the constructor picks the cover source: visitUrl for 0, imgUrl otherwise.
 */
package com.hh.wallpaper.adapter;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.List;

import app.login.ImageLoader;
import lib.wallpaper.common.ad.DrawAdHelper;
import ad.controller.DisplayUtils;

public class CategoryChildListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    /**
     * Replaced on every ad-row bind, so it refers only to the loader of the ad row bound most
     * recently.
     */
    public DrawAdHelper drawAdUtils;
    /**
     * 0：视频 其他：图片  默认值：0
     */
    public int type=0;
    public CategoryChildListAdapter(List<MediaDetailsInfo> data,int type) {
        super(R.layout.listitem_collect_wallpaper, data);
        this.type=type;

    }

    @Override
    public void addData(List<MediaDetailsInfo> newData) {
        super.addData(newData);
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {

        RelativeLayout contentLayout = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // Screen width minus three gaps of 10dp, split between two columns; with a 1080px screen
        // and 30px gaps, (1080 - 90) / 2 = 495px wide.
        linearParams.width = (DisplayUtils.getScreenWidth((Activity) mContext) - (DisplayUtils.dp2px(mContext, 10.0F) * 3)) / 2;
        // Height follows width by the 262:174 ratio, e.g. 495 * 262 / 174 = 745 after integer
        // division.
        linearParams.height = linearParams.width * 262 / 174;
        contentLayout.setLayoutParams(linearParams);
        System.out.println("重新绘制宽高：" + (linearParams.width) + "\t" + linearParams.height);
        if (item.getLayoutType() == 0) {
            helper.setVisible(R.id.frameLayout, false);
            helper.setVisible(R.id.img_play, type==0);
            ImageLoader.loadImage(mContext, 6, type == 0 ? item.getVisitUrl() : item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
            helper.setVisible(R.id.img_play,false);
        } else {
            helper.setVisible(R.id.frameLayout, true);
            // A new loader is built on each bind of an ad row, so rebinding the same row loads its
            // ad again.
            drawAdUtils = new DrawAdHelper(mContext);
            drawAdUtils.load((FrameLayout) helper.getView(R.id.frameLayout), item.getmAdId());
        }
    }
}
