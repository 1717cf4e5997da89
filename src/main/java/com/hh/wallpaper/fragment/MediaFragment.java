/*
 * Hosts a vertical ViewPager2 of media pages built by MediaAdFragmentAdapter from a list passed in
 * the arguments, with ad entries mixed in by AdPrefs.insertAds. urlList, page, isLastPage and
 * currentPosition are shared by the page callback, pull-to-refresh and getData. Reaching the last
 * item loads the next page, and a refresh reloads from page 1. Selecting a page also triggers
 * interstitials, preloading of the next video and watch history. The desktop and lock buttons run
 * a storage-then-overlay permission flow before AdController.requestShow. ButterKnife must bind
 * the views before initView uses them, and unbinding nulls them, which the network callbacks
 * check.
 */
package com.hh.wallpaper.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.MediaAdFragmentAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.VideoListBean;
import com.hh.wallpaper.widget.MyVideoPlayer;

import java.util.ArrayList;

import ad.controller.AdController;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;
import app.login.AdPrefs;
import app.login.AccessibilityUtil;

public class MediaFragment extends Fragment {

    public Unbinder unbinder;
    @BindView(R.id.viewPager)
    public ViewPager2 viewPager2;
    @BindView(R.id.rl_setDesktop)
    public RelativeLayout rl_setDesktop;
    @BindView(R.id.rl_setLock)
    public RelativeLayout rl_setLock;
    @BindView(R.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public MediaAdFragmentAdapter fragmentAdapter;

    public int type;
    public int categoryId;
    /**
     * Holds items and ad entries in pager order. insertAds replaces it rather than only changing
     * it, and the adapter is given each new instance.
     */
    private ArrayList<MediaDetailsInfo> urlList = new ArrayList<>();

    /**
     * Index of the selected page; the desktop and lock buttons act on the item at this index.
     */
    public int currentPosition = 0;
    public boolean isLastPage=false;
    /**
     * -1 means the list came without paging, so refresh only stops the spinner and no further
     * pages load. Otherwise it holds the last requested page number.
     */
    public int page = -1;
    /**
     * A local list disables both refresh and loading more, whatever value page holds.
     */
    public boolean isLocal=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_media_details, null);
        // Binding must come before initView, which uses swipeRefreshLayout and viewPager2.
        unbinder = ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void getData() {
        // type also decides how the result is cast below: 0 expects a VideoListBean, any other
        // value an ImageListBean.
        ApiHelper.getResourceList(type,page, categoryId, new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The views were unbound in onDestroy when the screen was left meanwhile.
                if (swipeRefreshLayout == null) return;
                // Clearing happens only for a refresh, when its page has arrived, so the pages
                // on screen and urlList stay in step until then.
                if (swipeRefreshLayout.isRefreshing()) {
                    urlList.clear();
                    fragmentAdapter.clear();
                }
                ArrayList<MediaDetailsInfo> list= new ArrayList<>();
                if (type == 0) {
                    VideoListBean bean = (VideoListBean) data;
                    if (bean != null) {
                        isLastPage=bean.isLastPage();
                        list = bean.getVideoList();
                    }
                } else {
                    ImageListBean bean = (ImageListBean) data;
                    if (bean != null) {
                        isLastPage=bean.isLastPage();
                        list = bean.getPhotoList();
                    }
                }

                // A null or empty result leaves urlList unchanged, but the spinner is still
                // stopped below.
                if (list != null && list.size() > 0) {
                    // With 10 entries already shown and 5 new ones, urlList holds 15 after addAll,
                    // and insertAds starts at index 15 - 5 = 10.
                    urlList.addAll(list);
                    // The reordered result replaces urlList, and the adapter is then given that
                    // same instance. Ads go only among the new rows, so the page on screen keeps
                    // its position.
                    urlList= AdPrefs.insertAds(urlList.size() - list.size(),urlList);
                    fragmentAdapter.setMediaDetailsInfos(urlList);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(String code, String message, String content) {
                if (swipeRefreshLayout == null) return;
                swipeRefreshLayout.setRefreshing(false);
                // A failed later page is asked for again when the last item is reached next time.
                if (page > 1) page--;
            }
        });
    }

    private void initView() {
        if (getArguments() != null) {
            // type and position are unboxed from the arguments, so both must be present. page,
            // categoryId and isLocal fall back to -1, 0 and false.
            type = (int) getArguments().get("type");
            urlList = (ArrayList<MediaDetailsInfo>) getArguments().get("list");
            currentPosition = (int) getArguments().get("position");
            page=getArguments().getInt("page",-1);
            categoryId=getArguments().getInt("categoryId",0);
            isLocal=getArguments().getBoolean("isLocal",false);
            urlList= AdPrefs.insertAds(currentPosition,urlList);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLocal){
                    if (page==-1){
                        swipeRefreshLayout.setRefreshing(false);
                    }else {
                        // Refresh restarts from page 1; urlList and the adapter are cleared when
                        // the response arrives.
                        isLastPage=false;
                        page = 1;
                        getData();
                    }
                }else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // The adapter receives the current urlList instance, and getData later hands it each
        // replacement list.
        fragmentAdapter = new MediaAdFragmentAdapter(getActivity(), this, urlList, type);
        // Keeps three pages on each side alive, so neighbouring child fragments and their players
        // exist before the user swipes to them.
        viewPager2.setOffscreenPageLimit(3);
        viewPager2.setAdapter(fragmentAdapter);
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                fragmentAdapter.setCurrentPosition(position);
                System.out.println("onPageSelected===" + position);

                // Reaching the last entry fetches the next page. For example, with 20 entries,
                // selecting index 19 moves page from 2 to 3, and a failure rolls it back in
                // getData.
                if (currentPosition==urlList.size()-1){
                    if (!isLocal&&!isLastPage&&page!=-1){
                        page++;
                        getData();
                    }
                }

                // Shows an interstitial on every fourth page, at 0-based positions 3, 7, 11 and so
                // on. Ad entries in urlList count toward this.
                if ((position+1)%4==0){
                    new AdController(getActivity())
                            .showInterstitialAd("102138407");
                }

                //判断 下一页是视频时 自动加载缓存
                if (position+1<urlList.size()&&urlList.get(position+1).getLayoutType()==0){
                    String movUrl = urlList.get(position+1).getMovUrl();
                    // Only URLs starting with "http" go to the proxy preload, so empty or non-http
                    // URLs are skipped.
                    if (!TextUtils.isEmpty(movUrl)&&movUrl.startsWith("http")){
                        MyApplication.getProxy(getActivity()).preload(urlList.get(position+1).getMovUrl(), 10);
                    }
                }
                // Layout type 0 entries are recorded in watch history and as the last visited
                // resource. Landing on any other entry releases every video, so none keeps playing
                // behind it.
                if (urlList.get(position).getLayoutType()==0){//视频
                    ApiHelper.addWatchHistory(type+"",urlList.get(position).getId());
                    MyApplication.setLastVisitResource(urlList.get(position).getId(),type);
                }else {
                    MyVideoPlayer.releaseAllVideos();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Jumps to the opened item without smooth scrolling; the callback is registered before
        // this call.
        viewPager2.setCurrentItem(currentPosition, false);
    }

    /**
     * Both buttons act on currentPosition and record watch history even when setWallpaper stops to
     * ask for a permission.
     */
    @OnClick({R.id.tv_setDeskTop, R.id.tv_setLock})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_setDeskTop:
                setWallpaper(urlList.get(currentPosition), 2, type);
                ApiHelper.addWatchHistory(type+"",urlList.get(currentPosition).getId());
                break;
            case R.id.tv_setLock:
                setWallpaper(urlList.get(currentPosition), 3, type);
                ApiHelper.addWatchHistory(type+"",urlList.get(currentPosition).getId());

                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops all players when the screen is left; onResume restarts the current one through the
        // adapter.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on initView having created fragmentAdapter in onCreateView.
        fragmentAdapter.reStart(currentPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, which makes pending getData callbacks return early.
        unbinder.unbind();
    }

    /**
     * Same flow as in MediaFragment's child pages: storage permission first, then the overlay permission,
     * then the request.
     */
    private void setWallpaper(MediaDetailsInfo item, int target, int mediaType) {
        boolean canDrawOverlays = AccessibilityUtil.canDrawOverlays(getActivity());
        // Below API 23 only the overlay permission is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

        } else {
            //判断有没有权限
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//没有权限申请权限
                // Request code 0 matches the check in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        0);
                return;
            }
        }
        if (!canDrawOverlays) {
            Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
            // This call uses request code 1001, while the overlay request after a storage grant
            // below uses 0.
            AccessibilityUtil.requestOverlayPermission(getActivity(), 1001);
            return;
        }

        // Runs only when the needed permissions are in place; the 2 or 3 from clickView is the
        // action code.
        new AdController(getActivity()).requestShow(item.getId(), item.getImgUrl(), target, mediaType);
    }

    /**
     * Only grantResults[0], the WRITE_EXTERNAL_STORAGE entry, decides the outcome. A denial sends
     * the user to app settings; otherwise a missing overlay permission is requested. The wallpaper
     * action itself is not retried here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "获取权限失败，请允许存储权限后再试", Toast.LENGTH_SHORT).show();
                openSetting();
            } else {
                if (!AccessibilityUtil.canDrawOverlays(getActivity())) {
                    Toast.makeText(getActivity(), "请打开悬浮窗权限", Toast.LENGTH_LONG).show();
                    AccessibilityUtil.requestOverlayPermission(getActivity(), 0);
                }
            }
        }
    }

    /**
     * Opens this app's details page in system settings as a new task.
     */
    private void openSetting() {
        Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(settingIntent);
    }

}
