/*
 * Binds cashier records to item_cashier_record: order, goods, member, payment and time fields go
 * into text views, and the refund cell depends on the order state. Only the exact state "已完成"
 * enables refund. In that case tv_refund reads "退款" and a click listener is registered on it,
 * which the caller receives through the adapter's child-click handling. Any other state, including
 * a null item, shows "无".
 */
package com.torverio.cashier.adapter;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.cashier.R;
import com.torverio.cashier.model.CashierRecord;

import kotlin.jvm.internal.Intrinsics;

public final class CashierRecordAdapter extends BaseAdapter<CashierRecord, BaseViewHolder> {

    public CashierRecordAdapter() {
        super(R.layout.item_cashier_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CashierRecord item) {
        if(helper != null) {
            helper.setText(R.id.tv_order_num, item != null ? item.getOrder_number() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_goods_name, item != null ? item.getGoods_name() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_real_pay, item != null ? item.getTotal_cost() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_member_name, item != null ? item.getUser_name() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_member_card_num, item != null ? item.getCard_num() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_order_state, item != null ? item.getOrder_state() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_time, item != null ? item.getOrder_time() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_pay_way, item != null ? item.getPay_way() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_real_quan, item != null ? item.getUse_coin_nums() : null);
        }
        if(helper != null) {
            helper.setText(R.id.tv_real_balance, item != null ? item.getBalance() : null);
        }
        if(helper != null) {
            // The two setGone calls always receive opposite flags, so exactly one of
            // tv_operate_nothing and tv_refund is switched to the other state.
            helper.setGone(R.id.tv_operate_nothing, !Intrinsics.areEqual("已完成", item != null ? item.getOrder_state() : null));
        }
        if(helper != null) {
            helper.setGone(R.id.tv_refund, Intrinsics.areEqual("已完成", item != null ? item.getOrder_state() : null));
        }
        if(helper != null) {
            String operate = Intrinsics.areEqual("已完成", item != null ? item.getOrder_state() : null)?"退款":"无";
            helper.setText(R.id.tv_refund, operate);
        }
        if(helper != null) {
            // The listener is registered for every row, whatever the state; the state only changes
            // the cell's text and visibility.
            helper.addOnClickListener(R.id.tv_refund);
        }
    }


}
