// Stand-in for the barrage renderer, which can't be had here: the drawer of styled-text items.
package p0.a.a.b.b.r;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

public class k_2 extends b {

    /** Measures the item: its text plus the padding on each side. */
    public void e(p0.a.a.b.b.d_2 danmaku, TextPaint paint, boolean fromWorkerThread) {
        CharSequence text = danmaku.c_3 == null ? "" : danmaku.c_3;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        danmaku.p = paint.measureText(text, 0, text.length()) + 2 * danmaku.n;
        danmaku.q = metrics.descent - metrics.ascent + 2 * danmaku.n;
    }

    /** Draws the background (nothing here: the barrage view draws nothing). */
    public void i(p0.a.a.b.b.d_2 danmaku, Canvas canvas, float left, float top) {
    }

    /** Draws one line of the text (nothing here: the barrage view draws nothing). */
    public void j(p0.a.a.b.b.d_2 danmaku, String lineText, Canvas canvas, float left, float top, Paint paint) {
    }
}
