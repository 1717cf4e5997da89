/*
 * Holds one Downloader for the process. init and initOrCover build it from a DownloaderBuilder,
 * while getInstance creates a default one from a Context on first use. Both paths create the
 * instance under the class lock. The field is volatile, so a thread that reads a non-null instance
 * sees it fully constructed.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

/**
 * 下载管理
 */
public class Downloader extends b {

    private static volatile Downloader instance = null;

    static {
        // Runs once when the class loads, before any instance can exist.
        c.a(new v_2());
    }

    private Downloader() {
    }

    public Downloader(DownloaderBuilder builder) {
        c.a(builder);
    }

    /**
     * 初始化这个类
     */
    public static synchronized void init(DownloaderBuilder builder) {
        initOrCover(builder, false);
    }
    
    public static synchronized void initOrCover(DownloaderBuilder builder,boolean isCover) {
        if (builder == null) {
            return;
        }
        
        // The first call builds the instance. Later calls branch on c.R() and isCover, and init
        // always passes false, so only initOrCover can reach the c.b branch.
        if(instance == null){
            instance = builder.build();
        } else if (!c.R()){
            c.a(builder);
        } else if (isCover) {
            c.b(builder);
        }
    }

    /**
     * 获取该类的实例
     */
    public static Downloader getInstance(Context context) {
        // Double-checked locking: the outer test skips the lock once the instance is set, and the
        // inner test stops two threads that both saw null from each creating one. The context is
        // passed on before the instance is created.
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    c.a(context);
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    // XORs each char with its index
    public static String Downloader1644484070501dc(String str) {
        // Applying this twice restores the input, because the same index is XORed in and then out.
        // For example, at index 3 'a' (97) becomes 98 and then 97 again. A null argument throws at
        // toCharArray.
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ i);
        }
        return new String(chars);
    }

}
