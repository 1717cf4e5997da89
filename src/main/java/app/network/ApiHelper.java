/*
 * Static helpers that build server requests, send them asynchronously through Retrofit and report
 * the outcome to an ApiCallback. Each request method fills a map and turns it into a JSON body
 * with toRequestBody. It then picks a service (BizhiUserApi, BizhiApi for logins, PlatformApi for
 * ad config) and hands the Call to enqueueParsed or enqueueRaw. Both read the server envelope:
 * code 100 is success and delivers content as a bean of the given class or as a JSONArray, while
 * other codes go to onError with the code as text. Local failures use "-3" for network errors and
 * "-2" for HTTP or parse errors.
 */
package app.network;

import android.text.TextUtils;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.ImageListBean;
import com.hh.wallpaper.bean.LoginNewBean;
import com.hh.wallpaper.bean.MusicListBean;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.OrderInofBean;
import com.hh.wallpaper.bean.UserInfo;
import com.hh.wallpaper.bean.VideoListBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import app.login.JsonUtils;
import app.login.AppUtils;

import app.network.base.ChannelUtils;
import app.network.callback.ApiCallback;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiHelper {

    /**
     * isOperated is inverted into the flag: true sends opeartionType 0 and false sends 1. Success
     * reports null because no class is given.
     */
    public static void setOperation(String videoId, boolean isOperated, int resourcesType, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("opeartionType", !isOperated ? 1 : 0);
        args.put("resourcesType", resourcesType);
        // The user id is read from MyApplication at call time, so the request carries whoever is
        // logged in at that moment.
        args.put("userId", MyApplication.getCurrentUserId());
        args.put("videoId", videoId);

        Call<ResponseBody> call = BizhiUserApi.getService().addOperation(toRequestBody(args));
        enqueueParsed(call, callback, null);
    }

    /**
     * Fire-and-forget: with no callback, the reply body is only closed and never parsed.
     */
    public static void addOperation(String videoId, int operationType, int resourcesType) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("opeartionType", operationType);
        args.put("resourcesType", resourcesType);
        args.put("userId", MyApplication.getCurrentUserId());
        args.put("videoId", videoId);

        Call<ResponseBody> call = BizhiUserApi.getService().addOperation(toRequestBody(args));
        enqueueParsed(call, null, null);
    }

    /**
     * A null or empty current user id is sent as "0".
     */
    public static void addLifeRes() {
        String userId = "";
        if (TextUtils.isEmpty(MyApplication.getCurrentUserId())) {
            userId = "0";
        } else {
            userId = MyApplication.getCurrentUserId();
        }
        Call<ResponseBody> statisticsCall = BizhiUserApi.getService().addLifeRes(userId);
        ApiHelper.enqueueParsed(statisticsCall, null, null);
    }

    /**
     * The type goes as a query parameter and the reply is discarded.
     */
    public static void addPayType(int type) {
        Call<ResponseBody> statisticsCall = BizhiUserApi.getService().addPayType(type);
        ApiHelper.enqueueParsed(statisticsCall, null, null);
    }

    /**
     * A null or empty videoId skips the request entirely.
     */
    public static void addWatchHistory(String resourcesType, String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        HashMap<String, Object> args = new HashMap<>();
        args.put("resourcesType", resourcesType);
        args.put("userId", MyApplication.getCurrentUserId());
        args.put("videoId", videoId);

        Call<ResponseBody> call = BizhiUserApi.getService().addWatchHistory(toRequestBody(args));
        enqueueParsed(call, null, null);
    }

    /**
     * timeType is sent under the key type; on success the content is parsed into
     * OrderInofBean.OrderInfoBean.
     */
    public static void buyMember(int cheapStatus, int payType, int timeType, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("cheapStatus",cheapStatus);
        args.put("payType",payType);
        args.put("userId", MyApplication.getCurrentUserId());
        args.put("type", timeType);

        RequestBody formBody1 = toRequestBody(args);
        Call<ResponseBody> call = BizhiUserApi.getService().buyMember(formBody1);
        enqueueParsed(call, callback, OrderInofBean.OrderInfoBean.class);
    }

    /**
     * Adds channel and deviceId into the caller's own map, so that map is changed after the call.
     */
    public static void loginByQq(HashMap<String, Object> args, ApiCallback callback) {
        args.put("channel", ChannelUtils.getChannel("vivo"));
        args.put("deviceId", AppUtils.obtainDeviceId(MyApplication.getmInstance()));

        Call<ResponseBody> call = BizhiApi.getService().loginQq(toRequestBody(args));
        enqueueParsed(call, callback, LoginNewBean.class);
    }

    public static void loginThirdParty(int loginType, String code, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("channel", ChannelUtils.getChannel("vivo"));
        args.put("deviceId", AppUtils.obtainDeviceId(MyApplication.getmInstance()));
        // 其他类型只带渠道和设备号
        switch (loginType) {
            // For types 0 to 2 all three code keys are sent, with the unused two as empty strings;
            // type 1, for example, puts code under qqCode.
            case 0:
                args.put("wxCode",code);
                args.put("qqCode", "");
                args.put("phoneCode", "");
                break;
            case 1:
                args.put("qqCode", code);
                args.put("wxCode","");
                args.put("phoneCode", "");
                break;
            case 2:
                args.put("qqCode", "");
                args.put("wxCode","");
                args.put("phoneCode", code);
                break;
        }
        Call<ResponseBody> call = BizhiApi.getService().loginWechat(toRequestBody(args));
        enqueueParsed(call, callback, LoginNewBean.class);
    }

    /**
     * Logs in by device alone: phoneNo and position are sent empty, alongside the app's version
     * code.
     */
    public static void loginWithDevice(ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("channel", ChannelUtils.getChannel("vivo"));
        args.put("codeVersion", ChannelUtils.getVersionCode(MyApplication.getmInstance()));
        args.put("deviceId", AppUtils.obtainDeviceId(MyApplication.getmInstance()));
        args.put("phoneNo", "");
        args.put("position", "");

        Call<ResponseBody> call = BizhiApi.getService().loginWechatCode(toRequestBody(args));
        enqueueParsed(call, callback, LoginNewBean.class);
    }

    /**
     * The package name goes as the applicationId header, not in a body.
     */
    public static void getAdConfig(ApiCallback callback) {
        Call<ResponseBody> call = PlatformApi.getService().getSystemInfo("com.hh.wallpaper.b");
        enqueueParsed(call, callback, ADConfigInfo.class);
    }

    public static void getAppConfig(ApiCallback callback) {
        Call<ResponseBody> call;
        // AppUtils.getDefaultCount() fills the type query parameter, and the user id falls back to
        // "0" when empty.
        call = BizhiUserApi.getService().getSwitch(AppUtils.getDefaultCount(),
                TextUtils.isEmpty(MyApplication.getCurrentUserId()) ? "0" : MyApplication.getCurrentUserId());
        enqueueParsed(call, callback, MyAppServerConfigInfo.class);
    }

    public static void getBulletScreens(ApiCallback callback) {
        Call<ResponseBody> call = BizhiUserApi.getService().getBulletScreens();
        // Raw handling: success hands over content as a JSONArray rather than a bean.
        enqueueRaw(call, callback);
    }

    public static void getFirstResources(int type, ApiCallback callback) {
        Call<ResponseBody> call;
        call = BizhiUserApi.getService().getFirstHomeResources(type);
        // Only type 0 parses as VideoListBean; every other value, 2 included, parses as
        // ImageListBean.
        enqueueParsed(call, callback, type == 0 ? VideoListBean.class : ImageListBean.class);
    }

    public static void getHomeResources(int resourcesType, ApiCallback callback) {
        Call<ResponseBody> call;
        call = BizhiUserApi.getService().getHomeResources(resourcesType);
        // Same class choice as getFirstResources: 0 gives VideoListBean, anything else
        // ImageListBean.
        enqueueParsed(call, callback, resourcesType == 0 ? VideoListBean.class : ImageListBean.class);
    }

    public static void getMemberDetail(ApiCallback callback) {
        Call<ResponseBody> call = BizhiUserApi.getService().getMemberDetail();
        enqueueRaw(call, callback);
    }

    public static void getMusicList(int musicType, int currentPlanPosition, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("musicType", musicType);
        // The page index is sent as given, with a fixed page size of 10.
        args.put("page", currentPlanPosition);
        args.put("pageSize", 10);
        Call<ResponseBody> call = BizhiUserApi.getService().getMusic(toRequestBody(args));
        enqueueParsed(call, callback, MusicListBean.class);
    }

    public static void getOperationList(int resourcesType, int currentPage, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("operationType", 0);
        args.put("page", currentPage);
        // Operation lists use 36 items per page, against 12 in getResourceList and
        // getUploadResources.
        args.put("pageSize", 36);
        args.put("resourcesType", resourcesType);
        args.put("userId", MyApplication.getCurrentUserId());

        Class listClasses = null;
        // An unknown resourcesType returns before any request, so the callback is never called and
        // callers must not wait on it.
        switch (resourcesType){
            case 0:
                listClasses = VideoListBean.class;
                break;
            case 1:
                listClasses = ImageListBean.class;
                break;
            case 2:
                listClasses = MusicListBean.class;
                break;
            default:
                // 未知类型不发请求
                return;
        }
        Call<ResponseBody> call = BizhiUserApi.getService().getOperationList(toRequestBody(args));
        enqueueParsed(call, callback, listClasses);
    }

    public static void getResourceList(int resourcesType, int currentPage, int key, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("type", key);
        args.put("page", currentPage);
        args.put("pageSize", 12);
        args.put("resourcesType", resourcesType);
        args.put("userId", MyApplication.getCurrentUserId());
        Call<ResponseBody> call = null;
        Class listClasses = null;
        // key is sent under type. All three known types post the same body to the same endpoint,
        // and the type only picks the bean class. An unknown type leaves the callback uncalled.
        switch (resourcesType){
            case 0:
                call = BizhiUserApi.getService().getResources(toRequestBody(args));
                listClasses = VideoListBean.class;
                break;
            case 1:
                call = BizhiUserApi.getService().getResources(toRequestBody(args));
                listClasses = ImageListBean.class;
                break;
            case 2:
                call = BizhiUserApi.getService().getResources(toRequestBody(args));
                listClasses = MusicListBean.class;
                break;
            default:
                // 未知类型不发请求
                return;
        }
        enqueueParsed(call, callback, listClasses);
    }

    public static void getUploadResources(int resourcesType, int currentPage, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("page", currentPage);
        args.put("pageSize", 12);
        args.put("resourcesType", resourcesType);
        args.put("userId", MyApplication.getCurrentUserId());

        Call<ResponseBody> call = null;
        Class listClasses = null;
        // Unknown types return without a request, leaving the callback uncalled.
        switch (resourcesType){
            case 0:
                call = BizhiUserApi.getService().getUploadResources(toRequestBody(args));
                listClasses = VideoListBean.class;
                break;
            case 1:
                call = BizhiUserApi.getService().getUploadResources(toRequestBody(args));
                listClasses = ImageListBean.class;
                break;
            case 2:
                call = BizhiUserApi.getService().getOperationList(toRequestBody(args));
                listClasses = MusicListBean.class;
                break;
            default:
                // 未知类型不发请求
                return;
        }
        enqueueParsed(call, callback, listClasses);
    }

    public static void getUserInfo(String userId, ApiCallback callback) {
        Call<ResponseBody> call = BizhiUserApi.getService().getUserInfo(userId);
        enqueueParsed(call, callback, UserInfo.class);
    }

    public static void searchResources(String content, ApiCallback callback) {
        HashMap<String, Object> args = new HashMap<>();
        args.put("content", content);
        // The search is fixed to resourcesType 2, and success delivers content as a raw JSONArray.
        args.put("resourcesType", 2);
        args.put("userId", MyApplication.getCurrentUserId());
        Call<ResponseBody> call = BizhiUserApi.getService().searchResources(toRequestBody(args));
        enqueueRaw(call, callback);
    }

    public static void signIn(ApiCallback callback) {
        Call<ResponseBody> call = BizhiUserApi.getService().signIn();
        // No class is passed, so success always reports null.
        enqueueParsed(call, callback, null);
    }

    public static void deleteAccount(ApiCallback callback) {
        Call<ResponseBody> call = BizhiUserApi.getService().deleteAccount();
        enqueueParsed(call, callback, null);
    }


    public static void uploadFile(int resourcesType, File file, ApiCallback callback) {
        String mediaType = "image/png";
        if (resourcesType == 0) {
            mediaType = "video/*";
        }
        // The file is only wrapped here; its bytes are read when the request is sent.
        RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), file);
        String fileName = file.getName();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The multipart form carries the file under the part name file with its own file name,
        // plus resourcesType as a text part.
        builder.addFormDataPart("file", fileName, fileBody);
        builder.addFormDataPart("resourcesType", resourcesType + "");
        RequestBody multipartBody = builder.build();
        Call<ResponseBody> call = BizhiUserApi.getService().uploadUserResource(multipartBody);
        enqueueParsed(call, callback, null);
    }

    /**
     * The map becomes a JSON string sent with a text/plain UTF-8 content type, not
     * application/json.
     */
    public static RequestBody toRequestBody(HashMap<String, Object> args) {
        return RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JsonUtils.toJson(args));
    }

    public static void enqueueRaw(Call<ResponseBody> call, ApiCallback callback) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                // Any transport failure, such as no connection or a timeout, reaches the callback
                // as "-3".
                if (callback != null) {
                    callback.onError("-3", "网络错误",null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every HTTP response, whatever its status, goes to parseRaw. That method calls
                // the callback without a null check, so a non-null callback is required here.
                handleRaw(response, callback);
            }
        });
    }

    public static void handleRaw(Response response, ApiCallback callback) {
        parseRaw(response, callback);
    }
    public static void enqueueParsed(Call<ResponseBody> call, ApiCallback out, Class cls) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable e) {
                if (out != null) {
                    out.onError("-3", "网络错误",null);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // With no callback the body is still closed, releasing the connection that an
                // unread body would keep.
                if (out == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    return;
                }
                handleParsed(response, out, cls);
            }
        });

    }
    public static void handleParsed(Response response, ApiCallback out, Class cls) {
        parseResponse(response, out, cls);
    }
    /**
     * Needs HTTP 200 and a JSON object with an int code. For example, {"code":100,"content":[...]}
     * gives onSuccess(array), and {"code":101,"message":"busy"} gives onError("101","busy",null).
     * A missing message, or success content that is not an array, throws and becomes
     * onError("-2","",null).
     */
    public static void parseRaw(Response<ResponseBody> response, ApiCallback out) {
        try {
            if (response.code() == 200) {
                // string() reads and closes the body, so it can be consumed only once.
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.getInt("code");
                System.out.println("返回数据：" + jsonObject.toString());
                // 处理业务逻辑
                if (code == 100) {
                    if (jsonObject.has("content")) {
                        out.onSuccess(jsonObject.getJSONArray("content"));
                    } else {
                        out.onSuccess(null);
                    }

                } else {
                    if (jsonObject.has("content")) {
                        // On a non-100 code the content, if present, is passed along as text for
                        // callers that need error details.
                        out.onError(code + "", jsonObject.getString("message"),jsonObject.getString("content"));
                    } else {
                        out.onError(code + "", jsonObject.getString("message"),null);
                    }
                }

            } else {
                // Non-200 statuses report "-2" with the HTTP reason phrase.
                out.onError("-2", response.message(),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, a null body included, ends as "-2" with an empty message.
            out.onError("-2", "",null);
        }
    }
    /**
     * Same envelope rules as parseRaw, but on success content is read as a string and mapped to
     * cls by JsonUtils; with cls null or no content, onSuccess gets null. Only IOException and
     * JSONException become "-2". Any other exception, such as a runtime one thrown while mapping,
     * propagates out of the Retrofit callback.
     */
    public static void parseResponse(Response<ResponseBody> response, ApiCallback out, Class cls) {
        try {
            if (response.code() == 200) {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);
                int code = jsonObject.getInt("code");
                System.out.println("返回数据：" + jsonObject.toString());

                // 处理业务逻辑
                if (code == 100) {
                    if(jsonObject.has("content") && cls != null){
                        System.out.println("返回对象：" + jsonObject.getString("content"));
                        // optString yields the content as JSON text whether it was an object or an
                        // array, and fromJson then maps that text onto cls.
                        out.onSuccess(JsonUtils.fromJson(jsonObject.optString("content"), cls));
                    }else {
                        out.onSuccess(null);
                    }
                } else {
                    if (jsonObject.has("content")) {
                        // Error content arrives as text, so object or array content reaches the
                        // callback as its JSON string.
                        out.onError(code + "", jsonObject.getString("message"),jsonObject.getString("content"));
                    } else {
                        out.onError(code + "", jsonObject.getString("message"),null);
                    }
                }


            } else {
                out.onError("-2", response.message(),null);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            out.onError("-2", "",null);
        }
    }
}
