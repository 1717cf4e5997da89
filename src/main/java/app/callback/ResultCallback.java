/*
 * Callback that signals when an operation starts and when it succeeds, with no failure reporting.
 */
package app.callback;

public interface ResultCallback {

    void onStart();
    void success();
}
