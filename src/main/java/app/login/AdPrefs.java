package app.login;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.hh.wallpaper.MyApplication;
import com.hh.wallpaper.bean.MediaDetailsInfo;
import com.hh.wallpaper.bean.UserInfo;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Ad state and rules: who sees no ads, the once-per-page interstitial guard (kept in
 * MyApplication.innerADMap, which AdController reads), ad rows in media lists, and the device's
 * own media for the local lists.
 */
public class AdPrefs {
    /**
     * A media list gets an ad row after every AD_INTERVAL items; ad rows load the native slot.
     */
    private static final int AD_INTERVAL = 5;
    private static final String AD_SLOT_ID = "102137710";
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "mov");

    /**
     * No ads while the server switch value is "1", nor for a member whose membership runs.
     */
    public static boolean isAdUnlocked() {
        if ("1".equals(AppPrefs.getAppConfig(MyApplication.getmInstance()).getValue())) {
            return true;
        }
        UserInfo userInfo = MyApplication.getUserInfo();
        return userInfo != null && "1".equals(userInfo.getMemberStatus());
    }

    /**
     * The splash that a return from the background opens is there for its ad, so it does not
     * open when there are no ads.
     */
    public static boolean isLaunchBlocked() {
        return isAdUnlocked();
    }

    public static void setInnerAd(String activityName, boolean shown) {
        MyApplication.innerADMap.put(activityName, shown);
    }

    public static void clearInnerAd(String activityName) {
        MyApplication.innerADMap.remove(activityName);
    }

    public static double sumEcpm(double total, double price) {
        return new BigDecimal(Double.toString(total)).add(new BigDecimal(Double.toString(price))).doubleValue();
    }

    /**
     * Returns the list with an ad row (layoutType 1) after every AD_INTERVAL content rows, put only
     * after index fromIndex, so the rows up to it keep their positions. Ad rows already in the list
     * count; with no ads the list comes back as it is.
     */
    public static ArrayList<MediaDetailsInfo> insertAds(int fromIndex, ArrayList<MediaDetailsInfo> list) {
        if (isAdUnlocked()) {
            return list;
        }
        ArrayList<MediaDetailsInfo> result = new ArrayList<>();
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            MediaDetailsInfo item = list.get(i);
            if (item.getLayoutType() != 0) {
                count = 0;
            } else {
                if (count >= AD_INTERVAL && i > fromIndex) {
                    MediaDetailsInfo ad = new MediaDetailsInfo();
                    ad.setLayoutType(1);
                    ad.setmAdId(AD_SLOT_ID);
                    result.add(ad);
                    count = 0;
                }
                count++;
            }
            result.add(item);
        }
        return result;
    }

    /**
     * The device's images, the downloaded ones first.
     */
    public static ArrayList<MediaDetailsInfo> getLocalImages(Context context) {
        return getLocalMedia(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_TYPES, 1);
    }

    /**
     * The device's videos, the downloaded ones first.
     */
    public static ArrayList<MediaDetailsInfo> getLocalVideos(Context context) {
        return getLocalMedia(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_TYPES, 0);
    }

    /**
     * Files in getExternalFilesDir(null) (where downloads go) with one of the extensions, then the
     * MediaStore's, newest first. An image's path is its imgUrl, a video's its movUrl.
     */
    private static ArrayList<MediaDetailsInfo> getLocalMedia(Context context, Uri uri, List<String> extensions, int resourceType) {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = context.getExternalFilesDir(null).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && extensions.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase())) {
                    paths.add(file.getPath());
                }
            }
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        ArrayList<MediaDetailsInfo> media = new ArrayList<>();
        for (String path : paths) {
            MediaDetailsInfo info = new MediaDetailsInfo();
            info.setResourceType(resourceType);
            if (resourceType == 0) {
                info.setMovUrl(path);
            } else {
                info.setImgUrl(path);
            }
            media.add(info);
        }
        return media;
    }
}
