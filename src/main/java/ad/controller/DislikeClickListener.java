/*
 * Opens an ad's dislike dialog when its dislike icon is tapped, then attaches an adapter so that a
 * chosen reason empties the anchor view. A null dialog makes the tap do nothing.
 */
package ad.controller;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdDislike;

public class DislikeClickListener implements View.OnClickListener {
    public final FeedAdHelper helper;
    public final GMAdDislike dislikeDialog;
    public final View anchorView;

    public DislikeClickListener(FeedAdHelper helper, GMAdDislike dialog, View anchor) {
        this.helper = helper;
        this.dislikeDialog = dialog;
        this.anchorView = anchor;
    }

    @Override
    public void onClick(View v) {
        if (dislikeDialog == null) return;
        dislikeDialog.showDislikeDialog();
        dislikeDialog.setDislikeCallback(new DislikeCallbackAdapter(this));
    }
}
