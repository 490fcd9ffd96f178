/*
 * Adapter for stocking goods. Each row shows name, purchase price and stock, and uses a
 * ShopNumView bounded by 0 and goods_num to edit the item's selectCountInventory. Every change is
 * written back to the Goods and forwarded to numChangeListener, so the screen can recompute totals
 * with getSelectedTotals. selectedGoodsJson then turns the goods with a positive selection into a
 * Gson array for submission.
 */
package com.torverio.cashier.adapter;

import com.google.gson.Gson;
import com.torverio.base.BaseAdapter;
import com.torverio.base.ext.BaseViewHolderExtKt;
import com.torverio.base.widget.shopnumview.ShopNumView;
import com.torverio.cashier.R;
import com.torverio.cashier.model.Goods;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class InventoryAdapter extends BaseAdapter<Goods, ShopNumView.Vholder> {

    /**
     * Optional; when it is null, count changes are still stored on the items but nobody is told.
     */
    private ShopNumView.OnListener numChangeListener;

    public final void setNumChangeListener(ShopNumView.OnListener listener) {
        this.numChangeListener = listener;
    }

    public InventoryAdapter() {
        super(R.layout.item_inventory);
    }

    // Returns {selected quantity, selected quantity * purchase price}
    public final double[] getSelectedTotals() {
        Collection data = this.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        int count = 0;
        double cost = 0;
        int index = 0;
        int size = data.size();
        while(index < size) {
            Object element = this.getData().get(index);
            // A null element in the data list stops the sum with a NullPointerException.
            if(element == null) {
                Intrinsics.throwNpe();
            }

            Goods goods = (Goods)element;
            count += goods.getSelectCountInventory();
            cost += goods.getSelectCountInventory() * goods.getMember_cost();
            ++index;
        }
       return new double[]{(double)count, cost};
    }

    @Override
    protected void convert(ShopNumView.Vholder helper, Goods item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_xprice, "进货价: " + item.getMember_cost());
        helper.setText(R.id.tv_inventory, "库存: " + item.getInventory());
        helper.getShopNumView().setItemId(item.getGoods_id());
        helper.getShopNumView().setInitValue(item.getSelectCountInventory());
        helper.getShopNumView().setMinValue(0);
        helper.getShopNumView().setMaxValue(item.goods_num);
        helper.getShopNumView().setOnListener(new Function2() {
            @Override
            public Object invoke(Object count, Object goodsId) {
                this.applyCount(((Number)count).intValue(), (String)goodsId);
                return Unit.INSTANCE;
            }

            public final void applyCount(int count, String goodsId) {
                // The count is applied only when the id reported by the view matches this row's
                // item, which the setItemId call above sets.
                if(Intrinsics.areEqual(item.getGoods_id(), goodsId)) {
                    item.setSelectCountInventory(count);
                    ShopNumView.OnListener listener = InventoryAdapter.this.numChangeListener;
                    if(listener != null) {
                        listener.onNumChange(count);
                    }
                }

            }
        });
        BaseViewHolderExtKt.setImageUrl(helper, R.id.img_goods_avatar, item.getGoods_image());
    }

    /**
     * Returns null when nothing has a positive selection; otherwise it returns JSON of the
     * selected items.
     */
    public final String selectedGoodsJson() {
        Iterable data = this.getData();
        Intrinsics.checkExpressionValueIsNotNull(data, "data");
        Collection selected = new ArrayList();

        Object element;
        Iterator iterator;
        for(iterator = data.iterator(); iterator.hasNext(); ) {
            element = iterator.next();
            if(((Goods)element).getSelectCountInventory() > 0) {
                selected.add(element);
            }
        }

        List selectedList = (List)selected;
        Collection mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(selectedList, 10));
        iterator = selectedList.iterator();

        while(iterator.hasNext()) {
            element = iterator.next();
            Goods goods = (Goods)element;
            // These changes are made to the adapter's own Goods objects: afterwards they keep nums
            // equal to the selection and a null image.
            goods.setNums(goods.getSelectCountInventory());
            goods.setGoods_image(null);
            mapped.add(element);
        }

        List result = (List)mapped;
        return !result.isEmpty()?(new Gson()).toJson(result):null;
    }
}
