/*
 * Runs the sale screen (tab 0 of HomeActivity) end to end. Goods tabs fill a cart list on the
 * left, and a member is found by typed keyword or by a "qrcode" RxBus post. Settling with a pay
 * method leads through receipt and pay-success dialogs to the cash drawer, the printer and the
 * server. Printer and drawer state lives in statics, so resetDevices runs before each test and
 * closeHome destroys the activity after it. find, click and waitForDialog locate dialog views by
 * text, and api(), serverGoods and member read the server state after each step.
 */
package com.torverio.cashier.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.hwangjr.rxbus.RxBus;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.torverio.cashier.R;
import com.torverio.cashier.LaunchApp;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.model.Goods;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.utils.PrinterServiceManager;

import app.printer.PrinterManager;
import woyou.aidlservice.jiuiv5.CashDrawer;
import net.posprinter.service.PosprinterService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.time.Duration;
import java.util.function.Predicate;

/** The sale screen (MainMenu tab 0) against the shop-server stand-in, on a cashier's tablet. */
@Config(qualifiers = "w1280dp-h800dp")
public class IndexFragmentTest extends ShopTestCase {
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    @Before
    public void resetPrinter() {
        resetDevices();
    }

    /** The printer and drawer managers keep their state in statics, which outlive a test. */
    public static void resetDevices() {
        PrinterManager.setPrinter(PrinterManager.INSTANCE, null);
        PrinterManager.setConnected(PrinterManager.INSTANCE, false);
        PrinterServiceManager.instance.setPrinterService(null);
        PosprinterService.setSwitchedOn(true);
        PosprinterService.jobs().clear();
    }

    @After
    public void closeHome() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        logIn();
        // The "tab" extra 0 opens HomeActivity on the sale screen; waiting for three tabs means
        // the goods categories have loaded.
        controller = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab", 0)).setup();
        home = controller.get();
        waitUntil(() -> ((TabLayout) home.findViewById(R.id.tablay_main)).getTabCount() == 3);
    }

    private IndexGoodsFragment goodsTab(int tab) {
        TabLayout tabs = home.findViewById(R.id.tablay_main);
        tabs.getTabAt(tab).select();
        // Goods tabs are child fragments of IndexFragment tagged by their position as a string, so
        // tab 1 is found under "1".
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag("main_menu_0");
        // The wait also requires a non-empty adapter, so callers get a tab whose goods have
        // loaded, not just one that exists.
        waitUntil(() -> index.getChildFragmentManager().findFragmentByTag("" + tab) != null
                && ((IndexGoodsFragment) index.getChildFragmentManager().findFragmentByTag("" + tab)).getAdapter().getItemCount() > 0);
        return (IndexGoodsFragment) index.getChildFragmentManager().findFragmentByTag("" + tab);
    }

    private static View row(RecyclerView list, int position) {
        // The wait ensures the list has bound a holder for that position before its itemView is
        // read.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(IndexGoodsFragment tab, int position) {
        row(tab.getView().findViewById(R.id.recycler_view), position).performClick();
        // The condition is already true; the call only gives the wait helper one pass after the
        // tap before the caller checks results.
        waitUntil(() -> true);
    }

    private View cartRow(int position) {
        return row(home.findViewById(R.id.recycler_view_index_left), position);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private void search(String keyword, String name) {
        ((EditText) home.findViewById(R.id.etc_search)).setText(keyword);
        home.findViewById(R.id.btn_search).performClick();
        waitUntil(() -> text(R.id.tv_user_name).equals("用户名: " + name));
    }

    /** Settles the cart with a pay method of the menu. */
    private void settle(String method) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-tap lock
        home.findViewById(R.id.btn_settle).performClick();
        click(ShadowDialog.getLatestDialog(), method);
    }

    private static ApiService api() {
        return ApiServiceProvider.instance.getApiService();
    }

    private static Goods serverGoods(String cat, int position) {
        return api().getIndexList(1, cat).blockingFirst().getData().get(position);
    }

    private static com.torverio.cashier.model.User member(String card) {
        return api().find_user_by_keyword(null, card, null).blockingFirst().getData();
    }

    static View find(View v, Predicate<View> match) {
        // Depth-first, parent before children: the first match in child order is returned, and
        // null when nothing under v matches.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    /** The first view whose text starts with text. */
    public static View find(View v, String text) {
        // Matching by prefix finds labels whose text runs on, such as "订单编号: " followed by the
        // order number.
        return find(v, x -> x instanceof TextView && ((TextView) x).getText().toString().startsWith(text));
    }

    /** Taps the dialog's action or menu item with this text; returns the latest dialog then. */
    public static Dialog click(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && !(v instanceof QMUIDialogMenuItemView)) v = (View) v.getParent();
        v.performClick();
        waitUntil(() -> true);
        // The latest dialog is returned because an action may open a new one, as choosing "现金" in
        // the top-up menu does.
        return ShadowDialog.getLatestDialog();
    }

    public static Dialog waitForDialog(String text) {
        // All three conditions are needed: a dismissed dialog, or one still showing other text,
        // must not end the wait.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void goodsTabsFillTheCartAndTheStockFollows() {
        logIn();
        // The order is placed before the screen opens, so the lists load with the server's stock
        // after it.
        api().makeOrder(null, "[{\"goods_id\":\"3\",\"goods_num\":15}]", "cash_pay", 0, 0, 0).blockingFirst();
        open();
        IndexGoodsFragment grain = goodsTab(0);
        assertEquals(3, grain.getAdapter().getItemCount());
        IndexGoodsFragment tea = goodsTab(1);
        // Selecting another tab hides the earlier goods fragment rather than removing it, so both
        // stay reachable.
        assertTrue(grain.isHidden());
        assertEquals("茶饮", ((TabLayout) home.findViewById(R.id.tablay_main)).getTabAt(1).getText());
        assertEquals("2", tea.getArguments().getString("cat"));
        tap(tea, 1);
        tap(tea, 1);
        tap(tea, 0);
        // Two taps on row 1 make one cart row counting 2; the tap on row 0 is refused, so the cart
        // still has a single row.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_view_index_left)).getAdapter().getItemCount());
        assertEquals("2", ((TextView) cartRow(0).findViewById(R.id.edt_content)).getText().toString());
        assertEquals("总数: 2", text(R.id.tv_sum));
        // The sum is count times price: 2 × 2.00 = 4.00.
        assertEquals("合计: 4.00", text(R.id.tv_summation));
        View water = row(tea.getView().findViewById(R.id.recycler_view), 1);
        // The goods row shows stock less the cart: 200 on the server minus 2 in the cart gives
        // 198.
        assertEquals("198", ((TextView) water.findViewById(R.id.tv_inventory)).getText().toString());
    }

    @Test
    public void stepperChangesRowsAndClearEmptiesTheCart() {
        open();
        search("100001", "张伟");
        IndexGoodsFragment grain = goodsTab(0);
        tap(grain, 0);
        tap(grain, 2);
        // Cart row 0 holds the eggs added last, so an increase gives 45 + 2 × 2 = 49.00 for three
        // items; row 1 is then the rice, and one decrease from 1 removes it, leaving 4.00.
        cartRow(0).findViewById(R.id.img_increase).performClick();
        waitUntil(() -> text(R.id.tv_summation).equals("合计: 49.00"));
        assertEquals("总数: 3", text(R.id.tv_sum));
        cartRow(1).findViewById(R.id.img_decrease).performClick();
        waitUntil(() -> text(R.id.tv_summation).equals("合计: 4.00"));
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.recycler_view_index_left)).getAdapter().getItemCount());
        EditText eggs = cartRow(0).findViewById(R.id.edt_content);
        eggs.setText("99999999999"); // more digits than an int holds: clamped to the stock
        waitUntil(() -> text(R.id.tv_summation).equals("合计: 200.00"));
        // 100 eggs at 2.00 give 200.00, and the rice row shows its full stock of 50 again once it
        // has left the cart.
        assertEquals("100", eggs.getText().toString());
        View rice = row(grain.getView().findViewById(R.id.recycler_view), 0);
        assertEquals("50", ((TextView) rice.findViewById(R.id.tv_inventory)).getText().toString());
        CheckBox balance = home.findViewById(R.id.cb_use_balance), coins = home.findViewById(R.id.cb_use_xiquan);
        coins.setChecked(true);
        // Clearing the cart also unchecks both deductions and hides the coin box.
        home.findViewById(R.id.btn_clear_car).performClick();
        waitUntil(() -> true);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view_index_left)).getAdapter().getItemCount());
        assertEquals("合计: 0.00", text(R.id.tv_summation));
        assertFalse(coins.isChecked() || balance.isChecked());
        assertEquals(View.GONE, coins.getVisibility());
    }

    @Test
    public void memberIsFoundTypedOrScannedAndReset() {
        open();
        search("张伟", "张伟");
        assertEquals("等级: VIP会员", text(R.id.tv_user_level));
        assertEquals("余额: 200.00", text(R.id.tv_user_balance));
        assertEquals("硒券: 20", text(R.id.tv_user_xiquan));
        // A "qrcode" post on RxBus acts as a scan and replaces the shown member with card 100002.
        RxBus.get().post("qrcode", "100002");
        waitUntil(() -> text(R.id.tv_user_name).equals("用户名: 李娜"));
        assertEquals("余额: 50.00", text(R.id.tv_user_balance));
        ((EditText) home.findViewById(R.id.etc_search)).setText("nobody");
        home.findViewById(R.id.btn_search).performClick();
        // An unknown keyword is answered with a toast.
        waitUntil(() -> "没有找到会员".equals(ShadowToast.getTextOfLatestToast()));

        tap(goodsTab(0), 2);
        CheckBox balance = home.findViewById(R.id.cb_use_balance), coins = home.findViewById(R.id.cb_use_xiquan);
        assertEquals(View.VISIBLE, balance.getVisibility());
        assertEquals(View.VISIBLE, coins.getVisibility());
        // The two deductions exclude each other: while balance is checked the coin box cannot be
        // checked, and the reverse.
        balance.setChecked(true);
        coins.setChecked(true);
        assertFalse(coins.isChecked());
        balance.setChecked(false);
        coins.setChecked(true);
        balance.setChecked(true);
        assertFalse(balance.isChecked());

        // Clear hides the member panel and both deduction boxes, and leaves coins unchecked.
        home.findViewById(R.id.btn_clear).performClick();
        waitUntil(() -> true);
        assertEquals(View.GONE, home.findViewById(R.id.lay_user).getVisibility());
        assertEquals(View.GONE, coins.getVisibility());
        assertEquals(View.GONE, balance.getVisibility());
        assertFalse(coins.isChecked());
    }

    @Test
    public void cashSaleOpensTheDrawerAndPrintsTheReceipt() {
        // The installed drawer counts its openings; a cash settlement opens it once, while the
        // receipt dialog is still waiting.
        CashDrawer drawer = LaunchApp.installCashDrawer(RuntimeEnvironment.getApplication());
        open();
        search("100001", "张伟");
        IndexGoodsFragment grain = goodsTab(0);
        tap(grain, 0);
        tap(grain, 2);
        settle("现金");
        Dialog receipt = waitForDialog("已收款");
        assertEquals(1, drawer.openings());
        // substring(6) drops the six characters of the "订单编号: " prefix, leaving the order number.
        String number = ((TextView) find(receipt.getWindow().getDecorView(), "订单编号: ")).getText().toString().substring(6);
        click(receipt, "已收款");
        Dialog paid = waitForDialog("支付成功");
        assertFalse(receipt.isShowing());
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recycler_view_index_left)).getAdapter().getItemCount());
        click(paid, "打印小票");
        // The first print tap finds no printer and offers the device list; choosing DEVICE
        // connects it, and only the second tap prints.
        click(waitForDialog(PosprinterService.DEVICE), PosprinterService.DEVICE);
        assertEquals("打印机连接成功", ShadowToast.getTextOfLatestToast());
        click(paid, "打印小票");
        waitUntil(() -> PosprinterService.jobs().size() == 1);
        assertEquals("打印成功", ShadowToast.getTextOfLatestToast());
        // The job bytes are decoded as GBK so the Chinese receipt lines can be compared as text.
        String printed = new String(PosprinterService.jobs().get(0), Charset.forName("GBK"));
        for (String line : new String[]{"示范门店", "富硒大米 5kg", "45.00", "富硒鸡蛋(个)", "2.00", "总数: 2", "总计: 47.00",
                "单号: " + number, "用户: 张伟", "支付方式:现金", "实付金额：47.00", "剩余余额：200.00", "剩余硒券：20"}) {
            assertTrue(line, printed.contains(line));
        }
        // One rice sold takes the server stock from 50 to 49.
        assertEquals(49, serverGoods("1", 0).stock);
    }

    @Test
    public void failedReceiptGivesTheBalancePaymentBack() {
        open();
        search("100002", "李娜");
        tap(goodsTab(1), 1);
        cartRow(0).findViewById(R.id.img_increase).performClick();
        // Two waters at 2.00 make 4.00, paid from 李娜's 50.00 balance, so the server shows 46.0
        // while the receipt dialog waits.
        settle("余额");
        Dialog receipt = waitForDialog("收款失败");
        assertEquals(46.0, member("100002").getBalance(), 0.001);
        // Tapping the failure action returns the 4.00, bringing the balance back to 50.0, and the
        // water stock is 200 again on the server.
        click(receipt, "收款失败");
        waitUntil(() -> member("100002").getBalance() == 50.0);
        assertEquals(200, serverGoods("2", 1).stock);
    }

    @Test
    public void coinsCoveringTheWholeTotalGoStraightToPaySuccess() {
        open();
        search("100001", "张伟");
        tap(goodsTab(0), 2);
        CheckBox coins = home.findViewById(R.id.cb_use_xiquan);
        // With one egg at 2.00 the label offers 1 coin; at 30 eggs (60.00) it offers 20, the
        // member's whole holding, so the offer is capped.
        assertEquals("硒券抵扣 (1)", coins.getText().toString());
        coins.setChecked(true);
        settle("硒券");
        waitForDialog("支付成功");
        // When coins cover the whole total no receipt with "已收款" is shown; the sale goes straight
        // to pay success, coins go 20 → 19 and egg stock 100 → 99.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> find(d.getWindow().getDecorView(), "已收款") != null));
        assertEquals(19, member("100001").getCoin_num());
        assertEquals(99, serverGoods("1", 2).stock);
    }

    @Test
    public void payMethodRulesRefuseBeforeAnyOrder() {
        open();
        // With an empty cart, settling only toasts and shows no dialog.
        home.findViewById(R.id.btn_settle).performClick();
        assertEquals("请添加商品", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        IndexGoodsFragment grain = goodsTab(0);
        tap(grain, 2);
        // Each refusal is a dialog shown before any order is made, so the egg stock on the server
        // stays at 100.
        settle("硒券");
        waitForDialog("非会员不能用硒券支付方式");
        search("100001", "张伟");
        settle("硒券");
        waitForDialog("硒券支付方式必须先选择硒券数量");
        tap(grain, 2);
        ((CheckBox) home.findViewById(R.id.cb_use_xiquan)).setChecked(true);
        settle("现金");
        waitForDialog("使用硒券抵扣请选择硒券支付");
        assertEquals(100, serverGoods("1", 2).stock);
    }

    @Test
    public void deductionsAreCappedAndTheCheckedOneIsSent() {
        open();
        search("100001", "张伟");
        IndexGoodsFragment grain = goodsTab(0);
        tap(grain, 2);
        ((EditText) cartRow(0).findViewById(R.id.edt_content)).setText("30");
        waitUntil(() -> text(R.id.tv_summation).equals("合计: 60.00"));
        CheckBox balance = home.findViewById(R.id.cb_use_balance), coins = home.findViewById(R.id.cb_use_xiquan);
        assertEquals("硒券抵扣 (20)", coins.getText().toString());
        // The balance offer is the smaller of total and balance: 60.0 here, then 200.0 once 4 rice
        // (180.00) raise the total to 240.00.
        assertEquals("余额抵扣 (60.0)", balance.getText().toString());
        tap(grain, 0);
        ((EditText) cartRow(0).findViewById(R.id.edt_content)).setText("4");
        waitUntil(() -> text(R.id.tv_summation).equals("合计: 240.00"));
        assertEquals("余额抵扣 (200.0)", balance.getText().toString());
        // The balance covers 200.00 of the 240.00 and the rest is paid in cash; the server balance
        // drops to 0 while coins stay at 20.
        balance.setChecked(true);
        settle("现金");
        click(waitForDialog("已收款"), "已收款");
        Dialog paid = waitForDialog("支付成功");
        assertNotNull(find(paid.getWindow().getDecorView(), "确定"));
        assertEquals(0.0, member("100001").getBalance(), 0.001);
        assertEquals(20, member("100001").getCoin_num());
        // the panel and the next deduction follow the balance the sale spent
        waitUntil(() -> text(R.id.tv_user_balance).equals("余额: 0.00"));
        tap(grain, 2);
        assertEquals("余额抵扣 (0.0)", balance.getText().toString());
        // At balance 0 the offer reads 0.0 and the box is hidden.
        assertEquals(View.GONE, balance.getVisibility());
    }

    @Test
    public void cashTopUpRaisesTheBalanceOnceReceived() {
        open();
        search("100001", "张伟");
        home.findViewById(R.id.btn_topup).performClick();
        // click returns the amount dialog that opens once "现金" is chosen from the top-up menu.
        Dialog amount = click(ShadowDialog.getLatestDialog(), "现金");
        click(amount, "确定");
        // An empty amount is refused with a toast and the dialog stays open.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(amount.isShowing());
        ((EditText) find(amount.getWindow().getDecorView(), EditText.class::isInstance)).setText("100");
        click(amount, "确定");
        click(waitForDialog("余额充值提交成功"), "已收款");
        // The server balance rises only after "已收款": 200 + 100 = 300, and the panel follows.
        waitUntil(() -> member("100001").getBalance() == 300.0);
        waitUntil(() -> text(R.id.tv_user_balance).equals("余额: 300.00"));
    }
}
