/*
 * Static calls that build each purchase request and return BizhiApi's LiveData for it. The login
 * and package requests send the version name, version code, Build.BRAND, Build.MODEL, the OS
 * release and the Android id as separate arguments. The order requests send only a form body.
 */
package app.network.repository;

import android.content.Context;
import android.os.Build;

import androidx.lifecycle.LiveData;

import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.OrderAliBean;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PackageBean;
import com.hh.wallpaper.bean.PayRulsetBean;

import app.login.AppUtils;
import app.network.ApiResponse;
import app.network.BizhiApi;
import app.network.base.ChannelUtils;
import common.livedata.ApiResult;
import okhttp3.FormBody;

/**
 * The old purchase flow: WeChat login, prices, Alipay and WeChat orders and the order query.
 */
public class OrderRepository {

    /**
     * Any failure yields an empty name, so a missing package info never stops the request.
     */
    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static LiveData<ApiResult<ApiResponse<LoginBean>>> wxLogin(Context context, String code) {
        // The caller's code follows the device facts as the last argument.
        return BizhiApi.getService().loginWechatForm(versionName(context), ChannelUtils.getVersionCode(context),
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, AppUtils.obtainDeviceId(context), code);
    }

    public static LiveData<ApiResult<ApiResponse<PackageBean>>> getPackages(Context context, String memberId, String openId) {
        // memberId and openId follow the device facts, with 0 passed last.
        return BizhiApi.getService().initPackage(versionName(context), ChannelUtils.getVersionCode(context),
                Build.BRAND, Build.MODEL, Build.VERSION.RELEASE, AppUtils.obtainDeviceId(context), memberId, openId, 0);
    }

    public static LiveData<ApiResult<ApiResponse<OrderAliBean>>> createAliOrder(Context context, String memberId, String productId) {
        // Both order-creating calls post the same two form fields, memberId and productId.
        return BizhiApi.getService().payByAlipay(new FormBody.Builder().add("memberId", memberId).add("productId", productId).build());
    }

    public static LiveData<ApiResult<ApiResponse<OrderInofBean>>> createWxOrder(Context context, String memberId, String productId) {
        return BizhiApi.getService().payByWechat(new FormBody.Builder().add("memberId", memberId).add("productId", productId).build());
    }

    public static LiveData<ApiResult<ApiResponse<PayRulsetBean>>> queryOrder(Context context, String memberId, String orderId) {
        // The server field for the order id is orderNo, so orderId travels under that name.
        return BizhiApi.getService().queryOrder(new FormBody.Builder().add("memberId", memberId).add("orderNo", orderId).build());
    }
}
