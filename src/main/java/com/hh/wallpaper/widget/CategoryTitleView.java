package com.hh.wallpaper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A header tab of the category page: type 0 dynamic wallpapers, 1 static. The selected tab is
 * white and bold, the other grey.
 */
public class CategoryTitleView extends TextView {

    public CategoryTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setType(int type) {
        setText(type == 0 ? "动态壁纸" : "静态壁纸");
        setSelected(isSelected());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? Color.WHITE : Color.GRAY);
        setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
