/*
 * Lets a member pick a VIP price package, pay for it with either Alipay or WeChat, then confirm
 * the order with the server and update the stored login record. initViews registers with EventBus,
 * marks Alipay as the default choice and calls getPrices, which fills priceBeans and the grid
 * adapter from the server. clickPay switches payType, and the pay button calls goPay, which sends
 * the selected package id to payByAli or payByWx. Both payment paths store orderId. Their
 * completions, the Handler message for Alipay and the EB_PayResult event, both lead to queryOrder,
 * which checks that order and finishes the activity once the server returns data.
 */
package com.hh.wallpaper.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.adapter.PriceAdapter;
import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.BaseActivity;
import com.hh.wallpaper.bean.EB_PayResult;
import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.OrderAliBean;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PackageBean;
import com.hh.wallpaper.bean.PayResult;
import com.hh.wallpaper.bean.PayRulsetBean;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Map;

import common.livedata.ApiResult;
import app.network.repository.OrderRepository;
import app.network.ApiResponse;
import app.login.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {
    @BindView(R.id.gv_product)
    public GridView gv_product;
    @BindView(R.id.img_chooseWx)
    public ImageView img_chooseWx;
    @BindView(R.id.img_chooseAli)
    public ImageView img_chooseAli;

    /**
     * Created in getPrices each time package data arrives; its select position decides which entry
     * of priceBeans goPay buys.
     */
    public PriceAdapter adapter;

    /**
     * Starts empty and is replaced by the server's price list, so goPay refuses to pay until the
     * list has arrived with at least one entry.
     */
    public ArrayList<PackageBean.ConfigBean.PriceBean> priceBeans = new ArrayList<>();

    /**
     * 0 selects Alipay and 1 selects WeChat, which matches the Alipay image being selected in
     * initViews; within this class only clickPay changes it.
     */
    public int payType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * Uses the adapter's selected position as an index into priceBeans and passes that entry's id
     * as a string to the path chosen by payType. A value of -1 shows a prompt to choose a payment
     * method, and values without a case do nothing.
     */
    private void goPay() {
        if (priceBeans == null || priceBeans.size() == 0) {
            ToastUtils.showToast(this, "还未选择购买产品");
            return;
        }
        switch (payType) {
            case -1:
                ToastUtils.showToast(this, "请选择支付方式");
                break;
            case 0:
                payByAli("" + priceBeans.get(adapter.getSelectPosition()).getId());
                break;
            case 1:
                payByWx("" + priceBeans.get(adapter.getSelectPosition()).getId());
                break;
        }
    }

    /**
     * Requests packages for the logged-in member id and open id and observes with this activity as
     * lifecycle owner, so callbacks stop once it is destroyed. The price list is cast to
     * ArrayList, so the repository must return that type. When config or price is null, the
     * previous list is kept but the adapter is still rebuilt.
     */
    public void getPrices() {

        OrderRepository.getPackages(this, MyApplication.getLoginBean().getMemberId(), MyApplication.getLoginBean().getOpenId()).observe(this, new Observer<ApiResult<ApiResponse<PackageBean>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<ApiResponse<PackageBean>> apiResponseApiResult) {
                if (apiResponseApiResult != null) {
                    if (apiResponseApiResult.getResponse() != null && apiResponseApiResult.getResponse().getData() != null) {
                        PackageBean bean = apiResponseApiResult.getResponse().getData();
                        if (bean.getConfig() != null) {
                            if (bean.getConfig().getPrice() != null) {
                                priceBeans = (ArrayList<PackageBean.ConfigBean.PriceBean>) bean.getConfig().getPrice();
                            }
                        }
                        adapter = new PriceAdapter(PayActivity.this, priceBeans);
                        gv_product.setAdapter(adapter);
                    }
                }
            }
        });
    }

    public void initData() {
        getPrices();
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so EB_PayResult events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        setTitle("开通VIP");
        gv_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only records the choice; nothing is charged until goPay reads this position.
                adapter.setSelectPosition(i);
            }
        });
        // Matches the default payType of 0, so the Alipay mark shows before any row is tapped.
        img_chooseAli.setSelected(true);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only a result status of "9000" leads to the server check; any other status
                    // shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryOrder();
                    } else {
                        ToastUtils.showToast(PayActivity.this, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Order number from whichever create-order call completed last; queryOrder does nothing while
     * it is null or empty.
     */
    public String orderId;

    /**
     * Creates a server order for the product id. When order info is present, it stores the order
     * number and runs PayTask.payV2 on a new thread, because that call blocks until the payment
     * screen returns. The resulting map is posted to mHandler with what set to SDK_PAY_FLAG.
     */
    private void payByAli(String productID) {
        OrderRepository.createAliOrder(this, MyApplication.getLoginBean().getMemberId(), productID).observe(this, new Observer<ApiResult<ApiResponse<OrderAliBean>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<ApiResponse<OrderAliBean>> apiResponseApiResult) {
                if (apiResponseApiResult == null || apiResponseApiResult.getResponse() == null || apiResponseApiResult.getResponse().getData() == null || apiResponseApiResult.getResponse().getData().getOrder_info() == null) {
                    ToastUtils.showToast(PayActivity.this, "获取订单信息失败");
                    return;
                }

                final OrderAliBean orderAli = apiResponseApiResult.getResponse().getData();
                orderId = apiResponseApiResult.getResponse().getData().getOrder_no();

                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(PayActivity.this);
                        Map<String, String> result = alipay.payV2(orderAli.getOrder_info(), true);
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
        });

    }

    /**
     * 微信支付
     */

    private void payByWx(String productID) {
        // Copies each field of the server's order_info into a PayReq and sends it through the
        // shared API object in MyApplication. This callback only sends the request and handles no
        // payment result.
        OrderRepository.createWxOrder(this, MyApplication.getLoginBean().getMemberId(), productID).observe(this, new Observer<ApiResult<ApiResponse<OrderInofBean>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<ApiResponse<OrderInofBean>> apiResponseApiResult) {

                if (apiResponseApiResult == null || apiResponseApiResult.getResponse() == null || apiResponseApiResult.getResponse().getData() == null || apiResponseApiResult.getResponse().getData().getOrder_info() == null) {
                    ToastUtils.showToast(PayActivity.this, "获取订单信息失败");

                    return;
                }
                OrderInofBean.OrderInfoBean order_info = apiResponseApiResult.getResponse().getData().getOrder_info();
                PayReq req = new PayReq();
                req.appId = order_info.getAppid();
                req.partnerId = order_info.getPartnerid();
                req.prepayId = order_info.getPrepayid();
                req.nonceStr = order_info.getNoncestr();
                req.timeStamp = order_info.getTimestamp();
                req.packageValue = order_info.getPackageX();
                req.sign = order_info.getSign();
                req.extData = "app data";
                MyApplication.api.sendReq(req);

                // Stored so that a later queryOrder checks this order.
                orderId = apiResponseApiResult.getResponse().getData().getOrder_no();


            }
        });


    }

    /**
     * 查询订单
     */
    private void queryOrder() {
        // Without an order number there is nothing to check, so a result that arrives before any
        // order was created is ignored.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        OrderRepository.queryOrder(this, MyApplication.getLoginBean().getMemberId(), orderId).observe(this, new Observer<ApiResult<ApiResponse<PayRulsetBean>>>() {
            @Override
            public void onChanged(@Nullable ApiResult<ApiResponse<PayRulsetBean>> apiResponseApiResult) {
                // On data, the server's v_t string is parsed as a long and written into the stored
                // login bean through setLoginBean before the screen closes. A response without
                // data shows an error toast and keeps the screen open.
                if (apiResponseApiResult.getResponse() != null && apiResponseApiResult.getResponse().getData() != null) {
                    LoginBean loginBean = MyApplication.getLoginBean();

                    loginBean.setV_t(Long.parseLong(apiResponseApiResult.getResponse().getData().getV_t()));
                    MyApplication.setLoginBean(loginBean);
                    ToastUtils.showToast(PayActivity.this, "支付成功！");
                    finish();

                } else {
                    ToastUtils.showToast(PayActivity.this, "支付出错");
                }
            }


        });
    }

    /**
     * Delivered on the main thread. Code 0 triggers the same server check as an Alipay success,
     * and any other code shows a failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EB_PayResult result) {
        if (result.code == 0) {
            queryOrder();
        } else {
            ToastUtils.showToast(PayActivity.this, "支付失败");
        }
    }


    /**
     * Each selection row sets payType and then refreshes both images from it, so exactly one shows
     * as selected. The pay button starts goPay.
     */
    @OnClick({R.id.rl_aliPay, R.id.rl_wxPay, R.id.tv_pay})
    public void clickPay(View v) {
        switch (v.getId()) {
            case R.id.rl_aliPay:
                payType = 0;
                img_chooseAli.setSelected(payType == 0);
                img_chooseWx.setSelected(payType == 1);
                break;
            case R.id.rl_wxPay:
                payType = 1;
                img_chooseAli.setSelected(payType == 0);
                img_chooseWx.setSelected(payType == 1);
                break;
            case R.id.tv_pay:
                goPay();
                break;
        }
    }
}
