/*
 * Binds a member to item_user: name, join time, a card number line and an avatar loaded through
 * GlideUtils into img_avatar.
 */
package com.torverio.cashier.adapter;

import android.widget.ImageView;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.base.utils.glide.GlideUtils;
import com.torverio.cashier.R;
import com.torverio.cashier.model.User;

import kotlin.jvm.internal.Intrinsics;

public final class UserAdapter extends BaseAdapter<User, BaseViewHolder> {

    public UserAdapter() {
        super(R.layout.item_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tv_name, item.getUser_name());
        helper.setText(R.id.tv_time, item.getAddtime());
        CharSequence cardNum = item.getCard_num();
        // A null or empty card number leaves the card line blank instead of showing the prefix
        // with nothing after it.
        boolean cardEmpty = cardNum == null || cardNum.length() == 0;

        String cardText;
        if(cardEmpty) {
            cardText = "";
        } else {
            cardText = "会员卡号: " + item.getCard_num();
        }

        helper.setText(R.id.tv_cardnum, cardText);
        GlideUtils.loadUrl(this.getC(), item.getUser_avatar(),(ImageView) helper.getView(R.id.img_avatar),true);
    }

}
