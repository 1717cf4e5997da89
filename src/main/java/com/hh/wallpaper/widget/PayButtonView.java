/*
 * A centred text button whose look follows its type and selection: showSelected builds a new
 * rounded background whenever setType or setSelected runs. When selected it is filled with the
 * type's colour and has white text; otherwise it has a white fill, a light grey border and dark
 * grey text.
 */
package com.hh.wallpaper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A pay-method button: type 0 WeChat, 1 Alipay. The selected one is filled in its colour, the
 * other shows a grey outline.
 */
public class PayButtonView extends TextView {
    private int type;

    public PayButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Any type other than 0 gets the text and colour of type 1.
     */
    public void setType(int type) {
        this.type = type;
        setText(type == 0 ? "微信支付" : "支付宝支付");
        showSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showSelected();
    }

    private void showSelected() {
        int color = Color.parseColor(type == 0 ? "#07C160" : "#1677FF");
        GradientDrawable background = new GradientDrawable();
        // Corner radius of 22dp; the stroke is 1dp truncated to whole pixels, e.g. 2 px at density
        // 2.75.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 22);
        background.setColor(isSelected() ? color : Color.WHITE);
        background.setStroke((int) getResources().getDisplayMetrics().density, isSelected() ? color : Color.LTGRAY);
        setBackground(background);
        setTextColor(isSelected() ? Color.WHITE : Color.DKGRAY);
    }
}
