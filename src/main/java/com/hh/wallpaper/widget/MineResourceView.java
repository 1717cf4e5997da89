/*
 * A vertical panel of a bold title over a horizontal RecyclerView of covers, filled by flushData.
 * Type 1 fills it at once from AppPrefs history. Any other type sends two
 * ApiHelper.getOperationList requests (first argument 0 and 1, second 1) that share one callback,
 * and each reply is appended as it arrives, so their order follows which reply comes first. A
 * flush counter makes replies from an earlier flush be ignored, and show caps the list at
 * MAX_COUNT.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.wallpaper.adapter.HistoryListAdapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;
import java.util.List;

import app.login.AppPrefs;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

/**
 * A panel of the Mine tab: a title over a row of covers. Type 0 shows the user's collected
 * wallpapers (first page of dynamic and static), type 1 the watch history, newest first.
 */
public class MineResourceView extends LinearLayout {
    /**
     * Cap on covers shown: with replies of 15 and 12 items, only the first 20 stay.
     */
    private static final int MAX_COUNT = 20;
    private final TextView titleView;
    private final HistoryListAdapter adapter = new HistoryListAdapter(new ArrayList<MediaDetailsInfo>());
    private int type;
    /**
     * Bumped on each flush; a callback compares its captured value with it to know whether it is
     * still the latest.
     */
    private int flushCount;

    public MineResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(16);
        titleView.setTypeface(null, Typeface.BOLD);
        // 10dp turned into pixels by screen density, e.g. 30 px at density 3.
        titleView.setPadding(0, 0, 0, (int) (10 * getResources().getDisplayMetrics().density));
        addView(titleView);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView);
    }

    public void setType(int type) {
        this.type = type;
        titleView.setText(type == 0 ? "我的收藏" : "历史记录");
    }

    public void flushData() {
        final int flush = ++flushCount;
        // Clearing first lets show append each reply onto an empty list.
        adapter.setNewData(new ArrayList<MediaDetailsInfo>());
        if (type == 1) {
            show(AppPrefs.getHistory(getContext()));
            return;
        }
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // A later flush has cleared the panel: this answer is stale.
                if (flush != flushCount) {
                    return;
                }
                if (object instanceof VideoListBean && ((VideoListBean) object).getVideoList() != null) {
                    show(((VideoListBean) object).getVideoList());
                } else if (object instanceof ImageListBean && ((ImageListBean) object).getPhotoList() != null) {
                    show(((ImageListBean) object).getPhotoList());
                }
            }
        };
        // Both requests use the same callback, so their results end up merged in one row.
        ApiHelper.getOperationList(0, 1, callback);
        ApiHelper.getOperationList(1, 1, callback);
    }

    private void show(List<MediaDetailsInfo> list) {
        // Copies the current items so the new ones are added after them.
        ArrayList<MediaDetailsInfo> data = new ArrayList<>(adapter.getData());
        data.addAll(list);
        // subList is a view of data, so it is copied into its own list before the adapter gets it.
        adapter.setNewData(new ArrayList<>(data.subList(0, Math.min(data.size(), MAX_COUNT))));
    }
}
