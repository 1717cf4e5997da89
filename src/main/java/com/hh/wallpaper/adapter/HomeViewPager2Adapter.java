/*
 * Full-screen page adapter that shows one media item per page. Content items show a video player
 * (type 0) or an image, plus author, title, like state and click targets. Other items show a draw
 * ad in frameLayout. setCurrentPosition marks the page being shown: content pages are rebound, and
 * a video starts only when its bound position equals currentPosition. Every bind also shows a feed
 * ad in the top frame.
 */
package com.hh.wallpaper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.widget.MyVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.login.ImageLoader;
import lib.wallpaper.common.ad.DrawAdHelper;
import ad.controller.FeedAdHelper;

public class HomeViewPager2Adapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * May stay null, in which case taps on the child views do nothing.
     */
    public OnItemChildClickListener clickListener;
    /**
     * 0 selects the video layout and player, any other value the image layout; it is read in
     * onCreateViewHolder, so it should not change once holders exist.
     */
    public  int type=0;
    /**
     * The adapter's own list: the constructor and setMediaDetailsInfos copy entries into it, so
     * later changes to a caller's list are not seen.
     */
    public List<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();
    /**
     * The holder created most recently by onCreateViewHolder, not necessarily the one on screen.
     */
    public   ViewHolder holder;
    /**
     * -1 means no page is current, so no video auto-starts until setCurrentPosition is called.
     */
    public int currentPosition = -1;
    public HashMap<Integer, DrawAdHelper> drawAdUtilsHashMap = new HashMap<>();

    public HomeViewPager2Adapter(Context context, List<MediaDetailsInfo> mediaDetailsInfos,int type) {
        this.context = context;
        if (mediaDetailsInfos != null && mediaDetailsInfos.size() > 0) {
            this.mediaDetailsInfos.addAll(mediaDetailsInfos);
        }
        this.type=type;

    }

    public List<MediaDetailsInfo> getData() {
        return mediaDetailsInfos;
    }

    /**
     * A null argument is ignored and the current items stay; otherwise the list is replaced and
     * every page is rebound.
     */
    public void setMediaDetailsInfos(List<MediaDetailsInfo> mediaDetailsInfos) {
        if (mediaDetailsInfos != null) {
            this.mediaDetailsInfos.clear();
            this.mediaDetailsInfos.addAll(mediaDetailsInfos);
            notifyDataSetChanged();
        }
    }

    public ViewHolder getHolder() {
        return holder;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
        }

        public View getView() {
            return view;
        }
    }




    @Override
    public int getItemCount() {
        return mediaDetailsInfos.size();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Prints -1 when no holder was ever created.
        System.out.println("生命周期onDetachedFromRecyclerView:================" + (holder == null ? -1 : holder.getLayoutPosition()));


    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        System.out.println("生命周期onViewDetachedFromWindow:================" + holder.getLayoutPosition());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder pageHolder = (ViewHolder) holder;
        MediaDetailsInfo mediaDetailsInfo = mediaDetailsInfos.get(position);
        //布局类型0为内容，否则为广告

        if (mediaDetailsInfo.getLayoutType() == 0) {
            getView(pageHolder, R.id.frameLayout).setVisibility(View.GONE);
            if (type==0) {
                ((MyVideoPlayer) getView(pageHolder, R.id.mp_video)).setCoverImageUrl(mediaDetailsInfo.getVisitUrl());
                ((MyVideoPlayer) getView(pageHolder, R.id.mp_video)).setUp(mediaDetailsInfo.getMovUrl(), mediaDetailsInfo.getTitle(), 0);

                // Only the current page starts playing, so neighbouring pages that are bound ahead
                // of time stay paused.
                if (position == currentPosition) {
                    ((MyVideoPlayer) getView(pageHolder, R.id.mp_video)).startVideo();

                }
            } else {
                ImageLoader.loadImage(context, mediaDetailsInfo.getImgUrl(), (ImageView) getView(pageHolder, R.id.imageView));

            }
            if (!TextUtils.isEmpty(mediaDetailsInfo.getAuthorName())) {
                setText(pageHolder, R.id.tv_author, "@" + mediaDetailsInfo.getAuthorName());

            }
            if (!TextUtils.isEmpty(mediaDetailsInfo.getTitle())) {
                setText(pageHolder, R.id.tv_description, "#"+mediaDetailsInfo.getTitle());

            }
            // The collect icon's selected state mirrors isLike on every bind, so a recycled holder
            // does not keep the previous item's state.
            getView(pageHolder, R.id.img_collect).setSelected(mediaDetailsInfo.isLike());
            // Each target reports the position it was bound with; the listener is replaced on each
            // bind.
            addOnClickListener(pageHolder, R.id.ll_transparent, position);
            addOnClickListener(pageHolder, R.id.ll_collection, position);
            addOnClickListener(pageHolder, com.sntech.ads.R.id.ll_download, position);
        } else {
            getView(pageHolder, R.id.frameLayout).setVisibility(View.VISIBLE);
            System.out.println("加载POSITION:" + position);
            System.out.println("展示POSITION:" + currentPosition);
            // The container is tagged with the item whose ad it holds: a holder keeps its ad on
            // later binds of that item, and loads one when it is new, recycled from another page or
            // the list was replaced. The map keeps the last loader per position and never removes
            // entries.
            if (getView(pageHolder, R.id.frameLayout).getTag() != mediaDetailsInfo) {
                DrawAdHelper drawAdUtils = new DrawAdHelper(context);
                drawAdUtils.setAutoPlay(true);
                drawAdUtils.load((FrameLayout) getView(pageHolder, R.id.frameLayout), mediaDetailsInfo.getmAdId());
                drawAdUtilsHashMap.put(position, drawAdUtils);
                getView(pageHolder, R.id.frameLayout).setTag(mediaDetailsInfo);
            }

        }
        // A new feed-ad helper is created on every bind, for both content and ad pages.
        FeedAdHelper feedAdHelper = new FeedAdHelper(context);
        feedAdHelper.showFeedAd((FrameLayout) getView(pageHolder, R.id.frameLayoutTop), "YOUR_FEED_AD_CODE_ID");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
     // The layout depends on type alone, not on viewType, so content and ad items share one
     // layout.
     itemView=  LayoutInflater.from(context).inflate(type == 0 ? R.layout.item_video_page : R.layout.item_home_image_page, parent, false);
        // Stored so getHolder and the detach log can reach the latest holder.
        holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * Looks the view up again on each call; ViewHolder keeps no references to child views.
     */
    private View getView(ViewHolder viewHolder, int id) {
        return viewHolder.view.findViewById(id);
    }

    private void setText(ViewHolder viewHolder, int id, String text) {
        // Empty or null text is skipped, leaving the view's existing text in place.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = (TextView) getView(viewHolder, id);
            textView.setText(text);
        }

    }

    public void addOnClickListener(ViewHolder pageHolder, int id, int position) {
        View view = getView(pageHolder, id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (clickListener != null) {
                    clickListener.onItemChildClick(v, position);
                }

            }
        });
    }

    public void setClickListener(OnItemChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * With no draw-ad loader stored for the position (a content page, or an ad page not bound
     * yet), the page is rebound. For example, setCurrentPosition(3) on a video item finds no
     * entry, so onBindViewHolder runs with position == currentPosition and calls startVideo. An ad
     * page that already has a loader is not rebound, and the page that was current before is not
     * rebound here.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        DrawAdHelper drawAdUtils = drawAdUtilsHashMap.get(currentPosition);
        if (drawAdUtils == null) {
            notifyItemChanged(currentPosition);
        }

    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position);
    }
}
