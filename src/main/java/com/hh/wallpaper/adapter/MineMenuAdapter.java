/*
 * Lists a fixed set of menu labels and gives each row a drawable that is looked up by the row's
 * position.
 */
package com.hh.wallpaper.adapter;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class MineMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Static and shared, so every instance shows the same six labels in this order, and that order
     * decides which icon each row gets.
     */
    private static ArrayList<String> menus = new ArrayList<>(Arrays.asList(
            "我的收藏", "权限修复", "用户协议", "意见建议", "联系我们", "关于我们"));

    public MineMenuAdapter() {
        super(R.layout.listitem_mine_menu, menus);
    }

    @Override
    public void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textView, item);
        // The icon is resolved by name at runtime: row 2 looks up the drawable icon_mine_fun_2,
        // and a name that does not resolve gives id 0.
        helper.setImageResource(R.id.imageView, mContext.getResources().getIdentifier("icon_mine_fun_" + helper.getLayoutPosition(), "drawable", mContext.getPackageName()));
    }
}
