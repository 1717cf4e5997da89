/*
 * Loads native feed ads through AdLoader and turns each one into a view inside a FrameLayout,
 * placed according to type: 0 fills the container with one ad, 1 puts each ad into the next slot
 * of containers, and 2 stacks ads down the container at a third of the screen height each. Control
 * runs from showFeedAd to loadAds, which builds the loader, then to the load callback and on to
 * showAd. showAd picks a create*View builder by the express flag or the image mode, and the
 * self-rendered builders share bindNativeAd for dislike, click registration and text. Show
 * callbacks from express and self-rendered ads share pendingCount, totalEcpm and ecpmLog, and they
 * notify the DownloadCallback when pendingCount drops to 0. type, callback and containers are read
 * during the load and show steps, and context is cast to Activity, so it must be one.
 */
package ad.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.TToast;
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.b.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.DownloadCallback;
import app.login.AdPrefs;
import app.login.AppActions;
import app.login.AppPrefs;

public class FeedAdHelper {

    public String tag;
    public Context context;
    /**
     * True only after a load returns a non-empty list, and cleared again by the next showFeedAd.
     * showAd rejects every ad while it is false.
     */
    public boolean loading;
    /**
     * First ad of the latest non-empty load. It is the only ad shown when type is 0.
     */
    public GMNativeAd nativeAd;
    /**
     * Passed as the third argument of loader.loadAd. It is 2 unless changed through the public
     * field.
     */
    public int adCount;
    /**
     * When true, a type 0 load attaches its first ad at once. When false, that ad is only kept in
     * nativeAd and no view is built.
     */
    public boolean showOnLoad;
    /**
     * Number of ads requested per load when type is not 0. Type 0 always requests 1.
     */
    public int groupSize;

    public int getType() {
        return type;
    }

    /**
     * Read by showAd for placement and by loadAds for the single-ad or multi-ad path. Any non-zero
     * value other than 1 or 2 takes the multi-ad path in loadAds but the full-container layout in
     * showAd.
     */
    public int type;
    /**
     * Slots for type 1, filled in order by index. If it is null while type is 1, views are still
     * built but are attached nowhere, and index still advances.
     */
    public ArrayList<FrameLayout> containers;
    /**
     * Position of the next ad within one load: the slot number for type 1 and the stacking row for
     * type 2. showFeedAd resets it to 0, and showAd advances it only after it got a view.
     */
    public int index = 0;
    /**
     * Container from the latest showFeedAd. Show and click reporting also use it as the anchor
     * whenever no slot applies.
     */
    public FrameLayout container;
    /**
     * Replaced on every loadAds call. The load callback reads this field when it fires, so it acts
     * on the newest loader.
     */
    public AdLoader loader;
    /**
     * Running eCPM total updated by every show callback. It is never reset after construction, so
     * it spans all loads made through this helper.
     */
    public double totalEcpm;
    /**
     * Shows still awaited before the callback is notified. The load callback sets it; each show
     * and each ad rejected by showAd lowers it by one. Only a decrement in a show callback that
     * lands exactly on 0 triggers the success report.
     */
    public int pendingCount;
    /**
     * Size of the latest multi-ad load list. The express success text reports it.
     */
    public int shownCount;
    /**
     * One line is appended per show and the log is never cleared, so the success text includes
     * lines from earlier loads.
     */
    public StringBuilder ecpmLog;
    public DownloadCallback callback;

    /**
     * Defaults: 3 ads per multi-ad request, 2 as the loader's extra count, show on load, and the
     * single-ad type 0.
     */
    public FeedAdHelper(Context context) {
        tag = "FeedAdUtils";
        this.context = context;
        adCount = 2;
        showOnLoad = true;
        groupSize = 3;
        type = 0;
        containers = null;
        index = 0;
        pendingCount = 0;
        shownCount = 0;
        totalEcpm = 0;
        ecpmLog = new StringBuilder();
    }

    public void showFeedAd(FrameLayout container, String adId) {
        // Loads only when the stored ad switch value is not "1" and AdPrefs.isAdUnlocked() returns
        // false. Otherwise it returns without loading and without any callback.
        if (!"1".equals(AppPrefs.getAdSwitch(MyApplication.getmInstance()).getValue()) && !AdPrefs.isAdUnlocked()) {
            this.container = container;
            // Cleared so that showAd rejects ads until this load's result arrives.
            loading = false;
            // For example, type 0 requests 1 ad, while types 1 and 2 request groupSize, which is 3
            // by default.
            int count = type != 0 ? groupSize : 1;
            index = 0;
            // Must run before the next line, because it creates the loader that line calls.
            loadAds(container, adId);
            loader.loadAd(adId, count, adCount);
        }
    }

    /**
     * Builds the view for one loaded ad and attaches it by type. Every early return also lowers
     * pendingCount, because a rejected ad never reports a show.
     */
    public final void showAd(FrameLayout container, GMNativeAd ad) {
        // An ad that arrives before a finished load, or with no loader or no ad, is rejected with
        // a toast.
        if (!loading || loader == null || ad == null) {
            TToast.show(context, "请先加载广告");
            pendingCount--;
            return;
        }
        // An ad the SDK no longer reports as ready is rejected the same way.
        if (!ad.isReady()) {
            TToast.show(context, "广告已经无效，请重新请求");
            pendingCount--;
            return;
        }
        View view = null;
        // Express ads get a holder that the SDK render fills later. Other ads pick a builder by
        // image mode, and modes 5 and 15 both use the video builder.
        if (ad.isExpressAd()) {
            System.out.println("Feed广告类型==========模板");
            view = createExpressView(container, ad);
        } else {
            if (ad.getAdImageMode() == 2) {
                view = createSmallPicView(container, ad);
                System.out.println("Feed广告类型==========原生小图");
            } else if (ad.getAdImageMode() == 3) {
                view = createLargePicView(container, ad);
                System.out.println("Feed广告类型==========原生大图");
            } else if (ad.getAdImageMode() == 4) {
                view = createGroupPicView(container, ad);
                System.out.println("Feed广告类型==========原生组图");
            } else if (ad.getAdImageMode() == 5) {
                view = createVideoView(container, ad);
                System.out.println("Feed广告类型==========原生视频");
            } else if (ad.getAdImageMode() == 16) {
                view = createVerticalPicView(container, ad);
                System.out.println("Feed广告类型==========原生竖版图片");
            } else if (ad.getAdImageMode() == 15) {
                view = createVideoView(container, ad);
                System.out.println("Feed广告类型==========原生视频");
            }
        }
        // An unlisted image mode, or an express or video view whose setup threw, gives null.
        // Nothing is attached and index stays; no show will come, so it counts as a reject.
        if (view == null) {
            pendingCount--;
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Type 2 gives each view a third of the screen height and pushes it down by index rows.
        // With a screen height of 1800, each view is 600 px tall, so the third ad (index 2) gets a
        // top margin of 1200.
        if (type == 2) {
            int bannerHeight = DisplayUtils.getScreenHeight(context) / 3;
            params.height = bannerHeight;
            params.topMargin = index * bannerHeight;
            view.setLayoutParams(params);
            container.addView(view);
        } else if (type == 1) {
            // Type 1 wraps the content height and goes into the slot at index. Past the last slot,
            // the view is built but not attached.
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(p);
            if (containers != null && index < containers.size()) {
                containers.get(index).addView(view);
            }
        } else {
            // Any other type fills the whole container, so several ads of a multi-ad load overlap
            // there.
            view.setLayoutParams(params);
            container.addView(view);
        }
        // Advances even when type 1 had no free slot, so later ads of the load also find none.
        index++;
    }

    /**
     * Wires a self-rendered ad view in this order: dislike button, app info, show and click
     * listener, SDK registration, then text, icon and call-to-action. context must be an Activity,
     * and the holder's views must be non-null; dislikeView may be null only when the ad has no
     * dislike.
     */
    public final void bindNativeAd(final View convertView, final NativeAdViewHolder viewHolder, final GMNativeAd ad, GMViewBinder gmViewBinder) {
        // 获取dislike弹窗
        if (ad.hasDislike()) {
            final GMAdDislike dislikeDialog = ad.getDislikeDialog((Activity) context);
            viewHolder.dislikeView.setVisibility(View.VISIBLE);
            // The listener keeps convertView, so a chosen reason empties this ad's own view
            // through clearViews.
            viewHolder.dislikeView.setOnClickListener(new DislikeClickListener(this, dislikeDialog, convertView));
        } else if (viewHolder.dislikeView != null) {
            viewHolder.dislikeView.setVisibility(View.GONE);
        }
        // Shows the app-info block with the ad's details, or hides it when the ad has none.
        fillAppInfo(ad, viewHolder);
        // Each ad gets its own listener, so show and click reporting read that ad's eCPM.
        ad.setNativeAdListener(new NativeAdListener(ad));
        // 自定义点击区域，把广告点击区域对应的view传入registerView,每次绑定的时候需要重新注册
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        clickViews.add(viewHolder.sourceView);
        clickViews.add(viewHolder.titleView);
        clickViews.add(viewHolder.descView);
        clickViews.add(viewHolder.iconView);
        // Adds the media view for the holder subtype. A plain NativeAdViewHolder registers only the
        // shared views.
        if (viewHolder instanceof LargePicViewHolder) {
            clickViews.add(((LargePicViewHolder) viewHolder).imageView);
        } else if (viewHolder instanceof SmallPicViewHolder) {
            clickViews.add(((SmallPicViewHolder) viewHolder).imageView);
        } else if (viewHolder instanceof VerticalPicViewHolder) {
            clickViews.add(((VerticalPicViewHolder) viewHolder).imageView);
        } else if (viewHolder instanceof VideoViewHolder) {
            clickViews.add(((VideoViewHolder) viewHolder).videoContainer);
        } else if (viewHolder instanceof GroupPicViewHolder) {
            clickViews.add(((GroupPicViewHolder) viewHolder).imageView1);
            clickViews.add(((GroupPicViewHolder) viewHolder).imageView2);
            clickViews.add(((GroupPicViewHolder) viewHolder).imageView3);
        }

        // Only the call-to-action button is passed as a creative view. Every other registered view
        // is a plain click view.
        List<View> creativeViews = new ArrayList<>();

        // 把广告view注册到sdk
        creativeViews.add(viewHolder.ctaButton);
        ad.registerView((Activity) context, (ViewGroup) convertView, clickViews, creativeViews, gmViewBinder);

        // 绑定数据
        viewHolder.titleView.setText(ad.getTitle());
        viewHolder.descView.setText(ad.getDescription());
        // An empty or null source falls back to a fixed label.
        viewHolder.sourceView.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        String iconUrl = ad.getIconUrl();
        // The icon is loaded only when the ad has a URL; otherwise the icon view is left as
        // inflated.
        if (iconUrl != null) {
            Glide.with(context).load(iconUrl).into(viewHolder.iconView);
        }
        Button ctaBtn = viewHolder.ctaButton;
        // Interaction types 2, 3 and 4 show the ad's action text or a fixed default, 5 shows a
        // fixed label, and every other value hides the button.
        int interactionType = ad.getInteractionType();
        switch (interactionType) {
            case 4:
                ctaBtn.setVisibility(View.VISIBLE);
                ctaBtn.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 5:
                ctaBtn.setVisibility(View.VISIBLE);
                ctaBtn.setText("立即拨打");
                break;
            case 2:
            case 3:
                ctaBtn.setVisibility(View.VISIBLE);
                ctaBtn.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            default:
                ctaBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the latest loader. Before the first load it does nothing, and views already
     * attached stay where they are.
     */
    public void destroy() {
        if (loader != null) {
            loader.destroy();
        }
    }

    /**
     * Inflates a holder whose inner FrameLayout receives the SDK-rendered view later, in
     * onRenderSuccess. The dislike, show and video listeners are set before render() is called. An
     * exception during setup is printed, and the inflated view is returned, or null if inflation
     * itself failed.
     */
    public final View createExpressView(final ViewGroup container, @NonNull final GMNativeAd ad) {
        System.out.println("=========================Feed广告信息=======================");
        View adView = null;
        try {
            // Inflated from the application context, while the other builders inflate with context
            // itself.
            adView = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.listitem_ad_native_express, container, false);
            final ExpressViewHolder expressViewHolder = new ExpressViewHolder();
            expressViewHolder.expressContainer = adView.findViewById(R.id.iv_listitem_express);
            adView.setTag(expressViewHolder);

            // Set only when the ad supports dislike, and it casts context to Activity.
            if (ad.hasDislike()) {
                //为模板广告设置dislike事件
                ad.setDislikeCallback((Activity) context, new GMDislikeCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onSelected(int code, String reason) {
                        // Choosing a dislike reason empties this ad's own item, leaving the others.
                        clearViews(expressViewHolder.expressContainer);
                    }

                    @Override
                    public void onCancel() {
                        Log.d(tag, "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                    }
                });
            }
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdShow() {
                    Log.d(tag, "onAdShow");
                    // Runs before the eCPM checks, so AppActions.preloadAds is called with 4 on
                    // every express show.
                    AppActions.preloadAds((Activity)context, 4);
                    if(ad == null || ad.getShowEcpm() == null){
                        return;
                    }
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    double price = 0;
                    // A missing or empty pre-eCPM counts as price 0. A non-numeric string makes
                    // parseDouble throw a NumberFormatException out of this callback.
                    if (showEcpm != null && !TextUtils.isEmpty(showEcpm.getPreEcpm())) {
                        price = Double.parseDouble(showEcpm.getPreEcpm());
                    }
                    totalEcpm = AdPrefs.sumEcpm(totalEcpm, price);
                    ecpmLog.append("Feed原生广告==========isServerBidding:" + ad.isServerBidding() + "\t " + "广告平台：" + showEcpm.getAdNetworkPlatformName() + "\n");
                    // Decrements before comparing: with 3 awaited shows, the third show brings the
                    // count to 0 and sends the total and the log. The express text starts with
                    // shownCount.
                    if(--pendingCount == 0 && callback != null){
                        callback.onProgress(totalEcpm);
                        callback.onSuccess("展示广告数:" + shownCount + "\n" + ecpmLog.toString());
                    }
                    if(showEcpm != null){
                        // The anchor is the slot at index when a non-zero type has one there, and
                        // otherwise the main container. handleAdAction receives 0 for a show.
                        View anchorView = FeedAdHelper.this.container;
                        if (type != 0 && containers != null && containers.size() != 0 && index < containers.size()) {
                            anchorView = containers.get(index);
                        }
                        AppActions.handleAdAction(anchorView, showEcpm, 0);
                    }
                }

                @Override
                public void onAdClick() {
                    Log.d(tag, "onAdClick");
                    // A click uses the same anchor rule as a show, with action value 1, and
                    // changes no eCPM totals or counts.
                    if (ad == null || ad.getShowEcpm() == null) {
                        return;
                    }
                    GMAdEcpmInfo showEcpm = ad.getShowEcpm();
                    if(showEcpm == null){
                        return;
                    }
                    View anchorView = FeedAdHelper.this.container;
                    if (type != 0 && containers != null && containers.size() != 0 && index < containers.size()) {
                        anchorView = containers.get(index);
                    }
                    AppActions.handleAdAction(anchorView, showEcpm, 1);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.d(tag, "onRenderSuccess");
                    FrameLayout expressContainer = expressViewHolder.expressContainer;
                    if (expressContainer == null) {
                        return;
                    }
                    //渲染成功展示广告
                    View expressView = ad.getExpressView();
                    int viewWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                    int viewHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
                    // Unless the reported size is -1 by -2, the same values as the MATCH_PARENT
                    // and WRAP_CONTENT defaults, the view is scaled to screen width and keeps its
                    // aspect. For example, 600 by 300 on a 1080-wide screen gives 1080 by 540.
                    if (!(width == -1 && height == -2)) {
                        int adWidth = DisplayUtils.getScreenWidth(context);
                        viewWidth = adWidth;
                        viewHeight = (int) (adWidth * height / width);
                    }
                    if (expressView != null) {
                        //先移除父类view
                        DisplayUtils.removeFromParent(expressView);
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(viewWidth, viewHeight);
                        expressContainer.removeAllViews();
                        expressContainer.addView(expressView, params);
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A failed render only logs. The holder stays empty, and nothing here lowers
                    // pendingCount.
                    Log.d(tag, "onRenderFail   code=" + code + ",msg=" + msg);
                }
            });
            // The video listener for express ads only logs.
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d(tag, "onVideoStart");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(tag, "onVideoError");
                }

                @Override
                public void onVideoPause() {
                    Log.d(tag, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(tag, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(tag, "onVideoCompleted");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                }
            });
            //调用render开始渲染广告
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;

    }

    /**
     * Builds the three-image layout. The three URLs are loaded only when the ad lists at least
     * three images; with fewer, the image views are left as inflated.
     */
    public final View createGroupPicView(final ViewGroup container, @NonNull final GMNativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_group_pic, container, false);
        GroupPicViewHolder viewHolder = new GroupPicViewHolder();
        viewHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.imageView1 = adView.findViewById(R.id.iv_listitem_image1);
        viewHolder.imageView2 = adView.findViewById(R.id.iv_listitem_image2);
        viewHolder.imageView3 = adView.findViewById(R.id.iv_listitem_image3);
        viewHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoLayout = adView.findViewById(com.sntech.ads.R.id.tt_ad_logo);

        viewHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        viewHolder.appNameView = adView.findViewById(R.id.app_name);
        viewHolder.authorNameView = adView.findViewById(R.id.author_name);
        viewHolder.packageSizeView = adView.findViewById(R.id.package_size);
        viewHolder.permissionsUrlView = adView.findViewById(R.id.permissions_url);
        viewHolder.permissionsContentView = adView.findViewById(R.id.permissions_content);
        viewHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        viewHolder.versionNameView = adView.findViewById(R.id.version_name);

        // Built with TTViewBinder.Builder, unlike the other builders, and used as a GMViewBinder.
        // Image 1 is both the main image and the first group image.
        GMViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(com.sntech.ads.R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .groupImage1Id(R.id.iv_listitem_image1)
                .groupImage2Id(R.id.iv_listitem_image2)
                .groupImage3Id(R.id.iv_listitem_image3)
                .build();
        // Binding runs first, and the images are loaded into the holder's views afterwards, as in
        // every picture builder.
        bindNativeAd(adView, viewHolder, ad, viewBinder);
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String url1 = ad.getImageList().get(0);
            String url2 = ad.getImageList().get(1);
            String url3 = ad.getImageList().get(2);
            if (url1 != null) {
                Glide.with(context).load(url1).into(viewHolder.imageView1);
            }
            if (url2 != null) {
                Glide.with(context).load(url2).into(viewHolder.imageView2);
            }
            if (url3 != null) {
                Glide.with(context).load(url3).into(viewHolder.imageView3);
            }
        }
        return adView;
    }

    /**
     * Single main-image layout. After binding, the image loads only when the ad has an image URL.
     */
    public final View createLargePicView(final ViewGroup container, @NonNull final GMNativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_pic, container, false);
        LargePicViewHolder viewHolder = new LargePicViewHolder();
        viewHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.imageView = adView.findViewById(R.id.iv_listitem_image);
        viewHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoLayout = adView.findViewById(com.sntech.ads.R.id.tt_ad_logo);

        viewHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        viewHolder.appNameView = adView.findViewById(R.id.app_name);
        viewHolder.authorNameView = adView.findViewById(R.id.author_name);
        viewHolder.packageSizeView = adView.findViewById(R.id.package_size);
        viewHolder.permissionsUrlView = adView.findViewById(R.id.permissions_url);
        viewHolder.permissionsContentView = adView.findViewById(R.id.permissions_content);
        viewHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        viewHolder.versionNameView = adView.findViewById(R.id.version_name);

        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(com.sntech.ads.R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        bindNativeAd(adView, viewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(context).load(ad.getImageUrl()).into(viewHolder.imageView);
        }
        return adView;
    }

    /**
     * Show and click listener for self-rendered ads. It reads and writes the helper's fields, so
     * its shows update the same totals and pending count as express shows. Its success text holds
     * only the log.
     */
    public class NativeAdListener implements GMNativeAdListener {
        public GMNativeAd nativeAd;

        public NativeAdListener(GMNativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void onAdClick() {
            Log.d(tag, "onAdClick");
            //用户点击监听
            if (nativeAd == null || nativeAd.getShowEcpm() == null) {
                return;
            }
            GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
            if(showEcpm != null){
                // Same anchor rule as for express clicks: the slot at index when a non-zero type
                // has one there, and otherwise the container.
                View anchorView = container;
                if (type != 0 && containers != null && containers.size() != 0 && index < containers.size()) {
                    anchorView = containers.get(index);
                }
                AppActions.handleAdAction(anchorView, showEcpm, 1);
            }

        }

        @Override
        public void onAdShow() {
            Log.d(tag, "onAdShow");
            if (nativeAd == null || nativeAd.getShowEcpm() == null) {
                return;
            }
            GMAdEcpmInfo showEcpm = nativeAd.getShowEcpm();
            double price = 0;
            // After the guard, showEcpm is non-null. An empty pre-eCPM counts as 0, and a
            // non-numeric value throws a NumberFormatException from parseDouble.
            if (!TextUtils.isEmpty(showEcpm.getPreEcpm())) {
                price = Double.parseDouble(showEcpm.getPreEcpm());
            }
            totalEcpm = AdPrefs.sumEcpm(totalEcpm, price);
            ecpmLog.append("Feed原生广告==========isServerBidding:" + nativeAd.isServerBidding() + "\t " + "广告平台：" + showEcpm.getAdNetworkPlatformName() + "\n");
            // Same countdown as the express listener, but onSuccess receives only the log, without
            // the count line.
            if(--pendingCount == 0 && callback != null){
                callback.onProgress(totalEcpm);
                callback.onSuccess(ecpmLog.toString());
            }
            if(showEcpm != null){
                View anchorView = container;
                if (type != 0 && containers != null && containers.size() != 0 && index < containers.size()) {
                    anchorView = containers.get(index);
                }
                AppActions.handleAdAction(anchorView, showEcpm, 0);
            }
        }
    }

    //普通render的view vh
    public static class NativeAdViewHolder {
        /**
         * Views shared by every self-rendered layout. bindNativeAd and fillAppInfo read them all,
         * so each builder must find them in its layout.
         */
        public TextView titleView;
        public TextView sourceView;
        public TextView descView;
        public ImageView iconView;
        public Button ctaButton;
        public ImageView dislikeView;
        //广告详细信息
        public LinearLayout appInfoLayout;
        public TextView appNameView;
        public TextView authorNameView;
        public TextView packageSizeView;
        public TextView permissionsUrlView;
        public TextView permissionsContentView;
        public TextView privacyView;
        public TextView versionNameView;
    }

    /**
     * Produces one "key : value " line per entry, ending with a newline, in the map's key order.
     * For example, {camera=photos} gives "camera : photos \n", and a null map gives an empty
     * string.
     */
    public final String formatPermissions(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuffer infoSb = new StringBuffer();
        for (String key : map.keySet()) {
            infoSb.append(key).append(" : ").append(map.get(key)).append(" \n");
        }
        return infoSb.toString();
    }

    /**
     * A null holder is ignored. A null ad, or one without app info, hides the block. The package
     * size is shown as the raw byte count.
     */
    public final void fillAppInfo(GMNativeAd ad, NativeAdViewHolder viewHolder) {
        if (viewHolder == null) {
            return;
        }

        if (ad != null && ad.getNativeAdAppInfo() != null) {
            viewHolder.appInfoLayout.setVisibility(View.VISIBLE);
            TTNativeAdAppInfo appInfo = ad.getNativeAdAppInfo();
            viewHolder.appNameView.setText("应用名称：" + appInfo.getAppName());
            viewHolder.authorNameView.setText("开发者：" + appInfo.getAuthorName());
            viewHolder.packageSizeView.setText("包大小：" + appInfo.getPackageSizeBytes());
            viewHolder.permissionsUrlView.setText("权限url:" + appInfo.getPermissionsUrl());
            viewHolder.privacyView.setText("隐私url：" + appInfo.getPrivacyAgreement());
            viewHolder.versionNameView.setText("版本号：" + appInfo.getVersionName());
            viewHolder.permissionsContentView.setText("权限内容:" + formatPermissions(appInfo.getPermissionsMap()));
        } else {
            viewHolder.appInfoLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Adds the single image view that bindNativeAd registers as a click view.
     */
    public static class SmallPicViewHolder extends NativeAdViewHolder {
        public ImageView imageView;
    }

    /**
     * Same binding and image loading as the large-picture builder, using the small-picture layout
     * and its binder.
     */
    public final View createSmallPicView(final ViewGroup container, @NonNull final GMNativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_small_pic, container, false);
        SmallPicViewHolder viewHolder = new SmallPicViewHolder();
        viewHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.imageView = adView.findViewById(R.id.iv_listitem_image);
        viewHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        viewHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        viewHolder.appNameView = adView.findViewById(R.id.app_name);
        viewHolder.authorNameView = adView.findViewById(R.id.author_name);
        viewHolder.packageSizeView = adView.findViewById(R.id.package_size);
        viewHolder.permissionsUrlView = adView.findViewById(R.id.permissions_url);
        viewHolder.permissionsContentView = adView.findViewById(R.id.permissions_content);
        viewHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        viewHolder.versionNameView = adView.findViewById(R.id.version_name);
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(com.sntech.ads.R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();
        bindNativeAd(adView, viewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(context).load(ad.getImageUrl()).into(viewHolder.imageView);
        }
        return adView;

    }


    /**
     * Adds the single image view that bindNativeAd registers as a click view.
     */
    public static class VerticalPicViewHolder extends NativeAdViewHolder {
        public ImageView imageView;
    }


    /**
     * Same steps as the large-picture builder, using the vertical-picture layout and its binder.
     */
    public final View createVerticalPicView(final ViewGroup container, @NonNull final GMNativeAd ad) {
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_vertical_pic, container, false);
        VerticalPicViewHolder viewHolder = new VerticalPicViewHolder();
        viewHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
        viewHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
        viewHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
        viewHolder.imageView = adView.findViewById(R.id.iv_listitem_image);
        viewHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
        viewHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
        viewHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
        RelativeLayout logoLayout = adView.findViewById(com.sntech.ads.R.id.tt_ad_logo);

        viewHolder.appInfoLayout = adView.findViewById(R.id.app_info);
        viewHolder.appNameView = adView.findViewById(R.id.app_name);
        viewHolder.authorNameView = adView.findViewById(R.id.author_name);
        viewHolder.packageSizeView = adView.findViewById(R.id.package_size);
        viewHolder.permissionsUrlView = adView.findViewById(R.id.permissions_url);
        viewHolder.permissionsContentView = adView.findViewById(R.id.permissions_content);
        viewHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
        viewHolder.versionNameView = adView.findViewById(R.id.version_name);
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(com.sntech.ads.R.id.tt_ad_logo)
                .build();
        bindNativeAd(adView, viewHolder, ad, viewBinder);
        if (ad.getImageUrl() != null) {
            Glide.with(context).load(ad.getImageUrl()).into(viewHolder.imageView);
        }
        return adView;

    }


    /**
     * Adds the main image view, which is registered for clicks and filled after binding.
     */
    public static class LargePicViewHolder extends NativeAdViewHolder {
        public ImageView imageView;
    }

    /**
     * Adds three image views, each registered for clicks and filled only when the ad lists at
     * least three images.
     */
    public static class GroupPicViewHolder extends NativeAdViewHolder {
        public ImageView imageView1;
        public ImageView imageView2;
        public ImageView imageView3;
    }

    /**
     * Adds the FrameLayout that is named as the media view in the binder and registered for
     * clicks.
     */
    public static class VideoViewHolder extends NativeAdViewHolder {
        public FrameLayout videoContainer;
    }


    /**
     * Builds the video layout, whose FrameLayout is passed to the binder as the media view; no
     * image is loaded here. The video listener, which only logs, is set before binding. If
     * inflation fails, null is returned and showAd counts the ad as rejected; a later failure
     * still returns the inflated view.
     */
    public final View createVideoView(final ViewGroup container, @NonNull final GMNativeAd ad) {
        View adView = null;
        try {
            adView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_large_video, container, false);
            VideoViewHolder viewHolder = new VideoViewHolder();
            viewHolder.titleView = adView.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.descView = adView.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.sourceView = adView.findViewById(R.id.tv_listitem_ad_source);
            viewHolder.videoContainer = adView.findViewById(R.id.iv_listitem_video);
            viewHolder.iconView = adView.findViewById(R.id.iv_listitem_icon);
            viewHolder.dislikeView = adView.findViewById(R.id.iv_listitem_dislike);
            viewHolder.ctaButton = adView.findViewById(R.id.btn_listitem_creative);
            RelativeLayout logoLayout = adView.findViewById(com.sntech.ads.R.id.tt_ad_logo);

            viewHolder.appInfoLayout = adView.findViewById(R.id.app_info);
            viewHolder.appNameView = adView.findViewById(R.id.app_name);
            viewHolder.authorNameView = adView.findViewById(R.id.author_name);
            viewHolder.packageSizeView = adView.findViewById(R.id.package_size);
            viewHolder.permissionsUrlView = adView.findViewById(R.id.permissions_url);
            viewHolder.permissionsContentView = adView.findViewById(R.id.permissions_content);
            viewHolder.privacyView = adView.findViewById(R.id.privacy_agreement);
            viewHolder.versionNameView = adView.findViewById(R.id.version_name);

            GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                    .titleId(R.id.tv_listitem_ad_title)
                    .sourceId(R.id.tv_listitem_ad_source)
                    .descriptionTextId(R.id.tv_listitem_ad_desc)
                    .mediaViewIdId(R.id.iv_listitem_video)
                    .callToActionId(R.id.btn_listitem_creative)
                    .logoLayoutId(com.sntech.ads.R.id.tt_ad_logo)
                    .iconImageId(R.id.iv_listitem_icon)
                    .build();

            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.d(tag, "onVideoStart");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.d(tag, "onVideoError");
                }

                @Override
                public void onVideoPause() {
                    Log.d(tag, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    Log.d(tag, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    Log.d(tag, "onVideoCompleted");
                }

                @Override
                public void onProgressUpdate(long current, long duration) {

                }
            });
            bindNativeAd(adView, viewHolder, ad, viewBinder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adView;

    }

    /**
     * Holds the FrameLayout that onRenderSuccess fills. It is stored as the inflated view's tag.
     */
    public static class ExpressViewHolder {
        public FrameLayout expressContainer;
    }

    /**
     * Creates the AdLoader for adId with its load callback, which casts context to Activity. The
     * request itself is made by the caller through loader.loadAd.
     */
    public final void loadAds(final FrameLayout container, String adId) {
        loader = new AdLoader((Activity) context, adId, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> adNetworkList) {
                // The loader's previous list is cleared and the load is marked finished first,
                // even when the result turns out to be empty.
                loader.clearAdList();
                loader.onLoadFinished();
                // A null or empty list reports an error to the callback and leaves loading false,
                // so no view is built.
                if (adNetworkList == null || adNetworkList.isEmpty()) {
                    Log.e(tag, "on FeedAdLoaded: ad is null!");
                    if(callback != null){
                        callback.error("on FeedAdLoaded: ad is null!");
                    }
                    return;
                }
                loading = true;
                // The first ad is the one shown for type 0.
                nativeAd = adNetworkList.get(0);
                if (type != 0) {
                    // For example, 3 ads mean 3 shows are awaited; with slots, no more shows than
                    // slots: with 2 slots and 3 ads, the third ad is skipped and 2 are awaited.
                    pendingCount = containers == null ? adNetworkList.size() : Math.min(adNetworkList.size(), containers.size());
                    shownCount = adNetworkList.size();
                }
                System.out.println("feed size:" + adNetworkList.size());
                // Every ad is added to the loader. For non-zero types, each ad is also passed to
                // showAd at once when there are no slots or while index is below the slot count.
                for (GMNativeAd ad : adNetworkList) {
                    loader.addAd(ad);
                    Log.d(tag, "adn: " + ad.getAdNetworkPlatformId());
                    Map<String, Object> mediaExtraInfo = ad.getMediaExtraInfo();
                    if (mediaExtraInfo != null) {
                        Log.d(tag, "coupon: " + mediaExtraInfo.get("coupon"));
                        Log.d(tag, "live_room: " + mediaExtraInfo.get("live_room"));
                        Log.d(tag, "product: " + mediaExtraInfo.get("product"));
                    }
                    if (type != 0) {
                        if (containers == null) {
                            showAd(container, ad);
                        } else if (index < containers.size()) {
                            showAd(container, ad);
                        }
                    }
                }
                // Type 0 awaits exactly one show and attaches the first ad. With showOnLoad false,
                // pendingCount keeps its earlier value.
                if (type == 0 && showOnLoad) {
                    pendingCount = 1;
                    showAd(container, nativeAd);
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                Log.e(tag, "load feed ad error : " + adError.code + ", " + adError.message);
                if(callback != null){
                    callback.error("load feed ad error : " + adError.code + ", " + adError.message);
                }
                loader.onLoadFinished();
            }
        });
    }

    /**
     * Empties a view group for both dislike paths, and ignores null.
     */
    public final void clearViews(ViewGroup viewGroup){
        if(viewGroup != null){
            viewGroup.removeAllViews();
        }
    }

    /**
     * Read when each load or show event fires. With no callback set, those events are only logged.
     */
    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    /**
     * Set before showFeedAd, which reads it for the request count, and before the load result
     * arrives, since loadAds and showAd read it then.
     */
    public void setType(int type) {
        this.type = type;
    }
}
