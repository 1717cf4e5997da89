/*
 * Lists lines of text in a RecyclerView, one TextView row per line. Lines can arrive one at a time
 * through addData, which appends and inserts only the new row, or all at once through setData,
 * which replaces the list and redraws everything.
 */
package com.calsalix.lib_restart;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class EndAdapter extends RecyclerView.Adapter<EndAdapter.EndViewHolder> {

    private Context mContext;
    private List<String> mData;

    public EndAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_end_middle_item;
    }

    /**
     * Null and empty strings are dropped. The notified index is the last one after appending: with
     * three lines shown, the new line lands at index 3 and only that row is inserted. It appends
     * to whatever list setData last installed.
     */
    public void addData(String data) {
        if (!TextUtils.isEmpty(data)) {
            mData.add(data);
            notifyItemInserted(mData.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null list is ignored. Otherwise the caller's own list object becomes the backing list that
     * addData later appends to.
     */
    public void setData(List<String> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull EndViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @NonNull
    @Override
    public EndViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new EndViewHolder(itemView);
    }

    public static class EndViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;

        public EndViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        public void bind(String content) {
            contentView.setText(content);
        }
    }
}
