/*
 * Shows collected wallpapers as covers sized for a three-column grid; type 0 marks video
 * wallpapers, which show a play badge and load the preview url, while any other type loads the
 * image url.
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

import ad.controller.DisplayUtils;
import app.login.ImageLoader;

public class MyCollectWallpaperListAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public int type = 0;


    public MyCollectWallpaperListAdapter(List<MediaDetailsInfo> data, int type) {
        super(R.layout.listitem_collect_wallpaper, data);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        RelativeLayout contentLayout = helper.getView(R.id.rl_content);
        // The cast requires rl_content to sit in a LinearLayout, and the screen-width call casts
        // mContext to Activity, so the adapter needs an Activity context.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        // three columns with 10dp gaps, height at a 2:3 aspect ratio
        linearParams.width = (DisplayUtils.getScreenWidth((Activity) mContext) - DisplayUtils.dp2px(mContext, 10.0F) * 4) / 3;
        // Integer math: on a 1080px screen where 10dp is 30px, width is (1080 - 120) / 3 = 320 and
        // height is 320 * 3 / 2 = 480.
        linearParams.height = linearParams.width * 3 / 2;
        contentLayout.setLayoutParams(linearParams);
        System.out.println("重新绘制宽高：" + linearParams.width + "\t" + linearParams.height);
        helper.setVisible(R.id.img_play, type == 0);
        // Type 0 shows the preview frame of a video, and any other type shows the still image.
        ImageLoader.loadImage(mContext, 5, type == 0 ? item.getVisitUrl() : item.getImgUrl(), (ImageView) helper.getView(R.id.img_cover));
    }
}
