/*
 * Shows a list of achievements in a RecyclerView. setData swaps in a new list and redraws every
 * row, onCreateViewHolder inflates one row layout per item, and onBindViewHolder hands each
 * achievement to its holder. The holder shows placeholders for hidden achievements that are not
 * yet reached. It styles the row background by grade through AchievementHelper and covers rows not
 * yet achieved with a mask view.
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

import app.achievement.AchievementBean;
import app.achievement.AchievementHelper;

public class AchievementAdapter extends RecyclerView.Adapter<AchievementAdapter.AchievementViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called. setData stores the
     * caller's list by reference, so later edits to that list show up only after another notify
     * call.
     */
    private List<AchievementBean> mData;

    public AchievementAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_achievement_item;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A null list is ignored and the old data stays. Any non-null list, even an empty one,
     * replaces the whole set and triggers a full redraw.
     */
    public void setData(List<AchievementBean> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull AchievementViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @NonNull
    @Override
    public AchievementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new AchievementViewHolder(itemView);
    }

    public static class AchievementViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView contentView;
        public final View maskView;

        public AchievementViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            maskView = itemView.findViewById(R.id.view_mask);
        }

        public void bind(AchievementBean bean) {
            // Both tests are needed: an entry whose hide value is 1 shows "???" only until it is
            // achieved. Once it is achieved, or for any other hide value, the real name and
            // description appear.
            if (bean.getHide() == 1 && !bean.isAchieved()) {
                titleView.setText("???");
                contentView.setText("???");
            } else {
                titleView.setText(bean.getName());
                contentView.setText(bean.getDesc());
            }
            AchievementHelper.INSTANCE.setGradeBackground(itemView, bean.getGrade());
            // Both branches set visibility because holders are recycled. Without the VISIBLE
            // branch, a row reused from an achieved item would keep its mask hidden.
            if (bean.isAchieved()) {
                maskView.setVisibility(View.GONE);
            } else {
                maskView.setVisibility(View.VISIBLE);
            }
        }
    }
}
