/*
 * Lets the user pick talents from a list, keeping the picked beans in mSelectData and mirroring
 * their count into the view model. Each bound row shows the talent description, a check icon, and
 * a background that TalentBackgroundHelper chooses from selection state and grade. Tapping a row
 * flips the bean's selected flag, adds the bean to or removes it from mSelectData, redraws that
 * row and posts the new size to the view model's select-count value. The selected state lives on
 * the beans, and setData never touches mSelectData.
 */
package com.calsalix.lib_restart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.restart.core.TalentBackgroundHelper;
import app.achievement.TalentBean;
import app.achievement.util.ClickFeedback;

public class ChooseTalentAdapter extends RecyclerView.Adapter<ChooseTalentAdapter.TalentViewHolder> {

    private Context mContext;
    private final LifeViewModel mViewModel;
    private List<TalentBean> mData;
    /**
     * Kept in tap order, not list position. getSelectData returns this same live list, so callers
     * see later taps, and any change a caller makes affects the count posted next.
     */
    private ArrayList<TalentBean> mSelectData = new ArrayList<>();

    public ChooseTalentAdapter(Context context, LifeViewModel viewModel) {
        this.mContext = context;
        mData = new ArrayList<>();
        mViewModel = viewModel;
    }

    @LayoutRes
    private int getItemLayout() {
        return R.layout.layout_choose_talent_item;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public ArrayList<TalentBean> getSelectData() {
        return mSelectData;
    }

    public void setData(List<TalentBean> data) {
        if (data != null) {
            mData = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TalentViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public TalentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayout(), parent, false);
        return new TalentViewHolder(itemView);
    }

    public class TalentViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public ImageView selectedView;

        public TalentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_choose_talent_content);
            selectedView = itemView.findViewById(R.id.iv_talent_selected);
        }

        /**
         * The list update reads the flag before it is flipped, so a selected bean is removed and
         * an unselected one is added. For example, tapping two talents and then the first one
         * again leaves one bean and posts 1. The position used is the one captured when the row
         * was bound.
         */
        private void onItemClick(TalentBean bean, int position, View v) {
            if (bean.isSelected()) {
                mSelectData.remove(bean);
            } else {
                mSelectData.add(bean);
            }
            bean.setSelected(!bean.isSelected());
            notifyItemChanged(position);
            // 更新View ModelData
            mViewModel.getMSelectCount().setValue(mSelectData.size());
        }

        @SuppressLint("SetTextI18n")
        public void bind(TalentBean bean, int position) {
            contentView.setText(bean.getTalent().getDesc());
            if (bean.isSelected()) {
                selectedView.setVisibility(View.VISIBLE);
            } else {
                selectedView.setVisibility(View.GONE);
            }
            // Called on every bind because the background depends on the selected flag, which
            // notifyItemChanged re-renders after each tap.
            TalentBackgroundHelper.INSTANCE.setTalentBackground(itemView, bean.isSelected(), bean.getTalent().getGrade());
            ClickFeedback.attach(itemView);
            // The listener is replaced on every bind, so a recycled row always acts on the bean
            // and position it currently shows.
            itemView.setOnClickListener(v -> {
                onItemClick(bean, position, v);
            });
        }
    }
}
