/*
 * Binds each balance log row to item_balance_log, writing order number, name, phone, pay way,
 * amount and time into their text views. Each write is skipped when the holder is null, and a null
 * item writes null text.
 */
package com.torverio.cashier.adapter;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.cashier.R;
import com.torverio.cashier.model.BalanceLog;

public final class BalanceLogAdapter extends BaseAdapter<BalanceLog, BaseViewHolder> {

    public BalanceLogAdapter() {
        super(R.layout.item_balance_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceLog item) {
        if(helper != null) {
            helper.setText(R.id.tv_order_num, item != null? item.getOrder_number() : null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_name, item != null? item.getName() : null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_phone, item != null? item.getPhone() : null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_pay_way, item != null? item.getPay_way() : null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_amount, item != null? item.getMoney() : null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_time, item != null? item.getAddtime() : null);
        }

    }


}
