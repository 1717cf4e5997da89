/*
 * Backs a grid with a fixed list of four perk labels, each shown as a centred TextView. getView
 * reuses a recycled view when given one and resets all its styling and text, so new and recycled
 * cells look the same.
 */
package lib.app.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The VIP perks grid: one cell per perk.
 */
public class VipPowerAdapter extends BaseAdapter {
    /**
     * The array order is the cell order, and its length is the cell count.
     */
    private static final String[] POWERS = {"免广告", "壁纸下载", "设置铃声", "透明壁纸"};
    private final Context context;

    public VipPowerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return POWERS.length;
    }

    @Override
    public Object getItem(int position) {
        return POWERS[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because the list never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects recycled views to be ones this adapter made.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setGravity(Gravity.CENTER);
        // Padding in raw pixels, not scaled by density.
        textView.setPadding(0, 24, 0, 24);
        textView.setTextColor(Color.parseColor("#8A5A00"));
        textView.setText(POWERS[position]);
        return textView;
    }
}
