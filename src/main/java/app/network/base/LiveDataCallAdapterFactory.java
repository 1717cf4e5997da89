/*
 * get claims only LiveData return types and digs the body type out of the nested ApiResult. adapt
 * wraps each Call in its own LiveData, and the result of the enqueue is posted as that LiveData's
 * value.
 */
package app.network.base;

import androidx.lifecycle.LiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import common.livedata.ApiResult;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a service method return LiveData&lt;ApiResult&lt;R&gt;&gt;: the call starts when the LiveData
 * gets its first observer and posts one ApiResult with the body or the error.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try its other adapter factories for this method.
        if (getRawType(returnType) != LiveData.class) {
            return null;
        }
        // For LiveData<ApiResult<ApiResponse<LoginBean>>>, resultType is
        // ApiResult<ApiResponse<LoginBean>> and bodyType is ApiResponse<LoginBean>, which the
        // converter then parses; a raw LiveData or a raw ApiResult fails the cast.
        Type resultType = getParameterUpperBound(0, (ParameterizedType) returnType);
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) resultType);
        return new CallAdapter<Object, LiveData<ApiResult<Object>>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public LiveData<ApiResult<Object>> adapt(final Call<Object> call) {
                return new LiveData<ApiResult<Object>>() {
                    private final AtomicBoolean started = new AtomicBoolean(false);

                    @Override
                    protected void onActive() {
                        // onActive runs again whenever observers come back after leaving, but a
                        // Call may be enqueued only once, so only the first activation starts it.
                        if (!started.compareAndSet(false, true)) return;
                        call.enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // For an HTTP error status body() is null, so the ApiResult then
                                // holds neither a body nor an error.
                                postValue(new ApiResult<>(response.body(), null));
                            }

                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                postValue(new ApiResult<>(null, t));
                            }
                        });
                    }
                };
            }
        };
    }
}
