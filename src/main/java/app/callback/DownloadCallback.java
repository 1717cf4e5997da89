/*
 * Callback for a download that reports fractional progress and then a success or an error message.
 */
package app.callback;

public interface DownloadCallback {

    void onProgress(double progress);

    void onSuccess(String msg);

    void error(String msg);
}
