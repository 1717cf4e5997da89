/*
 * Plain RecyclerView view holder that wraps an item view.
 */
package com.hh.wallpaper.adapter.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(View itemView) {
        super(itemView);
    }
}
