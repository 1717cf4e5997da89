/*
 * Drives a list of collected ring tones with a single selection: the selected row shows its
 * buttons and its audio plays through RemoteMediaPlayer, and tapping that row again clears the
 * selection and releases playback. Each row binds title, singer, listen count, trimmed description
 * and like state, and registers three click targets for the host.
 */
package com.hh.wallpaper.adapter;

import android.widget.ImageView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.MusicBean;

import java.util.List;

import app.login.ImageLoader;
import app.login.RemoteMediaPlayer;

/**
 * 我的收藏，铃声列表
 */
public class MyCollectMusicListAdapter extends BaseQuickAdapter<MusicBean, BaseViewHolder> {
    /**
     * -1 when nothing is selected; convert compares it with each row's layout position.
     */
    private int selectIndex = -1;

    public MyCollectMusicListAdapter(List<MusicBean> data) {
        super(R.layout.lisitem_music_collect, data);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        if (this.selectIndex == selectIndex) {
            this.selectIndex = -1;
            // The deselected row is redrawn so that its button bar disappears.
            notifyItemChanged(selectIndex);
            RemoteMediaPlayer.release();
        } else {
            if (this.selectIndex != -1) {
                int lastIndex = this.selectIndex;
                this.selectIndex = selectIndex;
                // Redraws the previously selected row and the new one, so that the button bar
                // moves between them.
                notifyItemChanged(lastIndex);
                notifyItemChanged(this.selectIndex);
            } else {
                this.selectIndex = selectIndex;
                notifyItemChanged(selectIndex);
            }
            // The network audio starts on a background thread; run reads the method parameter, not
            // the field, so it plays the row chosen by this call.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    RemoteMediaPlayer.playRemote(getData().get(selectIndex).getAudioUrl(),mContext);
                }
            }).start();

        }

    }

    @Override
    public void convert(BaseViewHolder helper, MusicBean item) {
        helper.setText(R.id.tv_title, item.getMuTitle())
                .setText(R.id.tv_author, item.getSigner())
                .setText(R.id.tv_num, item.getListenCount())
                .setText(R.id.tv_description, item.getMuDesc().trim());
        helper.addOnClickListener(R.id.ll_collection);
        helper.addOnClickListener(com.sntech.ads.R.id.ll_download);
        helper.addOnClickListener(R.id.ll_set);
        // Only the selected row shows its buttons; the like state drives both the icon and the
        // label.
        helper.setVisible(R.id.ll_buttons, helper.getLayoutPosition() == selectIndex);
        helper.getView(R.id.img_collect).setSelected(item.isLike());
        helper.setText(R.id.tv_collect, item.isLike() ? "取消收藏" : "收藏");
        ImageLoader.loadImage(mContext, 7, item.getMuImg(), (ImageView) helper.getView(R.id.img_cover));
    }
}
