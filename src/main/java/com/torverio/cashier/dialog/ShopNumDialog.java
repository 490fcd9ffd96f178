/*
 * Centred quantity picker for one goods item: it shows the item's name and rounded cost, starts
 * the counter at 1, and on confirm dismisses itself before passing the chosen count to the
 * listener. setGoods must be called before the first show, because initView reads goods when the
 * dialog is built.
 */
package com.torverio.cashier.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torverio.base.widget.shopnumview.ShopNumView;
import com.torverio.cashier.R;
import com.torverio.cashier.model.Goods;

public class ShopNumDialog extends BaseDialog {
    private OnConfirmListener listener;
    private TextView cancelButton, ensureButton;
    private ShopNumView shopNumView;
    private TextView goodsNameView;
    private TextView priceView;
    private Goods goods;

    public ShopNumDialog(Context context) {
        super(context);
        // Set in the constructor so it precedes create(); position 2 gives centre gravity, the
        // progress dialog style and the in-out animation.
        setPosition(2);
    }

    @Override
    protected void initView(View view) {
        cancelButton = view.findViewById(R.id.btn_cancel);
        ensureButton = view.findViewById(R.id.btn_ensure);
        goodsNameView = view.findViewById(R.id.tv_goods_name);
        priceView = view.findViewById(R.id.tv_price);
        shopNumView = view.findViewById(R.id.shop_num_view);
        cancelButton.setOnClickListener(v -> dismiss());
        shopNumView.setInitValue(1);
        goodsNameView.setText(goods.getGoods_name());
        // Math.round turns the cost into a whole number, e.g. 12.5 becomes 13, before the label
        // suffix is appended.
        priceView.setText(Math.round(goods.getGoods_cost()) + "张粮票");
        ensureButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(shopNumView.getValue());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shop_number;
    }

    public ShopNumDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ShopNumDialog setGoods(Goods goods) {
        this.goods = goods;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(int num);
    }
}
