/*
 * One lazily created instance owns a single OkHttpClient and a main-looper Handler. download
 * enqueues the request. OkHttp's worker thread then streams the body into a .part file beside the
 * target, reports whole percents, renames the file on success and posts the result through the
 * Handler. A transport failure and an IOException in the response path both end in postError.
 */
package app.login;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp into dirPath/fileName. Progress (0-100) is reported from the
 * download thread; the end (onComplete or onError) on the main thread. The file gets its name
 * only when complete, so a broken download leaves no file under that name.
 */
public class DownloadManager {
    private static DownloadManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized, so concurrent first calls still build only one instance and one client.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(String url, String dirPath, String fileName, final DownloadProgressCallback callback) {
        final File file = new File(dirPath, fileName);
        final File partFile = new File(dirPath, fileName + ".part");
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status becomes an IOException so it shares the catch below, which
                    // deletes the .part file.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length; then every percent is
                    // 0, and onProgress fires once, on the first chunk.
                    long total = body.contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partFile)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // Worked in long so large files do not overflow: 30,000,000 of
                            // 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50.
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // Reporting only changes keeps onProgress to one call per new percent
                            // rather than one per 8 KB chunk.
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                callback.onProgress(percent);
                            }
                        }
                    }
                    // renameTo reports failure by returning false, so that case is turned into an
                    // IOException and the .part file is removed.
                    if (!partFile.renameTo(file)) {
                        throw new IOException("cannot write " + file);
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onComplete(file);
                        }
                    });
                } catch (IOException e) {
                    partFile.delete();
                    postError(callback, e);
                }
            }
        });
    }

    private void postError(final DownloadProgressCallback callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public interface DownloadProgressCallback {
        void onProgress(int progress);

        void onError(Exception e);

        void onComplete(File file);
    }
}
