/*
 * Shows the user's collected audio items as a vertical, paged list with pull-to-refresh and
 * load-more. onCreateView reads type, sets up the adapter over beans and registers the listeners,
 * then loads the first page. getData asks ApiHelper for one page; on success it appends the items
 * and uses isLastPage to decide whether more can load, and on failure it steps page back. The row
 * buttons toggle the like state through the server, pass the item to AdController for download, or
 * post an EB_SetRing event. page and isLastPage are shared between refresh, load-more and the
 * callbacks.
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

import com.hh.wallpaper.adapter.MyCollectMusicListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.EB_SetRing;
import com.hh.wallpaper.bean.MusicBean;
import com.hh.wallpaper.bean.MusicListBean;

import java.util.ArrayList;

import ad.controller.AdController;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.RemoteMediaPlayer;
import app.login.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class MyCollectRingFragment extends Fragment {

    public RecyclerView recyclerView;
    public MyCollectMusicListAdapter adapter;
    /**
     * The list kind sent to getOperationList; it stays 0 when the fragment has no arguments.
     */
    public int type = 0;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * 当前是第几页
     */
    public int page = 1;

    /**
     * 是否最后一页
     */
    public boolean isLastPage = false;
    /**
     * The backing list given to the adapter; refresh clears it before loading page 1 again.
     */
    public ArrayList<MusicBean> beans = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        View view = inflater.inflate(R.layout.fragment_ring_collect, null);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        if (getArguments() != null) {
            // Read with get and a cast, so the argument must be stored as an int (boxed Integer)
            // under "type".
            type = (int) getArguments().get("type");
        }
        //设置RecyclerView管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Adapter
        adapter = new MyCollectMusicListAdapter(beans);
        recyclerView.setAdapter(adapter);
        // Refresh starts over: page returns to 1, RemoteMediaPlayer.release stops playback, and
        // the list is emptied so the first page is not appended to old rows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                RemoteMediaPlayer.release();
                beans.clear();
                adapter.notifyDataSetChanged();
                getData();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the fragment's adapter field rather than the parameter; a row tap only
                // marks the selected index.
                MyCollectRingFragment.this.adapter.setSelectIndex(position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The buttons inside a row are told apart by view id; ids not listed here fall
                // through and do nothing.
                switch (view.getId()) {
                    case R.id.ll_collection:
                        collect(position);
                        break;
                    case com.sntech.ads.R.id.ll_download:
                        // Passes the item's id and audio URL to AdController.requestShow along
                        // with the fixed arguments 5 and 2.
                        new AdController(getActivity()).requestShow(MyCollectRingFragment.this.adapter.getData().get(position).getId(), MyCollectRingFragment.this.adapter.getData().get(position).getAudioUrl(), 5, 2);
                        break;
                    case R.id.ll_set:
                        // Posts the item's id and audio URL on the default EventBus; the
                        // subscriber that handles EB_SetRing does the actual setting.
                        EventBus.getDefault().post(new EB_SetRing(MyCollectRingFragment.this.adapter.getData().get(position).getId(), MyCollectRingFragment.this.adapter.getData().get(position).getAudioUrl()));
                        break;
                }
                // Returns false for every child click, whichever case ran.
                return false;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more is ignored once the server has reported the last page; page is raised
                // before the request, and onFailure lowers it again.
                if (!isLastPage) {
                    page++;
                    getData();
                }
            }
        }, recyclerView);
        // The initial load uses page 1 and the type read above.
        getData();
        return view;
    }

    /**
     * 收藏
     */
    private void collect(int position) {
        // The interstitial ad is requested before the server call, whether or not the call later
        // succeeds.
        new AdController(getActivity()).showInterstitialAd("YOUR_AD_SLOT_ID");
        // Sends the opposite of the item's current like state with kind 2; the local flag flips
        // only in onSuccess, so a failed call leaves the row as it was.
        ApiHelper.setOperation(adapter.getData().get(position).getId(), !adapter.getData().get(position).isLike(), 2, new ApiCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage, String errorDetail) {
                ToastUtils.showToast(getActivity(), "操作失败！");
            }

            @Override
            public void onSuccess(Object object) {
                ToastUtils.showToast(getActivity(), "操作成功！");
                // Flipping the flag again here turns the value into the one that was sent, and
                // notifyItemChanged redraws that single row.
                adapter.getData().get(position).setLike(!adapter.getData().get(position).isLike());
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * 请求收藏列表
     */
    private void getData() {
        ApiHelper.getOperationList(type, page, new ApiCallback() {
            @Override
            public void onFailure(String errorCode, String errorMessage, String errorDetail) {
                // A failed later page is asked for again when the end is reached next time.
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                // With page at 3, a failure brings it back to 2, so the next load-more requests
                // page 3 again; page 1 stays at 1, so a refresh retries from the start.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Object object) {
                ArrayList<MusicBean> musicList = new ArrayList<>();
                // A null response leaves musicList empty and isLastPage unchanged, so it takes the
                // empty branch below.
                MusicListBean musicListBean = (MusicListBean) object;
                if (musicListBean != null) {
                    isLastPage = musicListBean.isLastPage();
                    musicList = musicListBean.getMusicList();
                }
                // A non-empty page is appended after closing the current load-more spinner.
                if (musicList != null && musicList.size() > 0) {
                    adapter.loadMoreComplete();
                    adapter.addData(musicList);
                } else {
                    // An empty first page clears the adapter through setNewData(null), so a
                    // refresh that finds nothing shows an empty list.
                    if (page == 1) {
                        adapter.setNewData(null);
                    }
                    adapter.loadMoreComplete();
                    adapter.setEnableLoadMore(false);
                }
                // This last call decides the load-more state; for example, an empty page with
                // isLastPage false turns loading back on after the branch above switched it off.
                adapter.setEnableLoadMore(!isLastPage);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
