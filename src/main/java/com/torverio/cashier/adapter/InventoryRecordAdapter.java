/*
 * Binds stock movement records to item_inventory_record. The type button's colour depends on
 * orientation, and its label, goods name, time, quantity and status are all taken from strings on
 * the record.
 */
package com.torverio.cashier.adapter;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.cashier.R;
import com.torverio.cashier.model.InventoryRecord;

import kotlin.jvm.internal.Intrinsics;

public final class InventoryRecordAdapter extends BaseAdapter<InventoryRecord, BaseViewHolder> {

    public InventoryRecordAdapter() {
        super(R.layout.item_inventory_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryRecord item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        ((QMUIRoundButton)helper.getView(R.id.btn_type)).setBackgroundColor(this.mContext.getResources().getColor(Intrinsics.areEqual(item.getOrientation(), "1")?R.color.menu_selected_color:R.color.colorPrimary));
        helper.setText(R.id.btn_type, item.getOrientation_name());
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_time, item.getAdd_time());
        helper.setText(R.id.tv_num, item.getNum_name());
        helper.setText(R.id.tv_status, item.getState_name());
    }

}
