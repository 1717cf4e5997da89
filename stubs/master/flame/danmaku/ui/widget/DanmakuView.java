// Stand-in for the barrage renderer, which can't be had here: a View that draws nothing. Preparing it reports
// prepared; the play controls change nothing on screen.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import p0.a.a.a.c;
import p0.a.a.b.b.r.d_2;

public class DanmakuView extends View {
    private c.d_2 callback;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(c.d_2 callback) {
        this.callback = callback;
    }

    /** Prepares the parser's barrage with the settings; the callback hears prepared once the caller returns. */
    public void u(p0.a.a.b.c.a parser, d_2 settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.e();
            }
        });
    }

    /** Shows the frame rate. */
    public void z(boolean show) {
    }

    /** Caches drawn items. */
    public void k(boolean enable) {
    }

    /** Starts. */
    public void A() {
    }

    /** Pauses. */
    public void r() {
    }

    /** Resumes. */
    public void x() {
    }

    /** Seeks to a time in ms. */
    public void y(long ms) {
    }

    /** Redraws one item. */
    public void o(p0.a.a.b.b.d_2 danmaku, boolean remeasure) {
    }

    /** Releases. */
    public void v() {
    }
}
