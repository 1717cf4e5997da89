/*
 * Binds VIP package entries into list cards. Each card is sized to a third of the screen width and
 * tinted from a repeating three-step color cycle by its position. The adapter holds the selected
 * index and a discount toggle, and changing either redraws every row. For discounted rows the
 * toggle picks either a limited-time discount label with today's price or a lifetime label with
 * the original price.
 */
package com.hh.wallpaper.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.VipPackageInfo;

import java.util.List;

import ad.controller.DisplayUtils;
import app.login.DoubleMath;

public class VipPackageAdapter extends BaseQuickAdapter<VipPackageInfo, BaseViewHolder> {
    /**
     * Position whose chooseView is shown; starts at 0 so the first card is selected, and it is not
     * checked against the list size.
     */
    private int selectIndex = 0;
    /**
     * Only affects rows whose memRight marks a discount; other rows always show today's price.
     */
    private boolean chooseDiscount = true;
    /**
     * All five style arrays are indexed by layout position % 3, so each needs at least three
     * entries.
     */
    private int[] titleColors = {R.color.vip_package_title_color_1, R.color.vip_package_title_color_2, R.color.vip_package_title_color_3};
    private int[] priceColors = {R.color.vip_package_price_color_1, R.color.vip_package_price_color_2, R.color.vip_package_price_color_3};
    private int[] originalColors = {R.color.vip_package_original_color_1, R.color.vip_package_original_color_2, R.color.vip_package_original_color_3};
    private int[] backgroundColors = {R.drawable.shape_vip_package_bg_1, R.drawable.shape_vip_package_bg_2, R.drawable.shape_vip_package_bg_3};
    private int[] imageBackgrounds = {R.drawable.ic_vip_package_image_bg_1, R.drawable.ic_vip_package_image_bg_2, R.drawable.ic_vip_package_image_bg_3};


    public VipPackageAdapter(List<VipPackageInfo> data) {
        super(R.layout.listitem_vip_package, data);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public boolean isChooseDiscount() {
        return chooseDiscount;
    }

    public void setChooseDiscount(boolean chooseDiscount) {
        this.chooseDiscount = chooseDiscount;
        notifyDataSetChanged();
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    /**
     * Runs for every bound row, so all view state (visibility, text, colors) is set each time to
     * avoid leftovers from a recycled row.
     */
    @Override
    public void convert(BaseViewHolder holder, VipPackageInfo item) {
        holder.setText(R.id.tv_title, item.getMemDesc()).setText(R.id.tv_price, "" + item.getTodayPrice())
                .setText(R.id.tv_original, "原价￥" + item.getOriginalPrice());
        ((TextView) holder.getView(R.id.tv_original)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        RelativeLayout viewBg = holder.getView(R.id.rl_content);
        // The cast requires rl_content's parent in the item layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewBg.getLayoutParams();
        // Screen width minus 45dp of spacing, split three ways; e.g. 1080px wide at density 3
        // gives (1080 - 135) / 3 = 315px wide and 315 * 6 / 5 = 378px tall.
        int width = (DisplayUtils.getScreenWidth((Activity) mContext) - DisplayUtils.dp2px(mContext, 45.0F)) / 3;
        layoutParams.width = width;
        layoutParams.height = width * 6 / 5;
        viewBg.setLayoutParams(layoutParams);
        // memRight values 0 and 1 mean no discount, so the label is hidden and the price stays at
        // today's price from the first line.
        holder.setVisible(R.id.tv_discount, item.getMemRight() != 0 && item.getMemRight() != 1);
        // The label is built from memRight multiplied by ten.
        if (item.getMemRight() != 0 && item.getMemRight() != 1) {
            //折扣
            if (chooseDiscount) {
                //今日 折扣
                holder.setText(R.id.tv_discount, "限时" + DoubleMath.multiply(item.getMemRight(), 10.0) + "折");
                holder.setText(R.id.tv_price, "" + item.getTodayPrice());
            } else {
                //永久会员 原价
                holder.setText(R.id.tv_discount, "终生会员");
                holder.setText(R.id.tv_price, "" + item.getOriginalPrice());
            }
        }
        // Position modulo 3 cycles the styles; e.g. position 4 uses index 1, the same as position
        // 1.
        holder.getView(R.id.viewBg).setBackgroundResource(backgroundColors[holder.getLayoutPosition() % 3]);
        // Only the row equal to selectIndex shows the selection marker, which is why
        // setSelectIndex redraws all rows.
        holder.setVisible(R.id.chooseView, selectIndex == holder.getLayoutPosition());
        holder.setImageResource(R.id.img_bg, imageBackgrounds[holder.getLayoutPosition() % 3]);
        ((TextView) holder.getView(R.id.tv_title)).setTextColor(mContext.getResources().getColor(titleColors[holder.getLayoutPosition() % 3]));
        ((TextView) holder.getView(R.id.tv_price)).setTextColor(mContext.getResources().getColor(priceColors[holder.getLayoutPosition() % 3]));
        ((TextView) holder.getView(R.id.tv_original)).setTextColor(mContext.getResources().getColor(originalColors[holder.getLayoutPosition() % 3]));
        ((TextView) holder.getView(R.id.tv_unit)).setTextColor(mContext.getResources().getColor(priceColors[holder.getLayoutPosition() % 3]));
    }
}
