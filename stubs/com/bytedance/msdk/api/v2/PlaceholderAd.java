// Stand-in for the ad mediation SDK, which can't be had here: what every placeholder ad shares (its slot,
// its fixed eCPM, callbacks delivered on the main thread after the caller's code returns, its view).
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.GMAdEcpmInfo;

public abstract class PlaceholderAd {
    protected final String slotId;
    protected boolean destroyed;
    private final Handler main = new Handler(Looper.getMainLooper());

    protected PlaceholderAd(String slotId) {
        this.slotId = slotId;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return new GMAdEcpmInfo(slotId);
    }

    /** Callbacks not yet delivered are dropped. */
    public void destroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    /** Each step runs in turn on the main thread, once the caller's current code has returned. */
    protected final void post(Runnable... steps) {
        if (destroyed) {
            return;
        }
        for (Runnable step : steps) {
            main.post(step);
        }
    }

    /** A solid-colour view with the words 广告 and the slot id. */
    protected final View placeholderView(Context context) {
        TextView view = new TextView(context);
        view.setText("广告\n" + slotId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF546E7A);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }
}
