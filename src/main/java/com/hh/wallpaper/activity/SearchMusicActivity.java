/*
 * Music search screen: each edit of the search field, or a tap on the search button, stops any
 * playing preview and sends the trimmed text to ApiHelper.searchResources. The JSON array that
 * comes back is parsed into MusicBean rows shown in a RecyclerView, and the adapter and the beans
 * field share one ArrayList that a successful search clears and refills. Row buttons work on the
 * track at the tapped position: collect toggles its like state on the server, download hands its
 * id and audio URL to AdController, and set posts an EB_SetRing event. onCreate must bind the
 * views before initView wires the listeners.
 */
package com.hh.wallpaper.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hh.wallpaper.adapter.MusicListAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.EB_SetRing;
import com.hh.wallpaper.bean.MusicBean;

import java.util.ArrayList;

import ad.controller.AdController;
import app.login.JsonUtils;
import app.login.RemoteMediaPlayer;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchMusicActivity extends AppCompatActivity {
    @BindView(R.id.et_search)
    public EditText et_search;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MusicListAdapter adapter;
    public boolean isLastPage = false;
    /**
     * Backing list given to the adapter at creation and passed again to setNewData after each
     * non-empty result; the search callback clears and refills it in place, so after such a result
     * the adapter shows this very list.
     */
    public ArrayList<MusicBean> beans = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden, and ADJUST_PAN pans the window instead of resizing it when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // On Lollipop and later the layout extends under a transparent status bar, and the STABLE
        // flag keeps the layout insets constant while system bars change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // The content view must be set before ButterKnife.bind, which looks up et_search and
        // recyclerView in it; initView then relies on those fields being non-null.
        setContentView(R.layout.activity_search_ring);
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MusicListAdapter(beans);
        recyclerView.setAdapter(adapter);
        // afterTextChanged runs getData on every edit, deletions included, so typing "abc" fires
        // three requests; only the answer matching the field's current text is shown.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getData();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only marks the tapped row as selected in the adapter; no playback or network
                // call starts here.
                SearchMusicActivity.this.adapter.setSelectIndex(position);
            }
        });
        // Each button reads the row at the tapped position from the adapter's current data; ids
        // other than the three cases do nothing.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.ll_collection:
                        collect(position);
                        break;
                    case R.id.ll_download:
                        new AdController(SearchMusicActivity.this).requestShow(SearchMusicActivity.this.adapter.getData().get(position).getId(),SearchMusicActivity.this.adapter.getData().get(position).getAudioUrl(),5,2);
                        break;
                    case R.id.ll_set:
                        // The ring is not set here: an EB_SetRing carrying the row's id and audio
                        // URL goes to EventBus subscribers.
                        EventBus.getDefault().post(new EB_SetRing(SearchMusicActivity.this.adapter.getData().get(position).getId(),SearchMusicActivity.this.adapter.getData().get(position).getAudioUrl()));
                        break;
                }
                return false;
            }
        });
    }

    @OnClick(R.id.img_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_search)
    public void clickSearch() {
        getData();
    }

    private void getData() {
        // Playback is stopped first, so every new search or clearing of the field silences the
        // preview before the list changes.
        RemoteMediaPlayer.release();
        // Blank or whitespace-only text clears the list and sends no request; for "  rain " the
        // query sent is "rain".
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            adapter.setNewData(null);
            return;
        }
        final String query = et_search.getText().toString().trim();
        ApiHelper.searchResources(query, new ApiCallback(){

            @Override
            public void onSuccess(@Nullable Object data) {
                // The answer to a query that the field no longer holds is dropped.
                if (!query.equals(et_search.getText().toString().trim())) {
                    return;
                }
                JSONArray musicBeans= (JSONArray) data;
                // A null or empty array empties the shown list and leaves beans untouched until
                // the next non-empty result.
                if (musicBeans==null||musicBeans.length()==0){
                    adapter.setNewData(null);
                    return;
                }
                // Old rows are removed before parsing; an element that is not a JSON object is
                // logged and skipped, so an array of five with one bad entry yields four rows.
                beans.clear();
                for (int i = 0; i < musicBeans.length(); i++) {
                    try {
                        JSONObject musicJson= musicBeans.getJSONObject(i);
                        MusicBean musicBean=JsonUtils.fromJson(musicJson.toString(), MusicBean.class);
                        beans.add(musicBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.setNewData(beans);
            }

            // A failed request changes nothing, so the previous results stay on screen.
            @Override
            public void onFailure(@Nullable String code, @Nullable String msg, @Nullable String error) {

            }
        });
    }
    private void collect(int position){
        // The interstitial is requested before the like request is sent, whatever that request's
        // outcome.
        new AdController(this).showInterstitialAd("102138407");
        final MusicBean bean = adapter.getData().get(position);
        // Sends the negation of the current like flag, so a liked track is unliked and an unliked
        // one liked; bean and position are captured at tap time for the callback.
        ApiHelper.setOperation(bean.getId(), !bean.isLike(), 2, new ApiCallback() {
            @Override
            public void onSuccess(@Nullable Object data) {
                ToastUtils.showToast(SearchMusicActivity.this,"操作成功！");
                // The local flag flips only after the server accepts, so on failure the row keeps
                // its old state. It flips on the tapped item, even when a newer search has replaced
                // the list.
                bean.setLike(!bean.isLike());
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(@Nullable String code, @Nullable String msg, @Nullable String error) {
                ToastUtils.showToast(SearchMusicActivity.this,"操作失败！");
            }
        });
    }
}
