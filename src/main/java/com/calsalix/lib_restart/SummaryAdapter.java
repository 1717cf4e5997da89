/*
 * Displays summary lines, each a description on a background colored by its grade. setData
 * replaces the list and redraws everything. SummaryViewHolder binds each row by reading the grade
 * and picking one of four summary grade colors from the view's resources.
 */
package com.calsalix.lib_restart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.achievement.SummaryBean;

public class SummaryAdapter extends RecyclerView.Adapter<SummaryAdapter.SummaryViewHolder> {


    private Context mContext;
    private List<SummaryBean> mData;

    public SummaryAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_summary_item;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null list is ignored. A non-null list is stored by reference and redrawn in full.
     */
    public void setData(List<SummaryBean> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SummaryViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @NonNull
    @Override
    public SummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new SummaryViewHolder(itemView);
    }

    public static class SummaryViewHolder extends RecyclerView.ViewHolder {

        public TextView contentView;

        public SummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_content);
        }

        public void bind(SummaryBean bean) {
            contentView.setText(bean.getDesc());
            // Only grades 0 to 3 set a color. Any other grade sets none, so the row shows whatever
            // background its recycled view last had. For example, a grade-5 item bound into a view
            // that last showed grade 2 keeps the grade-2 color.
            if (bean.getGrade() == 0) {
                // Resources.getColor(int) resolves the color without a theme, taking the context
                // from the row view itself.
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade0_color));
            } else if (bean.getGrade() == 1) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade1_color));
            } else if (bean.getGrade() == 2) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade2_color));
            } else if (bean.getGrade() == 3) {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.summary_grade3_color));
            }
        }
    }
}
