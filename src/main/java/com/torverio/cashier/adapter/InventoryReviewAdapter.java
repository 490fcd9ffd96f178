/*
 * Binds an inventory review row to item_inventory_review by putting the record's date and check
 * number into two text views; it uses nothing else from the record.
 */
package com.torverio.cashier.adapter;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.cashier.R;
import com.torverio.cashier.model.InventoryReview;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryReviewAdapter extends BaseAdapter<InventoryReview, BaseViewHolder> {

    public InventoryReviewAdapter() {
        super(R.layout.item_inventory_review);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryReview item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tv_time, item.getDate());
        helper.setText(R.id.tv_check_number, item.getCheck_number());
    }


}
