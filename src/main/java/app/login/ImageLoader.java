package app.login;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import ad.controller.DisplayUtils;

/**
 * Loads an image (a URL or a file path) into an ImageView with Glide.
 */
public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Fills the view and rounds its corners by radius dp.
     */
    public static void loadImage(Context context, int radius, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(context, radius)))
                .into(imageView);
    }
}
