/*
 * Runs the VIP purchase screen: it lists membership packages, shows the price for the chosen
 * package and options, creates an order and hands it to WeChat Pay or Alipay. On creation the
 * activity binds its views, registers with EventBus, starts a looping background video and loads
 * bullet comments and packages from the server. Selecting a package or toggling the discount or
 * cheap options recomputes the price through flushOrderPrice, while the commit button sends the
 * same selection to the server in getOrderInfo. Either payment path ends in the same steps: a
 * success notice, a user-info refresh, reporting calls and finishing the page. Back presses are
 * routed through a counter kept in AppPrefs that can show a one-time countdown offer.
 */
package com.hh.wallpaper.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.VipPackageAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.bean.BarrageData;
import com.hh.wallpaper.bean.BarrageInfo;
import com.hh.wallpaper.bean.EB_PayResult;
import com.hh.wallpaper.bean.EB_UpdateUserInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PayResult;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VipPackageInfo;
import com.hh.wallpaper.widget.MyBarrageView;
import com.hh.wallpaper.widget.PayButtonView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import app.dialog.CountdownDialog;
import app.login.AppPrefs;
import app.login.BarrageDataHolder;
import app.login.DanmakuDataParser;
import app.login.DoubleMath;
import app.login.JsonUtils;
import app.login.ToastUtils;
import app.network.ApiHelper;
import app.network.callback.ApiCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import p0.a.a.a.c;
import p0.a.a.b.b.f_2;
import p0.a.a.b.b.r.b;
import p0.a.a.b.b.r.d_2;

/**
 * 类名：BecomeVipNewActivity
 * 类描述：VIP会员页面
 */
public class BecomeVipNewActivity extends AppCompatActivity {

    /**
     * Danmaku stuffer that draws each item as a translucent rounded bubble in the item's own
     * colour and draws no text, so only the bubble is visible.
     */
    public static class BubbleStuffer extends p0.a.a.b.b.r.k_2 {
        public Paint strokePaint = new Paint();
        public Paint fillPaint = new Paint();

        /**
         * Converts dp to whole pixels with the screen density, adding 0.5 before truncating; at
         * density 2.75, 7dp gives 19.25 + 0.5 = 19.75, which becomes 19.
         */
        public int dp2px(float dp) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }

        public Context context;

        /**
         * The context is needed only to read display density for dp2px, so it must be set before e
         * or i runs.
         */
        public BubbleStuffer(Context context) {
            this.context = context;
        }

        /**
         * Sets danmaku.n to 7dp in pixels before the base class handles the item in e, so the base
         * sees the new value.
         */
        @Override
        public void e(p0.a.a.b.b.d_2 danmaku, TextPaint paint, boolean fromWorkerThread) {
            //内边框距离
            danmaku.n = dp2px(7f);
            super.e(danmaku, paint, fromWorkerThread);
        }

        /**
         * Draws a transparent stroke rectangle spanning danmaku.p by danmaku.q from left and top,
         * then fills a rounded rectangle inset 2px at the sides and 5dp at top and bottom. The
         * fill colour comes from danmaku.f, which must be a String that Color.parseColor accepts
         * or the call throws. Alpha 140 out of 255 keeps the bubble translucent.
         */
        @Override
        public void i(final p0.a.a.b.b.d_2 danmaku, Canvas canvas,
                      final float left, final float top) {
            strokePaint.setStyle(Paint.Style.STROKE);
            //边框颜色
            strokePaint.setColor(Color.TRANSPARENT);
            //矩形边框
            canvas.drawRect(new RectF(left,
                    top,
                    left + danmaku.p,
                    top + danmaku.q), strokePaint);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.parseColor((String) danmaku.f));
            //矩形内部的透明度
            fillPaint.setAlpha(140);
            fillPaint.setAntiAlias(true);
            //边框 圆角矩形
            canvas.drawRoundRect(new RectF(left + 2,
                            top + dp2px(5f),
                            left + danmaku.p - 2,
                            top + danmaku.q - dp2px( 5f)),
                    dp2px(100f),
                    dp2px( 100f), fillPaint);
            canvas.save();
        }

        @Override
        public void j(p0.a.a.b.b.d_2 danmaku, String lineText, Canvas canvas,
                      final float left, final float top, Paint paint) {
            // 不绘制文字
        }
    }

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.wxPayButton)
    public PayButtonView wxPayButton;
    @BindView(R.id.aliPayButton)
    public PayButtonView aliPayButton;
    @BindView(R.id.tv_discountDistance)
    public TextView tv_discountDistance;
    @BindView(R.id.tv_price)
    public TextView tv_price;
    @BindView(R.id.tv_commit)
    public TextView tv_commit;
    @BindView(R.id.rl_discount)
    public RelativeLayout rl_discount;
    @BindView(R.id.rl_cheap)
    public RelativeLayout rl_cheap;
    @BindView(R.id.img_discountChoose)
    public ImageView img_discountChoose;
    @BindView(R.id.img_cheapChoose)
    public ImageView img_cheapChoose;
    @BindView(R.id.tv_payDiscount)
    public TextView tv_payDiscount;
    @BindView(R.id.videoView)
    public VideoView videoView;
    @BindView(R.id.myBarrageView)
    public MyBarrageView myBarrageView;
    @BindView(R.id.ll_vipPower)
    public LinearLayout ll_vipPower;
    @BindView(R.id.danmakuView)
    public DanmakuView danmakuView;

    /**
     * Created in initView and shared with packageInfos; it holds the selected index and the
     * discount choice that pricing and ordering both read.
     */
    public VipPackageAdapter packageAdapter;
    /**
     * Read from the launch intent; stays 0 when no extras were given, and is reported through
     * ApiHelper.addPayType after a successful payment.
     */
    public int fromCode;
    /**
     * Backing list of the adapter; getMemberDetail appends the parsed packages to it.
     */
    public ArrayList<VipPackageInfo> packageInfos = new ArrayList<>();
    /**
     * 0微信  1支付宝
     */
    public int payType = 0;
    /**
     * Whether the extra 5 is taken off type-4 prices; toggled by the cheap row or set by the
     * countdown dialog.
     */
    public boolean isCheap = false;
    /**
     * Controls whether the cheap row is shown at all; only the countdown dialog's commit turns it
     * on.
     */
    public boolean isOpenCheap = false;

    public DanmakuDataParser mParser;

    /**
     * 刷新支付信息
     */
    private void flushOrderPrice() {
        if (packageAdapter.getSelectIndex() >= packageAdapter.getData().size()) {
            return;
        }
        double discountPrice;
        double currentPrice = ((VipPackageInfo) packageAdapter.getData().get(packageAdapter.getSelectIndex())).getTodayPrice();
        double payPrice = ((VipPackageInfo) packageAdapter.getData().get(packageAdapter.getSelectIndex())).getOriginalPrice();
        discountPrice = DoubleMath.subtract2(payPrice, currentPrice);
        img_discountChoose.setSelected(packageAdapter.isChooseDiscount());
        if (((VipPackageInfo) packageAdapter.getData().get(packageAdapter.getSelectIndex())).getType() == 4) {
            rl_discount.setVisibility(View.VISIBLE);
            tv_payDiscount.setText("减免￥" + discountPrice + "元");
            rl_cheap.setVisibility(isOpenCheap ? View.VISIBLE : View.GONE);
            img_cheapChoose.setSelected(isCheap);
            if (isCheap) {
                discountPrice = DoubleMath.subtract2(discountPrice, 5);
                currentPrice = DoubleMath.subtract2(currentPrice, 5);
                payPrice = DoubleMath.subtract2(payPrice, 5);
            }
            if (packageAdapter.isChooseDiscount()) {
                tv_discountDistance.setText("减免￥" + discountPrice + "元");
                tv_price.setText(currentPrice + "");
            } else {
                tv_discountDistance.setText("减免￥" + 0 + "元");
                tv_price.setText(payPrice + "");
            }
        } else {
            rl_cheap.setVisibility(View.GONE);
            rl_discount.setVisibility(View.GONE);
            tv_discountDistance.setText("减免￥" + discountPrice + "元");
            tv_price.setText(currentPrice + "");
        }
    }

    /**
     * 获取创建订单信息
     */
    private void getOrderInfo() {
        int unionType = 1;
        if (((VipPackageInfo) packageAdapter.getData().get(packageAdapter.getSelectIndex())).getType() == 4) {
            if (packageAdapter.isChooseDiscount()) {
                unionType = isCheap ? 2 : 1;
            } else {
                unionType = isCheap ? 3 : 0;
            }
        }
        ApiHelper.buyMember(unionType, payType, ((VipPackageInfo) packageAdapter.getData().get(packageAdapter.getSelectIndex())).getType(), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                // The callback object is cast straight to the order bean, so buyMember must
                // deliver that type on success.
                final OrderInofBean.OrderInfoBean orderInfo = (OrderInofBean.OrderInfoBean) object;
                // WeChat path: copies the server's signed order fields into a PayReq and sends it
                // through the shared API object; the result comes back later as an EB_PayResult
                // handled in onEventMainThread.
                if (payType == 0) {
                    //微信支付
                    PayReq payReq = new PayReq();
                    payReq.appId = orderInfo.getAppid();
                    payReq.partnerId = orderInfo.getPartnerid();
                    payReq.prepayId = orderInfo.getPrepayid();
                    payReq.nonceStr = orderInfo.getNoncestr();
                    payReq.timeStamp = orderInfo.getTimestamp();
                    payReq.packageValue = orderInfo.getPackageX();
                    payReq.sign = orderInfo.getSign();
                    payReq.extData = "app data";
                    MyApplication.api.sendReq(payReq);
                } else {
                    //支付宝支付
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(BecomeVipNewActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo.getOrderString(), true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }
            }

            @Override
            public void onError(String code, String message, String detail) {
                ToastUtils.showToast(BecomeVipNewActivity.this, "创建订单失败！");
            }
        });
    }

    /**
     * 获取会员详情
     */
    private void getMemberDetail() {
        ApiHelper.getMemberDetail(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                JSONArray jsonArray = (JSONArray) object;
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            VipPackageInfo packageInfo = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), VipPackageInfo.class);
                            packageInfos.add(packageInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    packageAdapter.setNewData(packageInfos);
                    packageAdapter.setSelectIndex(0);
                    flushOrderPrice();
                }
            }

            @Override
            public void onError(String code, String message, String detail) {

            }
        });
    }

    /**
     * Loads bullet comments from the server and passes them to the barrage view, which initView
     * set to three lines; unparseable elements are skipped and errors are ignored.
     */
    private void getScreens() {
        ApiHelper.getBulletScreens(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                JSONArray jsonArray = (JSONArray) object;
                ArrayList<BarrageInfo> barrageInfos = new ArrayList<>();
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            BarrageInfo barrageInfo = JsonUtils.fromJson(jsonArray.getJSONObject(i).toString(), BarrageInfo.class);
                            barrageInfos.add(barrageInfo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    myBarrageView.setBarrageInfos(barrageInfos);
                }
            }

            @Override
            public void onError(String code, String message, String detail) {

            }
        });
    }

    /**
     * Video position saved in onPause and restored in onResume so the background video continues
     * instead of restarting.
     */
    private int mVideoCurrentPosition = 0;

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        ApiHelper.getUserInfo(AppPrefs.getUserId(this), new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                UserInfo userInfo = (UserInfo) object;
                MyApplication.setUserInfo(userInfo);
                ApiHelper.addPayType(fromCode);
                ApiHelper.addOperation(MyApplication.getLastVisitResourceId(), 6, MyApplication.getLastVisitType());
                finish();
            }

            @Override
            public void onError(String code, String message, String detail) {

            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created without an explicit Looper, so it is bound to the thread building the activity, the
     * main thread, which makes it safe to touch views from Alipay results.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new EB_UpdateUserInfo(true));
                        ToastUtils.showToast(BecomeVipNewActivity.this, "支付成功！");
                        getUserInfo();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtils.showToast(BecomeVipNewActivity.this, "支付失败");
                    }

                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Receives the WeChat payment outcome on the main thread; code 0 means success and mirrors the
     * Alipay success branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_PayResult payResult) {
        if (payResult.code == 0) {
            EventBus.getDefault().post(new EB_UpdateUserInfo(true));
            ToastUtils.showToast(BecomeVipNewActivity.this, "支付成功！");
            getUserInfo();
        } else {
            ToastUtils.showToast(BecomeVipNewActivity.this, "支付失败");
        }
    }

    /**
     * Sets up the horizontal package list, the two payment buttons and a video from the app's raw
     * resources that restarts from zero on completion, then starts the bullet-comment and package
     * requests. Needs the ButterKnife-bound views to exist.
     */
    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        packageAdapter = new VipPackageAdapter(packageInfos);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(packageAdapter);
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                packageAdapter.setSelectIndex(position);
                flushOrderPrice();
            }
        });
        wxPayButton.setType(0);
        aliPayButton.setType(1);
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_vip);
        videoView.setVideoURI(uri);
        videoView.start();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.seekTo(0);
                videoView.start();
            }
        });
        changPayType();
        myBarrageView.setLines(3);
        getScreens();
        getMemberDetail();
    }

    /**
     * 改变支付类型
     */
    private void changPayType() {
        wxPayButton.setSelected(payType == 0);
        aliPayButton.setSelected(payType == 1);
    }

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and binding must happen
     * before initView touches the views. EventBus registration here is paired with the unregister
     * in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_become_vip_new);
        if (getIntent().getExtras() != null) {
            fromCode = getIntent().getExtras().getInt("fromCode");
        }
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Launch entry point; fromCode travels as an intent extra and is read back in onCreate.
     */
    public static void launch(Context context, int fromCode) {
        context.startActivity(new Intent(context, BecomeVipNewActivity.class).putExtra("fromCode", fromCode));
    }

    @Override
    public void onDestroy() {
        // Unregistering stops WeChat results from reaching a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (danmakuView != null) {
            // dont forget release!
            danmakuView.v();
        }
    }

    /**
     * One handler for all clickable controls; the two option rows flip their flag and redraw the
     * price, and commit creates the order with the current selection and payType.
     */
    @OnClick({R.id.wxPayButton, R.id.aliPayButton, R.id.tv_commit, R.id.rl_cheap, R.id.rl_discount})
    public void clickButtons(View view) {
        switch (view.getId()) {
            case R.id.wxPayButton:
                payType = 0;
                changPayType();
                break;
            case R.id.aliPayButton:
                payType = 1;
                changPayType();
                break;
            case R.id.tv_commit:
                getOrderInfo();
                break;
            case R.id.rl_cheap:
                isCheap = !isCheap;
                img_cheapChoose.setSelected(isCheap);
                flushOrderPrice();
                break;
            case R.id.rl_discount:
                packageAdapter.setChooseDiscount(!packageAdapter.isChooseDiscount());
                img_discountChoose.setSelected(packageAdapter.isChooseDiscount());
                flushOrderPrice();
                break;
        }
    }


    /**
     * Builds text whose first six placeholder characters are shown as the given drawable, appends
     * a caption, and puts one background colour under the whole text.
     */
    final SpannableStringBuilder createSpannable(Drawable drawable) {
        String text = "bitmap";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ImageSpan span = new ImageSpan(drawable);
        spannableStringBuilder.setSpan(span, 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append("图文混排");

        BackgroundColorSpan span2 = new BackgroundColorSpan(Color.parseColor("#8A2233B1"));
        spannableStringBuilder.setSpan(span2, 0, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Pixel width and height given to the loaded icon before it is placed into a spanned danmaku.
     */
    private int DEFAULT_BARRAGE_IMAGE_SIZE = 100;

    /**
     * Adapter given to the danmaku context with the bubble stuffer; for items whose content is
     * Spanned it starts a thread to load the icon.
     */
    private class SpanStufferAdapter extends b.a_2 {
        private final BecomeVipNewActivity activity;

        private SpanStufferAdapter(BecomeVipNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void b(p0.a.a.b.b.d_2 danmaku) {

        }

        @Override
        public void a(p0.a.a.b.b.d_2 danmaku, boolean fromWorkerThread) {
            // 图文弹幕在后台线程加载图标
            if (danmaku.c_3 instanceof Spanned) {
                new IconLoadThread(this, danmaku).start();
            }
        }

        /**
         * Icon shared by all load threads, so after the first successful download later items
         * reuse it instead of fetching again.
         */
        private Drawable cachedDrawable;

    }

    /**
     * Loads or reuses the icon off the main thread, then replaces the danmaku's content with a
     * spannable built from it and passes the item back to the danmaku view.
     */
    private class IconLoadThread extends Thread {
        private final SpanStufferAdapter adapter;
        private final p0.a.a.b.b.d_2 danmaku;

        private IconLoadThread(SpanStufferAdapter adapter, p0.a.a.b.b.d_2 danmaku) {
            this.adapter = adapter;
            this.danmaku = danmaku;
        }

        @Override
        public void run() {
            Drawable drawable = adapter.cachedDrawable;

            // Downloads the icon from a fixed remote address only when nothing is cached; network
            // or URL failures leave the drawable null so no update follows. The finally step
            // passes the stream to p0.a.a.b.e.b.a even when it is still null.
            if (drawable == null) {
                InputStream inputStream = null;
                try {
                    inputStream = new URL("http://www.bilibili.com/favicon.ico").openConnection().getInputStream();
                    drawable = Drawable.createFromStream(inputStream, "bitmap");
                    adapter.cachedDrawable = drawable;
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    p0.a.a.b.e.b.a(inputStream);
                }
            }

            if (drawable != null) {
                drawable.setBounds(0, 0, DEFAULT_BARRAGE_IMAGE_SIZE, DEFAULT_BARRAGE_IMAGE_SIZE);
                SpannableStringBuilder spannable = adapter.activity.createSpannable(drawable);
                p0.a.a.b.b.d_2 danmaku = this.danmaku;
                danmaku.c_3 = spannable;
                DanmakuView danmakuView = adapter.activity.danmakuView;
                // The view may already be gone once the download ends, so the update is skipped in
                // that case.
                if (danmakuView != null) {
                    danmakuView.o(danmaku, false);
                }
            }
        }
    }

    /**
     * Builds ten sample comments at 100ms, 1100ms and so on up to 9100ms, each with a random
     * colour from three; nextInt(2) picks only from the first two messages.
     */
    private ArrayList<BarrageInfo> initDanmakuData() {
        String contents[] = {"啥时候限时促销", "这波血赚，冲啊", "VIP到手，美滋滋"};
        String colors[] = {"#FEBB6A", "#FD79C4", "#7BAEFF"};
        ArrayList<BarrageInfo> barrageInfos = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            BarrageInfo barrageInfo = new BarrageInfo();
            barrageInfo.setColor(colors[new Random().nextInt(3)]);
            barrageInfo.setTime_point(1000 * i+100);
            barrageInfo.setMessage(contents[new Random().nextInt(2)]);
            barrageInfos.add(barrageInfo);
            System.out.println("barrageInfo:" + JsonUtils.toJson(barrageInfo));
        }
        return barrageInfos;
    }

    public d_2 danmakuContext;
    /**
     * Built at construction with this activity so the adapter can reach createSpannable and
     * danmakuView.
     */
    private b.a_2 mCacheStufferAdapter = new SpanStufferAdapter(this);

    /**
     * Creates the danmaku context once with fixed settings, the bubble stuffer and the span
     * adapter, then reuses it on later calls. A null list becomes empty so the parser always gets
     * data. The callback restarts from zero via y(0L) and x() when b is called, and calls A() when
     * e is called; the parser and context are then handed to the view with u.
     */
    private void initBarrage(ArrayList<BarrageInfo> barrageInfos) {
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        maxLinesPair.put(1, 3);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);

        if (danmakuContext == null) {
            danmakuContext = d_2.e();
            danmakuContext.s(2, 3.0f);
            danmakuContext.v(false);
            danmakuContext.z(2.5f);
            danmakuContext.y(1.2f);
            danmakuContext.q(new BubbleStuffer(this), mCacheStufferAdapter);
            danmakuContext.x(maxLinesPair);
            danmakuContext.n(overlappingEnablePair);
            danmakuContext.r(40);
        }
        if (danmakuView != null) {
            System.out.println("进来弹幕设置===");
            if (barrageInfos == null) {
                barrageInfos = new ArrayList<>();
            }
            mParser = createParser(barrageInfos);
            danmakuView.setCallback(new c.d_2() {
                @Override
                public void b() {
                    System.out.println("drawingFinished");
                    danmakuView.y(0L);
                    danmakuView.x();
                }

                @Override
                public void e() {
                    System.out.println("弹幕预备好===");
                    danmakuView.A();
                }

                @Override
                public void c(f_2 timer) {

                }

                @Override
                public void f(p0.a.a.b.b.d_2 danmaku) {

                }
            });
            danmakuView.u(mParser, danmakuContext);
            danmakuView.z(false);
            danmakuView.k(false);
        }
    }

    /**
     * Wraps the list in BarrageData and stores it in the BarrageDataHolder singleton, so each call
     * replaces the shared data before the new parser reads it back.
     */
    private DanmakuDataParser createParser(ArrayList<BarrageInfo> barrageInfos) {
        // 将barrage转换为DanmakuDataParser解析的数据
        BarrageData barrageData = new BarrageData();
        barrageData.barrageInfos = barrageInfos;
        BarrageDataHolder dataHolder = BarrageDataHolder.getInstance();
        dataHolder.setBarrageData(barrageData);
        DanmakuDataParser parser;
        parser = new DanmakuDataParser();
        System.out.println("字幕数据装载：" + dataHolder.getBarrageData());
        parser.parse(dataHolder.getBarrageData());
        return parser;
    }

    /**
     * Saves the video position before pausing so onResume can continue from there.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            mVideoCurrentPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (danmakuView != null) {
            danmakuView.r();
        }
    }

    @Override
    public void onResume() {
        // Also runs right after onCreate, when the saved position is still 0.
        super.onResume();
        if (videoView != null) {
            videoView.seekTo(mVideoCurrentPosition);
            videoView.start();
        }
        if (danmakuView != null) {
            danmakuView.x();
        }
    }

    @Override
    public void onBackPressed() {
        // The count stored in AppPrefs rises on every back press, so the countdown offer can
        // appear only on the press made while it equals 1, and only if the server config has
        // sendCoupon 0. Committing the dialog reveals and turns on the cheap option; dismissing it
        // closes the page.
        MyAppServerConfigInfo configInfo = AppPrefs.getAppConfig(this);
        if (AppPrefs.getOpenVipPageCount(this) == 1 && configInfo.getSendCoupon() == 0) {
            AppPrefs.saveOpenVipPageCount(this, AppPrefs.getOpenVipPageCount(this) + 1);
            //倒计时弹窗
            new CountdownDialog(this, new CountdownDialog.CountdownListener() {
                @Override
                public void onCommit() {
                    isOpenCheap = true;
                    isCheap = true;
                    flushOrderPrice();
                }

                @Override
                public void onDismissed() {
                    finish();
                }
            });
        } else {
            AppPrefs.saveOpenVipPageCount(this, AppPrefs.getOpenVipPageCount(this) + 1);
            finish();
        }
    }

    /**
     * The back key is sent to onBackPressed and not to the superclass, so the counter and dialog
     * logic also run for key-down back events.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
