/*
 * Binds SevenActivity entries to item_seven_activity, reading the public fields name, phone, id
 * and add_time directly. Each write is skipped for a null holder, and a null item writes null
 * text.
 */
package com.torverio.cashier.adapter;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.base.utils.TimeUtil;
import com.torverio.cashier.R;
import com.torverio.cashier.model.SevenActivity;

public final class SevenActivityAdapter extends BaseAdapter<SevenActivity, BaseViewHolder> {

    public SevenActivityAdapter() {
        super(R.layout.item_seven_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, SevenActivity item) {
        if(helper != null) {
            helper.setText(R.id.tv_name, item != null?item.name:null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_phone, item != null?item.phone:null);
        }

        if(helper != null) {
            helper.setText(R.id.tv_number, item != null?item.id:null);
        }

        if(helper != null) {
            // The raw add_time is formatted by TimeUtil.YMDHMS before it is shown.
            helper.setText(R.id.tv_time, item != null ? TimeUtil.YMDHMS(item.add_time):null);
        }


    }

}
