/*
 * Binds exchange orders to item_exchange_log. Image, name, ticket price and quantity come only
 * from the first goods entry, while the order number, state text and total ticket count come from
 * the order itself.
 */
package com.torverio.cashier.adapter;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.base.ext.BaseViewHolderExtKt;
import com.torverio.cashier.R;
import com.torverio.cashier.model.ExchangeLog;

import kotlin.jvm.internal.Intrinsics;

public final class ExchangeLogAdapter extends BaseAdapter<ExchangeLog, BaseViewHolder> {

    public ExchangeLogAdapter() {
        super(R.layout.item_exchange_log);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExchangeLog item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Each order needs at least one goods entry, because get(0) on an empty list throws.
        BaseViewHolderExtKt.setImageUrl(helper, R.id.img_goods, item.getGoods().get(0).getGoods_image());
        helper.setText(R.id.tv_goods_name, item.getGoods().get(0).getGoods_name());
        helper.setText(R.id.tv_goods_price, item.getGoods().get(0).getUse_ticket_nums() + "张粮票");
        helper.setText(R.id.tv_goods_num, "x" + item.getGoods().get(0).getNum());
        helper.setText(R.id.tv_order_number, "订单编号: " + item.getOrder_number());
        helper.setText(R.id.tv_order_state, item.getOrder_state_cn());
        // A line showing 3 tickets reads " 3张粮票", with a leading space.
        helper.setText(R.id.tv_sum, " " + item.getUse_ticket_nums() + "张粮票");
    }


}
