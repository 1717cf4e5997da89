/*
 * Shows the user's collected videos or images in a three-column grid with pull-to-refresh and
 * paged loading. type picks which server list is requested and how each reply is parsed: 0 expects
 * a VideoListBean, and any other value expects an ImageListBean. Both types yield MediaDetailsInfo
 * items, which are appended to the adapter. isLastPage sets the adapter's load-more flag, and that
 * flag in turn gates later page requests. Tapping a cell opens MediaDetailsActivity with
 * mediaDetailsInfos and the tapped position.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.wallpaper.activity.MediaDetailsActivity;
import com.hh.wallpaper.adapter.MyCollectWallpaperListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;

import app.network.ApiHelper;
import app.network.callback.ApiCallback;

public class MyCollectWallpaperFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MyCollectWallpaperListAdapter adapter;
    /**
     * 0 selects video parsing and any other value image parsing; the same value is also passed to
     * the adapter and to MediaDetailsActivity.
     */
    public int type = 0;
    /**
     * The list the adapter is built over and the list handed to MediaDetailsActivity on a tap.
     */
    public ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();


    //当前是第几页
    public int page = 1;
    //是否最后一页
    public boolean isLastPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_data, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so missing arguments mean video.
            type = getArguments().getInt("type");
        }
        // The field outlives a recreated view, so it is emptied before a new adapter is built,
        // which keeps old items from being shown twice.
        mediaDetailsInfos.clear();
        adapter = new MyCollectWallpaperListAdapter(mediaDetailsInfos, type);
        //网格管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh empties the adapter's data, turns load-more back on, and resets page
                // before requesting page 1.
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                adapter.setEnableLoadMore(true);
                page = 1;
                getData();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Gated by the adapter's flag instead of isLastPage; onSuccess sets that flag from
                // isLastPage, so both agree after each reply.
                if (adapter.isLoadMoreEnable()) {
                    page++;
                    getData();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the shared list with the tapped position; -1 and 0 are fixed arguments of
                // launch.
                MediaDetailsActivity.launch(getActivity(), type, mediaDetailsInfos, position, -1, 0);
            }
        });
        getData();
        return view;
    }

    private void getData() {
        ApiHelper.getOperationList(type, page, new ApiCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage, String errorDetail) {
                // A failed later page is asked for again when the end is reached next time.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // With page at 2, a failure leaves it at 1, so the next load-more asks for page 2
                // again.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Object object) {
                ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                // The cast follows type, so a reply of the other kind for that type fails here.
                if (type == 0) {
                    VideoListBean videoListBean = (VideoListBean) object;
                    if (videoListBean != null) {
                        isLastPage = videoListBean.isLastPage();
                        list = videoListBean.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) object;
                    if (imageListBean != null) {
                        isLastPage = imageListBean.isLastPage();
                        list = imageListBean.getPhotoList();
                    }
                }
                // Non-empty results are appended; an empty first page clears the grid through
                // setNewData(null).
                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(list);
                } else {
                    if (page == 1) {
                        adapter.setNewData(null);
                    }
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                }
                // This overrides the branch above: load-more stays on whenever the reply did not
                // report the last page, even if the page was empty.
                adapter.setEnableLoadMore(!isLastPage);
                swipeRefreshLayout.setRefreshing(false);

            }
        });

    }
}
