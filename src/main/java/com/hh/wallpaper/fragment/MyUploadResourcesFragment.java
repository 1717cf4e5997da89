/*
 * Shows a paged, three-column grid of the user's uploaded media, fetched from
 * ApiHelper.getUploadResources by the type argument and a page number. Opening the view, pulling
 * to refresh and scrolling to the end all lead to getData. getData appends each received page to
 * the adapter and stops both the refresh spinner and the load-more footer. The page counter and
 * isLastPage are shared state: refresh resets page to 1, load-more increments it, and a failed
 * later page steps it back. Tapping a cell opens WallpaperDetailsActivity with the list, the
 * position and the type.
 */
package com.hh.wallpaper.fragment;

import android.content.Intent;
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

import com.hh.wallpaper.activity.WallpaperDetailsActivity;
import com.hh.wallpaper.adapter.MyCollectWallpaperListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;

import app.network.ApiHelper;
import app.network.callback.ApiCallback;

public class MyUploadResourcesFragment extends Fragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public MyCollectWallpaperListAdapter adapter;

    /**
     * Read from the "type" argument. 0 makes getData read responses as video lists and any other
     * value as image lists; it is also passed to the adapter and the details screen.
     */
    public int type = 0;

    public ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();
    public int page = 1;
    /**
     * Set from each successful non-null response; after a page is handled, load-more stays enabled
     * only while this is false.
     */
    public boolean isLastPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_data, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (getArguments() != null) {
            this.type = getArguments().getInt("type");
        }
        // Emptied before the adapter is built, so a re-created view does not begin with items kept
        // from an earlier one.
        mediaDetailsInfos.clear();

        adapter = new MyCollectWallpaperListAdapter(mediaDetailsInfos, type);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and redrawing before the request leaves the grid empty until page 1
                // arrives. Load-more is re-enabled because an earlier response may have turned it
                // off.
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


                // Moves to the next page only while load-more is on, which getData turns off once
                // the server reports the last page.
                if (adapter.isLoadMoreEnable()) {
                    page++;
                    getData();
                }

            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is the tapped cell's index, so the details screen can open at that
                // item of the passed list.
                MyUploadResourcesFragment.this.startActivity(new Intent(getActivity(), WallpaperDetailsActivity.class).putExtra("list", mediaDetailsInfos).putExtra("position", position).putExtra("type", type));
            }
        });
        getData();
        return view;
    }

    private void getData() {
        ApiHelper.getUploadResources(type, page, new ApiCallback() {
            @Override
            public void onError(String code, String message, String content) {

                // Both spinners stop on failure, so a later pull or scroll can retry; a failed
                // later page is asked for again.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                if (page > 1) page--;

            }

            @Override
            public void onSuccess(Object data) {
                ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                // A null response leaves list empty and isLastPage at its previous value.
                if (type == 0) {
                    VideoListBean videoListBean = (VideoListBean) data;
                    if (videoListBean != null) {
                        isLastPage = videoListBean.isLastPage();
                        list = videoListBean.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) data;
                    if (imageListBean != null) {
                        isLastPage = imageListBean.isLastPage();
                        list = imageListBean.getPhotoList();
                    }
                }
                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(list);
                } else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                }
                // Whatever the branches above did, this call decides. After a page with items and
                // isLastPage false, reaching the end asks for the next page; once isLastPage is
                // true, it stops.
                adapter.setEnableLoadMore(!isLastPage);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
