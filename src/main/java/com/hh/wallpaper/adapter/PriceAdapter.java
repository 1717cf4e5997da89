/*
 * Lists price packages in a grid. Each cell shows the package name, its amount in cents formatted
 * as yuan, and a struck-through reference price taken by position from a fixed array. One cell is
 * selected at a time, and setSelectPosition redraws every cell so that only that one is marked.
 */
package com.hh.wallpaper.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.bean.PackageBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 根据价格选择[支付金额]
 */
public class PriceAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PackageBean.ConfigBean.PriceBean> priceList = new ArrayList<>();
    /**
     * The first cell is selected until setSelectPosition is called.
     */
    public int selectPosition = 0;
    /**
     * Matched to cells by index; cells at index 3 or higher skip setting this text.
     */
    public String[] originalPrices = new String[]{"￥22.0", "￥56.0", "￥99.9"};

    public PriceAdapter(Context context, ArrayList<PackageBean.ConfigBean.PriceBean> priceList) {
        this.context = context;
        this.priceList = priceList;
    }

    /**
     * 格式化价格
     *
     * @param price 单位：分
     */
    public final String formatPrice(int price) {
        DecimalFormat decimalFormat=new DecimalFormat("#0.00");
        // Dividing by 100.0 gives yuan with two fixed decimals: 1990 gives "19.90", and 5 gives
        // "0.05".
        return decimalFormat.format(price / 100.0);
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns no item; getView reads priceList directly instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        // A new cell is inflated only when no view is offered for reuse; a reused view carries its
        // holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.griditem_price, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_priceName.setText(priceList.get(i).getName());
        holder.tv_price.setText(formatPrice(priceList.get(i).getAmount()) + "元");
        // Marks only the cell whose index equals selectPosition.
        holder.rl_content.setSelected(selectPosition == i ? true : false);
        if(i< originalPrices.length) {
            holder.tv_original.setText(originalPrices[i]);
        }
        // setFlags replaces all of the paint's flags with strike-through plus anti-aliasing, and
        // runs on every bind.
        holder.tv_original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        return view;
    }

    public class ViewHolder {
        @BindView(R.id.tv_priceName)
        public TextView tv_priceName;
        @BindView(R.id.tv_price)
        public TextView tv_price;
        @BindView(R.id.rl_content)
        public RelativeLayout rl_content;
        @BindView(R.id.tv_original)
        public TextView tv_original;


        public ViewHolder(View view) {
            // Fills the annotated fields from this view through
            // PriceAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }
}
