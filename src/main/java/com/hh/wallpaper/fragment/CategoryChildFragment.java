/*
 * Shows one category's media items in a two-column grid, fetched page by page through
 * ApiHelper.getResourceList using the type and categoryId taken from the fragment arguments.
 * Pull-to-refresh empties the list and restarts at page 1, while load-more advances page. Both
 * paths, and the first load in onCreateView, go through getData. Its callback appends the returned
 * items and decides whether more pages may load. Clicking an item reads mediaDetailsInfos by
 * position and opens the detail screen.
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
import com.hh.wallpaper.adapter.CategoryChildListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.util.ArrayList;

import app.network.ApiHelper;
import app.network.callback.ApiCallback;

/**
 * 分类子项列表
 */
public class CategoryChildFragment extends Fragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Chooses how getData reads a response: 0 expects a VideoListBean, any other value an
     * ImageListBean.
     */
    public int type = 0;

    public CategoryChildListAdapter adapter;

    public ArrayList<MediaDetailsInfo> mediaDetailsInfos = new ArrayList<>();

    /**
     * 1-based page number sent with each request; refresh sets it back to 1.
     */
    public int page = 1;

    /**
     * Overwritten by every successful response; true ends load-more for this list.
     */
    public boolean isLastPage = false;

    public int categoryId = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout's root params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_list_data, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            categoryId = getArguments().getInt("categoryId");
        }
        // The field outlives the view, so a second onCreateView on the same instance would
        // otherwise start with the old items.
        mediaDetailsInfos.clear();

        adapter = new CategoryChildListAdapter(mediaDetailsInfos, type);

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(),2));
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is re-enabled because a previous last page may have switched it off,
                // and page 1 may not be the last.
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
                // page only advances while load-more is enabled, and getData takes a failed page
                // back, so it always equals the number of the last page loaded or being loaded.
                if (adapter.isLoadMoreEnable()) {
                    page++;
                    getData();
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only items whose layout type is 0 open the detail screen; clicks on other layout
                // types do nothing.
                if (mediaDetailsInfos.get(position).getLayoutType() == 0) {
                    // Hands over the whole list, the clicked position, the current page and
                    // categoryId.
                    MediaDetailsActivity.launch(CategoryChildFragment.this.getActivity(), type, mediaDetailsInfos, position, page,categoryId);
                }
            }
        });

        // The first request runs as soon as the view exists, with page still 1.
        getData();
        return view;
    }

    private void getData() {
        // The request uses the field values at call time, so page must be set before this is
        // called, as refresh and load-more both do.
        ApiHelper.getResourceList(type, page,categoryId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                ArrayList<MediaDetailsInfo> list = new ArrayList<>();
                if (type == 0) {
                    // The cast relies on the response matching the type sent: VideoListBean for 0,
                    // ImageListBean otherwise.
                    VideoListBean dynamicListBean = (VideoListBean) data;
                    if (dynamicListBean != null) {
                        isLastPage = dynamicListBean.isLastPage();
                        list = dynamicListBean.getVideoList();
                    }
                } else {
                    ImageListBean imageListBean = (ImageListBean) data;
                    if (imageListBean != null) {
                        isLastPage = imageListBean.isLastPage();
                        list = imageListBean.getPhotoList();
                    }
                }
                // loadMoreComplete is called on both branches so the load-more footer always
                // leaves its loading state.
                if (list != null && list.size() > 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(list);
                } else {
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                    isLastPage = true;
                }
                // This runs after both branches, so isLastPage decides the final load-more state;
                // an empty or null page counts as the last one.
                adapter.setEnableLoadMore(!isLastPage);
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(String code, String message, String traceId) {
                // Stops both the refresh spinner and the pending load-more, so neither stays in
                // progress after a failed request; a failed later page is asked for again next time.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // Example: if page 3 fails, page drops back to 2 and the next load-more raises it
                // to 3 again; page 1 is left alone.
                if (page > 1) page--;
            }
        });
    }
}
