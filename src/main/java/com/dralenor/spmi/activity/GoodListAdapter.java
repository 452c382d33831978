/*
 * Binds each product to the layout its item type names, and fills the title and the price, with a
 * ¥ before the price.
 */
package com.dralenor.spmi.activity;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralenor.spmi.R;

import java.util.List;

/**
 * Shows each product with the layout of its type: 1 a list row, 2 a grid cell.
 */
public class GoodListAdapter extends BaseMultiItemQuickAdapter<GoodListEntity.ContentBean, BaseViewHolder> {

    public GoodListAdapter(List<GoodListEntity.ContentBean> data, Context context) {
        super(data);
        addItemType(1, R.layout.item_good_list);
        addItemType(2, R.layout.item_good_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodListEntity.ContentBean item) {
        // Both layouts need views with the ids tv_title and tv_price, because the same ids are set
        // for either type; a price of "6.5" shows as ¥6.5.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_price, "¥" + item.getPrice());
    }
}
