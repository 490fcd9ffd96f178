/*
 * Adapter for the checkout list of goods. Each row's ShopNumView edits the item's goods_num, with
 * the item's stock as the upper limit. Raising the count stores it, and a count of zero or less
 * removes the row. Either way the change is forwarded to onChangeListener, so the caller can call
 * sumTotals again and update the totals.
 */
package com.torverio.cashier.adapter;

import com.torverio.base.BaseAdapter;
import com.torverio.base.widget.shopnumview.ShopNumView;
import com.torverio.cashier.R;
import com.torverio.cashier.model.Goods;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class SummationAdapter extends BaseAdapter<Goods, ShopNumView.Vholder> {

    private Function2<? super Integer, ? super String, Unit> onChangeListener;

    public final void setOnChangeListener(Function2<? super Integer, ? super String, Unit> listener) {
        this.onChangeListener = listener;
    }

    public SummationAdapter() {
        super(R.layout.item_summation);
    }

    // Returns {total quantity, total price, quantity of the goods with id "9"};
    // a non-zero priceType selects member_cost as unit price instead of goods_cost
    public final double[] sumTotals(int priceType) {
        Collection data = this.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        double price = 0.0;
        int count = 0;
        int specialCount = 0;
        int size = data.size();

        for(int index = 0; index < size; ++index) {
            Goods good = this.getData().get(index);
            String goodsId = good.getGoods_id();
            double goodsCost = good.getGoods_cost();
            double memberCost = good.getMember_cost();
            int num = good.goods_num;

            count += num;
            price += num * (priceType != 0 ? memberCost : goodsCost);
            if (Intrinsics.areEqual(goodsId,"9")) {
                // This assigns rather than adds, so if several entries share that id, the last
                // one's quantity is the one returned.
                specialCount = num;
            }
        }

        return new double[]{(double)count, price, (double)specialCount};
    }

    @Override
    protected void convert( ShopNumView.Vholder helper, Goods item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        helper.setText(R.id.tv_goods_price, "会员价: " + item.getMember_cost());
        helper.getShopNumView().setMaxValue(item.stock);
        helper.getShopNumView().setItemId(item.getGoods_id());
        helper.getShopNumView().setOnListener(new Function2() {
            @Override
            public Object invoke(Object count, Object goodsId) {
                this.applyCount(((Number)count).intValue(), (String)goodsId);
                return Unit.INSTANCE;
            }

            public final void applyCount(int count, String goodsId) {
                // The id check stops a change reported by the view from touching a row whose id
                // does not match the item bound here.
                if(Intrinsics.areEqual(item.getGoods_id(), goodsId)) {
                    if(count <= 0) {
                        // The row is removed at the holder's current adapter position, and
                        // goods_num keeps its old value because only positive counts are stored.
                        SummationAdapter.this.remove(helper.getAdapterPosition());
                    }

                    if(count > 0) {
                        item.goods_num = count;
                    }

                    Function2 listener = SummationAdapter.this.onChangeListener;
                    if(listener != null) {
                        // The listener is still called after a removal, so it also receives counts
                        // of zero or below.
                        listener.invoke(Integer.valueOf(count), goodsId);
                    }
                }

            }
        });
        helper.getShopNumView().setInitValue(item.goods_num);
    }


}
