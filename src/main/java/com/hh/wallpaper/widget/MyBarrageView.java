/*
 * Draws its messages as moving text on horizontal lines. Each frame, onDraw lays out every line
 * starting at the right edge minus a shared offset, then advances the offset by elapsed time times
 * SPEED and asks for the next frame. setBarrageInfos replaces the messages and restarts the
 * scroll; setLines sets the line count, at least 1. Once the offset passes the width plus the
 * longest line's run, it goes back to 0 and the messages enter again from the right.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.hh.wallpaper.bean.BarrageInfo;

import java.util.ArrayList;

/**
 * Barrage messages scrolling from right to left on a number of lines, each in its own colour.
 * Message i runs on line i % lines; when all have passed they start again.
 */
public class MyBarrageView extends View {
    private static final float SPEED = 0.12f; // px per ms
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<BarrageInfo> barrageInfos = new ArrayList<>();
    private int lines = 1;
    private float offset;
    /**
     * 0 means no frame has been drawn since the last reset, so the first frame moves nothing.
     */
    private long lastFrame;

    public MyBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLines(int lines) {
        this.lines = Math.max(1, lines);
        invalidate();
    }

    public void setBarrageInfos(ArrayList<BarrageInfo> barrageInfos) {
        this.barrageInfos.clear();
        this.barrageInfos.addAll(barrageInfos);
        offset = 0;
        lastFrame = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (barrageInfos.isEmpty()) {
            return;
        }
        // Example: height 120 with 2 lines gives lines of 60, text size 36 and a gap of 72.
        float lineHeight = getHeight() / (float) lines;
        paint.setTextSize(lineHeight * 0.6f);
        float gap = paint.getTextSize() * 2;
        float longest = 0;
        for (int line = 0; line < lines; line++) {
            // Lines start staggered so their messages don't line up.
            float x = getWidth() - offset + line * gap;
            float baseline = lineHeight * line + lineHeight * 0.75f;
            for (int i = line; i < barrageInfos.size(); i += lines) {
                BarrageInfo info = barrageInfos.get(i);
                String message = info.getMessage() == null ? "" : info.getMessage();
                // A null or empty colour falls back to white.
                paint.setColor(TextUtils.isEmpty(info.getColor()) ? Color.WHITE : Color.parseColor(info.getColor()));
                canvas.drawText(message, x, baseline, paint);
                x += paint.measureText(message) + gap;
            }
            // Run of this line measured from the shared start, its stagger and the trailing gap
            // included.
            longest = Math.max(longest, x - (getWidth() - offset));
        }
        long now = SystemClock.uptimeMillis();
        // A 16 ms frame advances by 1.92 px. Past width + longest, even the end of the longest
        // line is left of the screen, so the offset restarts.
        offset = offset > getWidth() + longest ? 0 : offset + (lastFrame == 0 ? 0 : (now - lastFrame) * SPEED);
        lastFrame = now;
        // Keeps redrawing each frame while there are messages; with none, onDraw returns early and
        // the loop stops.
        postInvalidateOnAnimation();
    }
}
