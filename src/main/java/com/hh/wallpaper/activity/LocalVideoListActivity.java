/*
 * Lists local videos in a three-column grid and opens the video detail screen for the tapped cell.
 * Unlike the image list, the videos are read synchronously on the main thread inside initViews.
 * The adapter is therefore built with the final list, and no thread hop is needed.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hh.wallpaper.adapter.LocalVideoListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.login.AdPrefs;

public class LocalVideoListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public LocalVideoListAdapter adapter;

    public ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_videos;
    }

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("本地视频");
        mediaDetailsInfos = AdPrefs.getLocalVideos(this);
        adapter = new LocalVideoListAdapter(mediaDetailsInfos);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the full list plus the tapped index, so the detail screen can start from
                // that item; the extra keys match those used by the image list.
                startActivity(new Intent(LocalVideoListActivity.this, VideoDetailsActivity.class).putExtra("videos", mediaDetailsInfos).putExtra("position", position));
            }
        });
    }
}
