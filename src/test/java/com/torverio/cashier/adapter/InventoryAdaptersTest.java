/*
 * Checks two stock adapters directly, without a screen. InventoryAdapter sums and serializes only
 * goods whose selected count is not zero. InventoryCheckAdapter stores a typed remaining count on
 * the item its row is bound to, and only in a new check (type 0); the second test binds one view
 * holder to two items in turn, the way a recycled row is reused.
 */
package com.torverio.cashier.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torverio.base.BaseViewHolder;
import com.torverio.cashier.R;
import com.torverio.cashier.model.Goods;
import com.torverio.cashier.model.InventoryCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InventoryAdaptersTest {
    /** A stock row with its purchase price (member_cost) and selected count. */
    private static Goods goods(String id, double price, int selected) {
        return new Goods(id, "g" + id, "a.png", null, null, 0, price, 0, 10, 0, 10, selected, 0);
    }

    @Test
    public void selectedTotalsAndJsonCoverOnlyTheSelectedRows() {
        InventoryAdapter adapter = new InventoryAdapter();
        adapter.setNewData(new ArrayList<>(List.of(goods("1", 40, 0), goods("4", 1.5, 0))));
        // With every selected count at 0 both totals are zero, and no JSON is produced at all
        // (null, not an empty array).
        assertArrayEquals(new double[]{0, 0}, adapter.getSelectedTotals(), 0);
        assertNull(adapter.selectedGoodsJson());

        adapter.getData().get(1).setSelectCountInventory(3);
        adapter.getData().add(goods("9", 1.8, 2));
        // Worked totals: counts 3 + 2 = 5, cost 3 × 1.5 + 2 × 1.8 = 4.5 + 3.6 = 8.1; item "1"
        // still counts 0 and adds nothing, and the 1e-9 tolerance absorbs binary rounding of those
        // decimals.
        assertArrayEquals(new double[]{5, 8.1}, adapter.getSelectedTotals(), 1e-9);
        StringBuilder sent = new StringBuilder();
        for (JsonElement row : JsonParser.parseString(adapter.selectedGoodsJson()).getAsJsonArray()) {
            // "nums" is appended as a JsonElement, so a number prints without quotes and the pair
            // reads "4x3".
            sent.append(row.getAsJsonObject().get("goods_id").getAsString()).append('x').append(row.getAsJsonObject().get("nums")).append(' ');
        }
        assertEquals("4x3 9x2 ", sent.toString());
    }

    @Test
    public void checkRowsKeepTypedStockOnTheirOwnItemOnlyInANewCheck() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        List<InventoryCheck> rows = List.of(new InventoryCheck(5, "1", "g1", "0", 0, 0, 0, 0, 0, 0, 5, "1", "1", "4"),
                new InventoryCheck(5, "2", "g2", "0", 0, 0, 0, 0, 0, 0, 6, "1", "1", "4"));
        for (int type : new int[]{0, 1}) {
            InventoryCheckAdapter adapter = new InventoryCheckAdapter(type);
            adapter.setNewData(rows);
            BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            EditText remaining = holder.getView(R.id.edt_remaining_inventory);
            adapter.onBindViewHolder(holder, 0);
            remaining.setText(type == 0 ? "3" : "9");
            adapter.onBindViewHolder(holder, 1); // the row is reused for the second item
            remaining.setText(type == 0 ? "x" : "4");
            // Type 0 leaves the field editable while type 1 disables it; setText still runs in
            // both, so the checks below show what actually gets stored.
            assertEquals(type == 0, remaining.isEnabled());
        }
        // Only the type-0 pass stores anything: "3" typed while bound to item 0 stays there, the
        // non-numeric "x" leaves item 1 null, and the type-1 pass changes neither.
        assertEquals(Integer.valueOf(3), rows.get(0).getRemaining_inventory());
        assertNull(rows.get(1).getRemaining_inventory());
    }
}
