/*
 * Lists ringtones of one category in a vertical list, fetched page by page from
 * ApiHelper.getMusicList by the type argument. getData appends each received page to the adapter,
 * records isLastPage and stops the refresh and load-more indicators. Refresh resets page to 1 and
 * clears beans, and load-more steps page forward until the last page. Each row has three buttons:
 * like is toggled through collect, set posts an EB_SetRing event on the default EventBus, and
 * download is handed to AdController with the item's id and audio URL. Tapping a row only marks it
 * selected in the adapter.
 */
package com.hh.wallpaper.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.wallpaper.adapter.MusicListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.EB_SetRing;
import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.bean.MusicListBean;

import java.util.ArrayList;

import ad.controller.AdController;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RingChildFragment extends Fragment {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public int type = 0;

    public int page = 1;
    public boolean isLastPage = false;
    /**
     * Handed to the adapter at creation; refresh clears it before page 1 is reloaded.
     */
    public ArrayList<MusicBean> beans = new ArrayList<>();
    public MusicListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ring_child, null);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            this.type = (int) getArguments().get("type");

        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MusicListAdapter(beans);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                beans.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only records the selected row in the adapter; no request is made here.
                RingChildFragment.this.adapter.setSelectIndex(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_collection:
                        collect(position);
                        break;
                    case R.id.ll_set:
                        // The event carries the row's id and audio URL; whatever subscribes to
                        // EB_SetRing performs the setting.
                        EventBus.getDefault().post(new EB_SetRing(RingChildFragment.this.adapter.getData().get(position).getId(), RingChildFragment.this.adapter.getData().get(position).getAudioUrl()));
                        break;
                    case com.sntech.ads.R.id.ll_download:
                        new AdController(getActivity()).requestShow(RingChildFragment.this.adapter.getData().get(position).getId(), RingChildFragment.this.adapter.getData().get(position).getAudioUrl(), 5, 2);
                        break;

                }
                return false;
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Unlike a refresh, this keeps the current rows and asks for page + 1, but only
                // while the last response did not mark the end.
                if (!isLastPage) {
                    page++;
                    getData();
                }
            }
        }, recyclerView);
        getData();
        return view;

    }

    //点赞
    private void collect(final int position) {
        // An interstitial is requested on every tap of the like button, before the like request is
        // sent.
        new AdController(getActivity()).showInterstitialAd("YOUR_AD_SLOT_ID");
        // Sends the opposite of the row's current like flag, so the server is asked to unlike a
        // liked ring and to like an unliked one.
        ApiHelper.setOperation(adapter.getData().get(position).getId(), !adapter.getData().get(position).isLike(), 2, new ApiCallback() {
            @Override
            public void onError(String code, String message, String content) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }

            @Override
            public void onSuccess(Object data) {
                ToastUtils.showToast(getActivity(), "操作成功！");
                // The local flag flips only after the server accepts, so a failed request leaves
                // the row as it was; only that row is then redrawn.
                adapter.getData().get(position).setLike(!adapter.getData().get(position).isLike());
                adapter.notifyItemChanged(position);
            }
        });
    }

    private void getData() {
        ApiHelper.getMusicList(type, page, new ApiCallback() {
            @Override
            public void onError(String code, String message, String content) {
                // A failed later page is asked for again when the end is reached next time.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Object data) {
                MusicListBean musicListBean = (MusicListBean) data;
                // A null response leaves isLastPage at its previous value and adds no rows.
                if (musicListBean != null) {
                    isLastPage = musicListBean.isLastPage();
                }
                adapter.loadMoreComplete();
                if (musicListBean != null && musicListBean.getMusicList() != null) {
                    adapter.addData(musicListBean.getMusicList());
                }
                swipeRefreshLayout.setRefreshing(false);
                // Set after each page, so load-more keeps firing until a response reports the last
                // page. For example, page 3 with isLastPage true disables it, and page stays 3.
                adapter.setEnableLoadMore(!isLastPage);
            }
        });
    }
}
