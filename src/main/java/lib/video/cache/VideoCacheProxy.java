/*
 * Keeps partial copies of remote videos in a cache directory. preload queues work on one worker
 * thread, so downloads and trims run one at a time in call order. Each URL maps to a file named
 * from its hash, which is written as a .part file and renamed when done; trim then deletes the
 * oldest files beyond the count or size limit. The Builder supplies the context and both limits.
 */
package lib.video.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A video cache in the app's cache dir ("video-cache"). preload fetches the start of a video there
 * on a worker thread; past the size or file-count limit the oldest files go first.
 */
public class VideoCacheProxy {
    private final File cacheDir;
    /**
     * Both limits are 0 unless set on the Builder, and with a count limit of 0 trim deletes every
     * file.
     */
    private final long maxCacheSize;
    private final int maxCacheFileCount;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private VideoCacheProxy(Builder builder) {
        cacheDir = new File(builder.context.getCacheDir(), "video-cache");
        maxCacheSize = builder.maxCacheSize;
        maxCacheFileCount = builder.maxCacheFileCount;
    }

    /**
     * Fetches the first percent of the video at url, unless it is cached already.
     */
    public void preload(final String url, final int percent) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // URLs with equal hashCode share one file name, so the second is taken as already
                // cached.
                File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
                // Stops if the file is cached or the directory can't be created.
                if (file.exists() || !(cacheDir.isDirectory() || cacheDir.mkdirs())) {
                    return;
                }
                File partFile = new File(cacheDir, file.getName() + ".part");
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    // A length of 10,000,000 at 20 percent gives 2,000,000 bytes; an unknown
                    // length of -1 gives 0, which returns below.
                    long limit = body.contentLength() * percent / 100;
                    if (!response.isSuccessful() || limit <= 0) {
                        return;
                    }
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partFile)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        // Whole reads are written, so the file can exceed the limit by up to one
                        // buffer.
                        while (done < limit && (n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                        }
                    }
                    // Only the finished file takes the final name, so a half-written download
                    // never looks cached; after an IOException the .part file is deleted.
                    partFile.renameTo(file);
                    trim();
                } catch (IOException e) {
                    partFile.delete();
                }
            }
        });
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        // Newest first by modification time, so the loop keeps the newest files.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long size = 0;
        for (int i = 0; i < files.length; i++) {
            size += files[i].length();
            // The running size also counts deleted files, so once a limit is crossed every older
            // file goes too; with 3 files allowed, the fourth newest and all older ones are
            // removed.
            if (i >= maxCacheFileCount || size > maxCacheSize) {
                files[i].delete();
            }
        }
    }

    public static class Builder {
        private final Context context;
        private long maxCacheSize;
        private int maxCacheFileCount;

        public Builder(Context context) {
            // Keeps the application context so the proxy doesn't hold on to an Activity.
            this.context = context.getApplicationContext();
        }

        public Builder setMaxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public Builder setMaxCacheFileCount(int maxCacheFileCount) {
            this.maxCacheFileCount = maxCacheFileCount;
            return this;
        }

        public VideoCacheProxy build() {
            return new VideoCacheProxy(this);
        }
    }
}
