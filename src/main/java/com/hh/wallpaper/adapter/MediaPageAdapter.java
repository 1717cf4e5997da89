/*
 * Binds each MediaDetailsInfo to a full-page row, using the video layout when type is 0 and the
 * image layout otherwise. The row at currentPosition starts its player when it is bound, and
 * setCurrentPosition rebinds every row so that the new current row starts. Author and title are
 * written only when non-empty, and three click targets are registered for the host to handle.
 */
package com.hh.wallpaper.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.widget.MyVideoPlayer;

import java.util.List;

import app.login.ImageLoader;

public class MediaPageAdapter extends BaseQuickAdapter<MediaDetailsInfo, BaseViewHolder> {
    public int currentPosition = 0;
    public int type = 0;

    public MediaPageAdapter(List<MediaDetailsInfo> data, int type) {
        // The layout is chosen here from type, and convert branches on the same value, so the two
        // must agree.
        super(type == 0 ? R.layout.item_video_page : R.layout.item_home_image_page, data);
        this.type = type;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // Rebinds every row rather than two items, so each visible row checks again whether it is
        // the current one.
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, MediaDetailsInfo item) {
        if (type == 0) {
            ((MyVideoPlayer) helper.getView(R.id.mp_video)).setCoverImageUrl(item.getVisitUrl());
            ((MyVideoPlayer) helper.getView(R.id.mp_video)).setUp(item.getMovUrl(), item.getTitle(), 0);
            // Only the current row starts on its own; the other rows get their cover and source
            // but stay idle.
            if (helper.getLayoutPosition() == currentPosition) {
                ((MyVideoPlayer) helper.getView(R.id.mp_video)).startVideo();
            }
        } else {
            ImageLoader.loadImage(mContext, item.getImgUrl(), (ImageView) helper.getView(R.id.imageView));
        }
        // An empty value skips the set, so the TextView keeps whatever text it already holds.
        if (!TextUtils.isEmpty(item.getAuthorName())) {
            helper.setText(R.id.tv_author, "@" + item.getAuthorName());
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_description, "#" + item.getTitle());
        }
        helper.getView(R.id.img_collect).setSelected(item.isLike());
        helper.addOnClickListener(R.id.ll_transparent);
        helper.addOnClickListener(R.id.ll_collection);
        helper.addOnClickListener(com.sntech.ads.R.id.ll_download);
    }
}
