/*
 * Keeps the app's settings and cached beans in the private preferences file app_prefs. Strings go
 * through putString, and beans are turned into JSON with JsonUtils and read back by getBean. Flags
 * and counters use the typed getters and setters directly. Every write uses apply, so the next
 * read sees the value at once while the disk write runs in the background. The watch history is
 * one JSON array that addHistory reads, edits and writes back whole.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hh.wallpaper.bean.ADConfigInfo;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.MyAppServerConfigInfo;
import com.hh.wallpaper.bean.UserInfo;

import java.util.ArrayList;

/**
 * The app's saved state, on its SharedPreferences. Beans are kept as JSON. A value written under
 * one name and read under another (token / authorization, config / switches, agreed / privacy
 * agreed) is one key.
 */
public class AppPrefs {
    private static final String NAME = "app_prefs";
    private static final String AGREED = "agreed";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String USER_INFO = "user_info";
    private static final String CONFIG = "config";
    private static final String AD_CONFIG = "ad_config";
    private static final String FIRST_MEDIA = "first_media";
    private static final String PUSH = "push";
    private static final String VIP_PAGE_COUNT = "vip_page_count";
    private static final String FEED_USE = "feed_use";
    private static final String HISTORY = "history";

    /**
     * Android returns the same SharedPreferences object for the same name within one process, so
     * calling this on every access is cheap and all methods see the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        // A null value removes the key, as the preferences editor defines it.
        prefs(context).edit().putString(key, value).apply();
    }

    private static <T> T getBean(Context context, String key, Class<T> cls) {
        String json = prefs(context).getString(key, null);
        // A missing key or an empty string yields null without parsing.
        return TextUtils.isEmpty(json) ? null : JsonUtils.fromJson(json, cls);
    }

    public static boolean isAgreed(Context context) {
        // False until saveAgreed has stored a value.
        return prefs(context).getBoolean(AGREED, false);
    }

    public static boolean isPrivacyAgreed(Context context) {
        return isAgreed(context);
    }

    public static void saveAgreed(Context context, boolean agreed) {
        prefs(context).edit().putBoolean(AGREED, agreed).apply();
    }

    public static String getToken(Context context) {
        return prefs(context).getString(TOKEN, null);
    }

    public static void saveToken(Context context, String token) {
        putString(context, TOKEN, token);
    }

    public static String getAuthorization(Context context) {
        return getToken(context);
    }

    public static void saveAuthorization(Context context, String authorization) {
        saveToken(context, authorization);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, null);
    }

    public static void saveUserId(Context context, String userId) {
        putString(context, USER_ID, userId);
    }

    public static UserInfo getUserInfo(Context context) {
        return getBean(context, USER_INFO, UserInfo.class);
    }

    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // Passing null removes the stored user, so getUserInfo then returns null.
        putString(context, USER_INFO, userInfo == null ? null : JsonUtils.toJson(userInfo));
    }

    /**
     * The server switches; before the first fetch, a config whose values are all unset.
     */
    public static MyAppServerConfigInfo getAppConfig(Context context) {
        MyAppServerConfigInfo config = getBean(context, CONFIG, MyAppServerConfigInfo.class);
        // Never null, so callers such as AdPrefs.isAdUnlocked can call getValue on the result
        // directly.
        return config == null ? new MyAppServerConfigInfo() : config;
    }

    public static MyAppServerConfigInfo getConfigInfo(Context context) {
        return getAppConfig(context);
    }

    public static MyAppServerConfigInfo getAdSwitch(Context context) {
        return getAppConfig(context);
    }

    public static void saveConfigInfo(Context context, MyAppServerConfigInfo configInfo) {
        putString(context, CONFIG, JsonUtils.toJson(configInfo));
    }

    public static ADConfigInfo getAdConfig(Context context) {
        ADConfigInfo config = getBean(context, AD_CONFIG, ADConfigInfo.class);
        // Same rule here: an empty ADConfigInfo when nothing is stored.
        return config == null ? new ADConfigInfo() : config;
    }

    public static void saveAdConfig(Context context, ADConfigInfo adConfigInfo) {
        putString(context, AD_CONFIG, JsonUtils.toJson(adConfigInfo));
    }

    public static void saveAdConfigInfo(Context context, ADConfigInfo adConfigInfo) {
        saveAdConfig(context, adConfigInfo);
    }

    public static MediaDetailsInfo getHomeFirstData(Context context) {
        // Null until saveFirstMediaInfo has run.
        return getBean(context, FIRST_MEDIA, MediaDetailsInfo.class);
    }

    public static void saveFirstMediaInfo(Context context, MediaDetailsInfo mediaDetailsInfo) {
        putString(context, FIRST_MEDIA, JsonUtils.toJson(mediaDetailsInfo));
    }

    public static boolean isPushEnabled(Context context) {
        // Push is on by default when the user has never chosen.
        return prefs(context).getBoolean(PUSH, true);
    }

    public static void savePushEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(PUSH, enabled).apply();
    }

    public static int getOpenVipPageCount(Context context) {
        // Zero before the first save; the count only changes through saveOpenVipPageCount.
        return prefs(context).getInt(VIP_PAGE_COUNT, 0);
    }

    public static void saveOpenVipPageCount(Context context, int count) {
        prefs(context).edit().putInt(VIP_PAGE_COUNT, count).apply();
    }

    public static int getFeedUse(Context context) {
        return prefs(context).getInt(FEED_USE, 0);
    }

    public static void saveFeedUse(Context context, int count) {
        prefs(context).edit().putInt(FEED_USE, count).apply();
    }

    /**
     * The watch history, newest first.
     */
    public static ArrayList<MediaDetailsInfo> getHistory(Context context) {
        String json = prefs(context).getString(HISTORY, null);
        // The TypeToken keeps the element type, so Gson builds MediaDetailsInfo objects rather
        // than generic maps.
        ArrayList<MediaDetailsInfo> history = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<MediaDetailsInfo>>() {}.getType());
        // Returns an empty, modifiable list when nothing is stored.
        return history == null ? new ArrayList<>() : history;
    }

    /**
     * Puts the item first; an item already in the history moves up instead of repeating.
     */
    public static void addHistory(Context context, MediaDetailsInfo mediaDetailsInfo) {
        ArrayList<MediaDetailsInfo> history = getHistory(context);
        // Walks backwards so that removing an entry does not shift the next one to be checked.
        // Every entry with the same id goes, and two null ids count as equal. Example: [A, B, A]
        // plus A becomes [B], then [A, B].
        for (int i = history.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(history.get(i).getId(), mediaDetailsInfo.getId())) {
                history.remove(i);
            }
        }
        history.add(0, mediaDetailsInfo);
        // The whole list is written back as one string, replacing the stored history.
        putString(context, HISTORY, JsonUtils.toJson(history));
    }
}
