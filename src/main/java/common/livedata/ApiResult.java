package common.livedata;

/**
 * What a LiveData call of the old purchase flow delivers: the parsed response, or null with the
 * error that stopped the call.
 */
public class ApiResult<T> {
    private final T response;
    private final Throwable error;

    public ApiResult(T response, Throwable error) {
        this.response = response;
        this.error = error;
    }

    public T getResponse() {
        return response;
    }

    public Throwable getError() {
        return error;
    }
}
