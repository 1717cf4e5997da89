/*
 * Retrofit declaration of the server endpoints shared by BizhiApi, BizhiUserApi and PlatformApi,
 * so each method resolves against whichever base address built the service. Methods returning
 * Call<ResponseBody> hand back the raw reply, which ApiHelper enqueues and parses itself. Inputs
 * arrive as a prebuilt RequestBody, query parameters, a header or form fields. The methods
 * returning LiveData need a LiveData call adapter on the Retrofit instance, since Retrofit's
 * built-in adapters do not produce LiveData.
 */
package app.network;

import androidx.lifecycle.LiveData;

import com.hh.wallpaper.bean.LoginBean;
import com.hh.wallpaper.bean.OrderAliBean;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.PackageBean;
import com.hh.wallpaper.bean.PayRulsetBean;

import common.livedata.ApiResult;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlatformApiService {

    /**
     * The application id travels as an HTTP header on a POST with no body.
     */
    @POST("system/basicinfo")
    Call<ResponseBody> getSystemInfo(@Header("applicationId") String applicationId);

    @POST("member/buy")
    Call<ResponseBody> buyMember(@Body RequestBody body);

    @POST("wx/login")
    Call<ResponseBody> loginWechat(@Body RequestBody body);

    @POST("qq/login")
    Call<ResponseBody> loginQq(@Body RequestBody body);

    /**
     * Shares the wx/login path with loginWechat; only the body content differs between callers.
     */
    @POST("wx/login")
    Call<ResponseBody> loginWechatCode(@Body RequestBody body);

    @POST("member/getMemberDetail")
    Call<ResponseBody> getMemberDetail();

    @POST("user/addWatchHis")
    Call<ResponseBody> addWatchHistory(@Body RequestBody body);

    /**
     * type is sent in the query string even though this is a POST.
     */
    @POST("user/addGoPayType")
    Call<ResponseBody> addPayType(@Query("type") int type);

    @POST("user/addOperation")
    Call<ResponseBody> addOperation(@Body RequestBody body);

    @POST("user/getOperationList")
    Call<ResponseBody> getOperationList(@Body RequestBody body);

    /**
     * resourcesType goes in the query string, and there is no body.
     */
    @POST("play/getHomeResources")
    Call<ResponseBody> getHomeResources(@Query("resourcesType") int resourcesType);

    @POST("play/getFirstHomeResources")
    Call<ResponseBody> getFirstHomeResources(@Query("resourcesType") int resourcesType);

    @POST("play/getResources")
    Call<ResponseBody> getResources(@Body RequestBody body);

    @POST("play/getMusic")
    Call<ResponseBody> getMusic(@Body RequestBody body);

    @POST("user/getUploadResources")
    Call<ResponseBody> getUploadResources(@Body RequestBody body);

    @POST("member/getBulletScreens")
    Call<ResponseBody> getBulletScreens();

    @POST("user/upload")
    Call<ResponseBody> uploadUserResource(@Body RequestBody body);

    /**
     * A path starting with / resolves from the host root, so the base URL's own path segment is
     * dropped for these calls.
     */
    @POST("/dynamicwlpr/ali_pay")
    androidx.lifecycle.LiveData<ApiResult<ApiResponse<OrderAliBean>>> payByAlipay(@retrofit2.http.Body FormBody orderRequest);

    @POST("/dynamicwlpr/wechat_pay")
    androidx.lifecycle.LiveData<ApiResult<ApiResponse<OrderInofBean>>> payByWechat(@retrofit2.http.Body FormBody orderRequest);

    @POST("/dynamicwlpr/queryOrder")
    androidx.lifecycle.LiveData<ApiResult<ApiResponse<PayRulsetBean>>> queryOrder(@retrofit2.http.Body FormBody orderRequest);

    @FormUrlEncoded
    @POST("/dynamicwlpr/wx_login")
    androidx.lifecycle.LiveData<ApiResult<ApiResponse<LoginBean>>> loginWechatForm(
            @Field("verName") String verName,
            @Field("verCode") int verCode,
            @Field("b") String brand,
            @Field("m") String model,
            @Field("sv") String systemVersion,
            @Field("imei") String imei,
            @Field("code") String code
    );

    /**
     * Same device fields as loginWechatForm plus memberId, od and u_t, again sent form-encoded.
     */
    @FormUrlEncoded
    @POST("/dynamicwlpr/initV2")
    androidx.lifecycle.LiveData<ApiResult<ApiResponse<PackageBean>>> initPackage(
            @Field("verName") String verName,
            @Field("verCode") int verCode,
            @Field("b") String brand,
            @Field("m") String model,
            @Field("sv") String systemVersion,
            @Field("imei") String imei,
            @Field("memberId") String memberId,
            @Field("od") String od,
            @Field("u_t") int uType
    );

    @POST("user/deleteMyself")
    Call<ResponseBody> deleteAccount();

    /**
     * Unlike most endpoints here these are GET requests, so any parameters travel in the query
     * string.
     */
    @GET("user/userSignIn")
    Call<ResponseBody> signIn();

    @GET("user/addLifeRes")
    Call<ResponseBody> addLifeRes(@Query("userId") String userId);

    @GET("user/getInfo")
    Call<ResponseBody> getUserInfo(@Query("userId") String userId);

    /**
     * 获取系统参数
     */
    @GET("system/getSwitch")
    Call<ResponseBody> getSwitch(@Query("type") int type, @Query("userId") String userId);

    /**
     * 用户搜索video
     */
    @POST("play/searchResources")
    Call<ResponseBody> searchResources(@Body RequestBody body);
}
