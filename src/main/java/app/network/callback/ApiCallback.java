package app.network.callback;

/**
 * The answer to an ApiHelper call. ApiHelper reports a failure through onError; it hands on to
 * onFailure and that to onFail, so a caller overrides whichever name it uses.
 */
public abstract class ApiCallback {

    public abstract void onSuccess(Object object);

    public void onError(String code, String message, String content) {
        onFailure(code, message, content);
    }

    public void onFailure(String code, String message, String content) {
        onFail(code, message, content);
    }

    public void onFail(String code, String message, String content) {
    }
}
