/*
 * Binds each ExampleTestInfo to a row of the caller-chosen layout, showing its id in tv_name.
 */
package com.hh.wallpaper.adapter;

import com.hh.wallpaper.b.R;
import com.hh.wallpaper.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.wallpaper.base.recyclerviewbase.BaseViewHolder;
import com.hh.wallpaper.bean.ExampleTestInfo;

import java.util.List;

public class ExampleTestAdapter extends BaseQuickAdapter<ExampleTestInfo, BaseViewHolder> {
    public ExampleTestAdapter(int layoutResId, List<ExampleTestInfo> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ExampleTestInfo item) {
        helper.setText(R.id.tv_name, item.id)
                .setText(R.id.tv_name, item.id);
    }
}
