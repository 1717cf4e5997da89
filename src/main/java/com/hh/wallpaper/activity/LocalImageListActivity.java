/*
 * Shows local images in a three-column grid and opens the image detail screen on tap. initViews
 * reads the list on a background thread through AdPrefs.getLocalImages, then initData moves back
 * to the UI thread to build the adapter and attach it. The RecyclerView therefore stays empty
 * until that load finishes. The tap handler passes the whole list and the tapped index to
 * ImageDetailsActivity.
 */
package com.hh.wallpaper.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hh.wallpaper.adapter.LocalImageListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.MediaDetailsInfo;

import java.util.ArrayList;

import app.login.AdPrefs;

/**
 * <p>
 * 本地图片列表
 * </p>
 */

public class LocalImageListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    public LocalImageListAdapter adapter;

    /**
     * Starts empty and is replaced, not filled, by the background load; the adapter and the click
     * handler both use the loaded list.
     */
    public ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Shares its layout with LocalVideoListActivity; only a view with id recyclerView is
        // required from it.
        return R.layout.activity_local_videos;
    }


    private void initData() {
        // initData is called from the loader thread, and views may only be touched on the main
        // thread, so all adapter and RecyclerView setup is posted here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter = new LocalImageListAdapter(mediaDetailsInfos);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(LocalImageListActivity.this, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                recyclerView.setAdapter(adapter);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        startActivity(new Intent(LocalImageListActivity.this, ImageDetailsActivity.class).putExtra("videos", mediaDetailsInfos).putExtra("position", position));
                    }
                });
            }
        });
    }

    @Override
    public void initViews() {
        setTitleTransparent(false);
        setTitle("本地图片");
        new Thread(new Runnable() {
            @Override
            public void run() {
                mediaDetailsInfos = AdPrefs.getLocalImages(LocalImageListActivity.this);
                initData();
            }
        }).start();
    }
}
