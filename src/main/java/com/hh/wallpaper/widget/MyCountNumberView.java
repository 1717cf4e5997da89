package com.hh.wallpaper.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A number that counts from one value to another, each step written with a format for a float
 * (e.g. "%1$01.0f").
 */
public class MyCountNumberView extends TextView {

    public MyCountNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateNumber(int from, int to, final String format) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.format(format, (Float) animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
