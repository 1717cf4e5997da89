package app.network.base;

import android.os.Handler;
import android.os.Looper;

import com.hh.wallpaper.MyApplication;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.TimeUnit;

import app.login.AppPrefs;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One server API: a Retrofit service of type S on getBaseUrl(). The setting wallpaper.server (a
 * system property, default http://127.0.0.1:8095) takes the place of the base URL's scheme, host and
 * port, keeping its path. Each request carries the saved login token in the Authorization header;
 * answers come on the main thread.
 */
public abstract class BaseApi<S> {
    private S service;

    public abstract String getBaseUrl();

    public void configureClient(OkHttpClient.Builder builder) {
        builder.connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    String token = AppPrefs.getToken(MyApplication.getmInstance());
                    if (token != null) {
                        request.header("Authorization", token);
                    }
                    return chain.proceed(request.build());
                });
    }

    @SuppressWarnings("unchecked")
    public synchronized S getApiService() {
        if (service == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            configureClient(builder);
            Class<S> type = (Class<S>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            service = new Retrofit.Builder()
                    .baseUrl(serverUrl(getBaseUrl()))
                    .client(builder.build())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .build()
                    .create(type);
        }
        return service;
    }

    public static String serverUrl(String url) {
        return url.replaceFirst("^https?://[^/]+", System.getProperty("wallpaper.server", "http://127.0.0.1:8095"));
    }

    /**
     * Drops the service, so the next call builds it anew for the user now signed in.
     */
    public synchronized void reset() {
        service = null;
    }

    public void logout() {
        reset();
    }

    public void clearUser() {
        reset();
    }
}
