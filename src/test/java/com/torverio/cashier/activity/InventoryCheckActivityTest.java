/*
 * Checks the inventory check screen in its two modes. A new check loads the chosen day's six goods
 * with their sold amounts and a total, takes counts and a remark, and submits them. A past check,
 * opened with type 1 and a check id, is shown read-only. The Screens helpers read the views and
 * call the API. rows waits until the list has six items and has laid out at least one row. The
 * whole class runs in a wide landscape configuration.
 */
package com.torverio.cashier.activity;

import static com.torverio.cashier.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.model.InventoryCheck;
import com.torverio.cashier.model.InventoryCheckDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

@Config(qualifiers = "w1280dp-h800dp-land")
public class InventoryCheckActivityTest extends ShopTestCase {
    private static RecyclerView rows(InventoryCheckActivity check) {
        RecyclerView rows = check.findViewById(R.id.recycler_view);
        // Requiring laid-out children as well as the item count means that row lookups right after
        // this find views.
        waitUntil(() -> rows.getAdapter().getItemCount() == 6 && rows.getChildCount() > 0);
        return rows;
    }

    @Test
    public void newCheckLoadsTheChosenDayAndIsSubmitted() {
        logIn();
        InventoryCheckActivity check = Robolectric.buildActivity(InventoryCheckActivity.class).setup().get();
        View root = check.getWindow().getDecorView();
        assertEquals(LocalDate.now().toString(), text(root, R.id.tv_end_time));
        RecyclerView rows = rows(check);
        // Today's goods total 179.0, and the second item shows one unit sold.
        waitUntil(() -> "179.0".equals(text(root, R.id.edt_total_amount)));
        assertEquals("富硒菜籽油 5L 1", rowText(rows, 1, R.id.tv_goods_name, R.id.tv_saled_num));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        root.findViewById(R.id.tv_end_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(yesterday.toString(), text(root, R.id.tv_end_time));
        // Yesterday's total is 75.0 and the second item sold none. Both are awaited, since the
        // date label changes before the new answer has been applied.
        waitUntil(() -> "75.0".equals(text(root, R.id.edt_total_amount)) && "0".equals(rowText(rows, 1, R.id.tv_saled_num)));

        ((EditText) row(rows, 0).findViewById(R.id.edt_remaining_inventory)).setText("48");
        ((EditText) root.findViewById(R.id.tv_remark)).setText("  月底盘点 ");
        // The first row's remaining count is set to 48 and the remark is typed with spaces around
        // it; it is saved trimmed.
        root.findViewById(R.id.btn_submmit).performClick();
        waitForToast("盘点提交成功");
        assertTrue(check.isFinishing());
        // The submitted check is read back as id 1. Its date, trimmed remark and 75.00 total match
        // what was on screen, and its first goods row keeps 48.
        InventoryCheckDetail saved = api().inventoryCheckDetail("1").blockingFirst().getData();
        assertEquals(yesterday + " 月底盘点 75.00", saved.getDate() + " " + saved.getRemark() + " " + saved.getTotal_amount());
        assertEquals(Integer.valueOf(48), api().inventoryCheckDetailGoods("1").blockingFirst().getData().get(0).getRemaining_inventory());
    }

    @Test
    public void pastCheckIsShownReadOnly() {
        logIn();
        // Builds a past check through the API: the day's goods with the first remaining count set
        // to 7, a fixed date, a remark and a total of 88.5.
        List<InventoryCheck> goods = api().inventoryCheckInit(null).blockingFirst().getData();
        goods.get(0).setRemaining_inventory(7);
        api().inventoryCheck("2025-03-01", new Gson().toJson(goods), "抽查", 88.5).blockingFirst();
        Intent intent = new Intent().putExtra("type", 1).putExtra("check_id", "1");
        InventoryCheckActivity check = Robolectric.buildActivity(InventoryCheckActivity.class, intent).setup().get();
        View root = check.getWindow().getDecorView();
        RecyclerView rows = rows(check);
        // The date, check number and remark labels are read together and awaited as one string.
        waitUntil(() -> "2025-03-01 PD202503010001 抽查".equals(text(root, R.id.tv_end_time, R.id.tv_check_number, R.id.tv_remark)));
        idle();
        assertEquals(88.5, Double.parseDouble(text(root, R.id.edt_total_amount)), 0);
        assertEquals(View.GONE, root.findViewById(R.id.btn_submmit).getVisibility());
        for (int id : new int[]{R.id.tv_remark, R.id.edt_total_amount}) {
            assertEquals(InputType.TYPE_NULL, ((EditText) root.findViewById(id)).getInputType());
        }
        assertEquals("7", rowText(rows, 0, R.id.edt_remaining_inventory));

        // In read-only mode tapping the date opens no picker, so the latest dialog is still the
        // one from before.
        Dialog before = ShadowDialog.getLatestDialog();
        root.findViewById(R.id.tv_end_time).performClick();
        assertSame(before, ShadowDialog.getLatestDialog());
        check.onRefresh(); // pulled down: the rows reload and keep the check's total
        waitUntil(() -> "88.5".equals(text(root, R.id.edt_total_amount)));
    }
}
