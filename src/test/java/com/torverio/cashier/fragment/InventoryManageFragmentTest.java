/*
 * Drives the stock screen (menu item 4 of HomeActivity) through three tabs: counting goods and
 * ordering stock, listing stock records with a summary, and listing stock checks that open
 * InventoryCheckActivity. openTab selects a tab, takes its child fragment by the tab index as tag
 * and waits for the expected rows. It also points the tab field at that tab's view, which order()
 * and the summary checks read. Server state is prepared and verified through api().
 */
package com.torverio.cashier.fragment;

import static com.torverio.cashier.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.model.InventoryRecord;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w1280dp-h800dp-land")
public class InventoryManageFragmentTest extends ShopTestCase {
    private ActivityController<HomeActivity> home;
    private View tab;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    /** Opens the stock screen from its menu item, selects tab i and waits for its rows. */
    private RecyclerView openTab(int i, int rows) {
        home = home(4);
        ((TabLayout) screen(home, 4).getView().findViewById(R.id.tablay_main)).getTabAt(i).select();
        idle();
        tab = screen(home, 4).getChildFragmentManager().findFragmentByTag(String.valueOf(i)).getView();
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        // Waiting for laid-out children as well as the item count makes rows ready for row() and
        // rowText.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private void order() {
        tab.findViewById(R.id.btn_ensure).performClick();
        findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void stockGoodsAreCountedAndOrdered() {
        logIn();
        RecyclerView goods = openTab(0, 6);
        assertEquals("富硒大米 5kg 进货价: 40.0 库存: 50", rowText(goods, 0, R.id.tv_name, R.id.tv_xprice, R.id.tv_inventory));
        // A decrease at 0 stays at 0, so the two increases leave 2.
        for (int id : new int[]{R.id.img_decrease, R.id.img_increase, R.id.img_increase}) row(goods, 0).findViewById(id).performClick();
        ((EditText) row(goods, 3).findViewById(R.id.edt_content)).setText("99");
        assertEquals("2 30", rowText(goods, 0, R.id.edt_content) + " " + rowText(goods, 3, R.id.edt_content));
        assertEquals("总数: 32 件", text(tab, R.id.tv_sum));

        order();
        waitForToast("进货申请已提交，等待审核");
        // The record for the order's last goods comes first, as in the records tab.
        InventoryRecord record = api().stockList(1).blockingFirst().getData().get(0);
        assertEquals("富硒绿茶 250g +30", record.getGoods_name() + " " + record.getNum_name());

        ((InventoryFragment) screen(home, 4).getChildFragmentManager().findFragmentByTag("0")).onRefresh(); // pulled down
        waitUntil(() -> "0".equals(rowText(goods, 0, R.id.edt_content)));
        assertEquals("总数: 0 件", text(tab, R.id.tv_sum));
        order();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockRecordsListTheOrdersWithTheirSummary() {
        logIn();
        // 2 + 5 = 7 pieces in, which the summary shows; the water line, the order's last goods, is
        // row 0.
        api().stockOrder("[{\"goods_id\":\"1\",\"nums\":2},{\"goods_id\":\"4\",\"nums\":5}]").blockingFirst();
        RecyclerView records = openTab(1, 2);
        assertEquals("入库 富硒矿泉水 550ml +5 待审核", rowText(records, 0, R.id.btn_type, R.id.tv_name, R.id.tv_num, R.id.tv_status));
        assertFalse(rowText(records, 0, R.id.tv_time).isEmpty());
        // Selecting tab 1 hides goods tab 0 rather than removing it.
        assertTrue(screen(home, 4).getChildFragmentManager().findFragmentByTag("0").isHidden());
        waitUntil(() -> "入库 7 件，出库 0 件".equals(text(tab, R.id.tv_desc)));
    }

    @Test
    public void stockChecksReloadOnResumeAndOpenTheCheckScreen() {
        logIn();
        api().inventoryCheck("2025-03-01", "[]", "", 10.0).blockingFirst();
        RecyclerView checks = openTab(2, 1);
        assertEquals("2025-03-01 PD202503010001", rowText(checks, 0, R.id.tv_time, R.id.tv_check_number));

        tab.findViewById(R.id.btn_new_inventory_check).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // The new-check button starts InventoryCheckActivity without a type extra; tapping a check
        // row passes type 1 and its check_id.
        assertEquals("InventoryCheckActivity false", next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + next.hasExtra("type"));
        row(checks, 0).performClick();
        next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals("InventoryCheckActivity 1 1", next.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + next.getIntExtra("type", 0) + " " + next.getStringExtra("check_id"));

        api().inventoryCheck("2025-03-02", "[]", "", 20.0).blockingFirst();
        // Pausing and resuming reloads the list, which then shows the newer check first.
        home.pause().resume();
        waitUntil(() -> checks.getChildCount() == 2);
        assertEquals("2025-03-02", rowText(checks, 0, R.id.tv_time));
    }
}
