/*
 * Binds each InventoryCheck row into item_inventory_check, and in an editable check writes the
 * typed remaining stock back into the row's item through a TextWatcher. Rows are recycled, so the
 * watcher of the previous binding is kept in the field's tag and removed before the new text is
 * set.
 */
package com.torverio.cashier.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.torverio.base.BaseAdapter;
import com.torverio.base.BaseViewHolder;
import com.torverio.cashier.R;
import com.torverio.cashier.model.InventoryCheck;

/**
 * The goods rows of a stock check. In a new check (type 0) the remaining stock is typed in and
 * kept on the row, so the submitted rows carry it; other types show a past check read-only.
 */
public final class InventoryCheckAdapter extends BaseAdapter<InventoryCheck, BaseViewHolder> {
    /**
     * Boxed, so it may be null; null counts as not editable.
     */
    private final Integer type;

    public InventoryCheckAdapter(Integer type) {
        super(R.layout.item_inventory_check);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InventoryCheck item) {
        helper.setText(R.id.tv_goods_name, item.getGoods_name());
        // Turned into text because an int passed to setText would be read as a string resource id.
        helper.setText(R.id.tv_beginning_inventory, String.valueOf(item.getBeginning_inventory()));
        helper.setText(R.id.tv_income_inventory, item.getIncome_inventory());
        helper.setText(R.id.tv_saled_num, item.getSaled_num());
        helper.setText(R.id.tv_saled_amount, item.getSaled_amount());
        helper.setText(R.id.tv_stock, item.getStock());
        EditText remaining = helper.getView(R.id.edt_remaining_inventory);
        // The tag holds the watcher of this view's previous binding; removing it first stops the
        // setText below from writing into the old row's item.
        Object oldWatcher = remaining.getTag();
        if (oldWatcher != null) {
            remaining.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // A null count shows as an empty field, not as "null".
        remaining.setText(item.getRemaining_inventory() != null ? String.valueOf(item.getRemaining_inventory()) : "");
        // The null check comes first because type == 0 unboxes type.
        boolean editable = type != null && type == 0;
        remaining.setEnabled(editable);
        if (editable) {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Each change re-parses the whole text, e.g. " 12 " stores 12.
                        item.setRemaining_inventory(Integer.valueOf(s.toString().trim()));
                    } catch (NumberFormatException e) {
                        // Empty or non-numeric text, such as "12a", or a number beyond int range,
                        // sets null instead of keeping the last value.
                        item.setRemaining_inventory(null);
                    }
                }
            };
            remaining.addTextChangedListener(watcher);
            // Kept in the tag so the next binding of this view can remove it.
            remaining.setTag(watcher);
        } else {
            // The old watcher was already removed above, so the tag is cleared to match.
            remaining.setTag(null);
        }
    }
}
