/*
 * Handles the result of the SDK dislike dialog. Picking a reason empties the listener's anchor
 * view through the helper's clearViews, so the anchor must be a ViewGroup; every other event does
 * nothing.
 */
package ad.controller;

import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public class DislikeCallbackAdapter implements GMDislikeCallback {
    public final DislikeClickListener listener;

    public DislikeCallbackAdapter(DislikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String value) {
        listener.helper.clearViews((ViewGroup) listener.anchorView);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onRefuse() {

    }
}
