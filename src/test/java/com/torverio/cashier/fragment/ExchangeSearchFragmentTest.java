/*
 * Drives HomeActivity's exchange screen through the test API. A member is found by keyword,
 * exchange goods are tapped to open a count dialog, and results are checked on screen, in toasts
 * and on the server through api(). Each test starts with openExchange, which signs in and waits
 * for the three goods rows; closeHome tears the activity down after each test. tickets(uid) reads
 * a member's tickets back from the server, showing what an accepted or refused exchange really
 * changed.
 */
package com.torverio.cashier.fragment;

import static com.torverio.cashier.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.adapter.ExchangeGoodsListAdapter;
import com.torverio.cashier.model.Goods;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@Config(qualifiers = "w1280dp-h800dp-land")
public class ExchangeSearchFragmentTest extends ShopTestCase {
    private ActivityController<HomeActivity> home;
    private View screen;
    private RecyclerView goods, log;

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy(); // leaves RxBus, which outlives a test
    }

    /** Signs in, opens the exchange screen from its menu item and waits for the exchange goods. */
    private void openExchange() {
        logIn();
        home = home(1);
        Fragment exchange = screen(home, 1);
        screen = exchange.getView();
        log = screen.findViewById(R.id.recycler_view);
        // The goods list sits in a child fragment found by tag, while log is the screen's own
        // recycler_view, so both lists share an id but not a parent.
        goods = exchange.getChildFragmentManager().findFragmentByTag("ExchangeSearchFragment").getView().findViewById(R.id.recycler_view);
        waitUntil(() -> goods.getChildCount() == 3);
    }

    private void search(String keyword) {
        ((EditText) screen.findViewById(R.id.etc_search)).setText(keyword);
        screen.findViewById(R.id.btn_search).performClick();
        idle();
        // A blank keyword never shows the member panel, so only a real keyword waits for it.
        if (!keyword.isBlank()) waitUntil(() -> screen.findViewById(R.id.lay_user).isShown());
    }

    private void tapGoods(int position) {
        row(goods, position).performClick();
    }

    private static int tickets(String uid) {
        return api().find_user_by_keyword(uid, null, 1).blockingFirst().getData().getTickets_num();
    }

    @Test
    public void searchShowsTheMemberWithTheirLogAndClearForgetsThem() {
        openExchange();
        // Orders for two users are placed before searching; the searched member's log later shows
        // a single row.
        api().exchangeOrder("1", "[{\"goods_id\":\"101\",\"goods_num\":1}]", null).blockingFirst();
        api().exchangeOrder("2", "[{\"goods_id\":\"101\",\"goods_num\":1}]", null).blockingFirst();
        search(" ");
        assertFalse(screen.findViewById(R.id.lay_user).isShown());

        search("100001");
        assertEquals("张伟【100001】 13800000001 VIP会员 所属上级:  硒券: 20 余额: ￥200.00 工分: 35 粮票: 10", text(screen, R.id.tv_user_name,
                R.id.tv_phone, R.id.tv_user_type, R.id.tv_s_user_name, R.id.tv_integral, R.id.tv_balance, R.id.tv_works_num, R.id.tv_tickets_num));
        waitUntil(() -> log.getChildCount() == 1);
        assertEquals("富硒挂面 500g  2张粮票", rowText(log, 0, R.id.tv_goods_name, R.id.tv_sum));

        screen.findViewById(R.id.btn_clear).performClick();
        assertFalse(screen.findViewById(R.id.lay_user).isShown());
        assertEquals("", text(screen, R.id.etc_search));
        // After clear, the exchange button and a goods tap are both refused for lack of a member,
        // no dialog opens, and the server tickets stay at 10.
        screen.findViewById(R.id.btn_exchange).performClick();
        waitForToast("请先选择会员");
        tapGoods(0);
        assertEquals("请先选择用户", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(10, tickets("1"));
    }

    @Test
    public void exchangingGoodsLowersStockAndTicketsAndLogsIt() {
        openExchange();
        search("100001");
        tapGoods(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at 1, as the bounded-count test shows, so one increase asks for 2; the
        // 10 tickets used take the member from 12 to 2, on screen and on the server alike.
        dialog.findViewById(R.id.img_increase).performClick();
        dialog.findViewById(R.id.btn_ensure).performClick();
        waitForToast("兑换成功，使用10张粮票");
        assertEquals("8", rowText(goods, 1, R.id.tv_inventory));
        waitUntil(() -> text(screen, R.id.tv_tickets_num).equals("粮票: 2") && log.getChildCount() == 1);
        assertEquals("x2", rowText(log, 0, R.id.tv_goods_num));
        assertEquals(2, tickets("1"));
        // The server's own goods list confirms the stock change, not just the row on screen.
        assertEquals(8, ((Goods) api().exchangeIndexGoods(1).blockingFirst().getData().get(1)).goods_num);
    }

    @Test
    public void goodsTapsNeedAMemberAndStockAndTheCountIsBoundedAndARefusalKeepsTheStock() {
        openExchange();
        tapGoods(0);
        assertEquals("请先选择用户", ShadowToast.getTextOfLatestToast());
        search("100001");
        ((ExchangeGoodsListAdapter) goods.getAdapter()).getItem(0).goods_num = 0;
        tapGoods(0);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        tapGoods(2); // ShopNumDialog: from 1, not below 0 nor above 100
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.edt_content);
        assertEquals("1", count.getText().toString());
        // Two decreases from 1 stop at 0, so the lower bound holds.
        dialog.findViewById(R.id.img_decrease).performClick();
        dialog.findViewById(R.id.img_decrease).performClick();
        assertEquals("0", count.getText().toString());
        count.setText("100");
        dialog.findViewById(R.id.img_increase).performClick();
        // One combined string checks that an increase at 100 shows the maximum toast and leaves
        // the count at 100.
        assertEquals("超过可选最大值 100", ShadowToast.getTextOfLatestToast() + " " + count.getText());
        // Ensuring 100 closes the dialog, but the server refuses with an out-of-stock toast naming
        // the goods; the row's stock of 3 and the member's 12 tickets stay as they were.
        dialog.findViewById(R.id.btn_ensure).performClick();
        assertFalse(dialog.isShowing());
        waitForToast("保温杯 库存不足");
        assertEquals("3", rowText(goods, 2, R.id.tv_inventory));
        assertEquals(12, tickets("1"));
    }

    @Test
    public void workPointsArePreviewedThenExchangedAndAShortPreviewIsRefused() {
        openExchange();
        search("100001");
        screen.findViewById(R.id.btn_exchange).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        View decor = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The preview must read 30 points for 3 tickets, with its ForegroundColorSpans covering
        // exactly "30" and then "3".
        Spanned preview = (Spanned) findByText(decor, "当前有30个工分,可兑换3张粮票").getText();
        StringBuilder red = new StringBuilder();
        for (ForegroundColorSpan span : preview.getSpans(0, preview.length(), ForegroundColorSpan.class)) {
            red.append(preview, preview.getSpanStart(span), preview.getSpanEnd(span)).append('/');
        }
        assertEquals("30/3/", red.toString());

        findByText(decor, "确认兑换").performClick();
        waitForToast("兑换成功：30工分兑换3张粮票");
        // Worked numbers: 35 − 30 = 5 points and 12 + 3 = 15 tickets, matching on screen and on
        // the server.
        waitUntil(() -> text(screen, R.id.tv_works_num).equals("工分: 5"));
        assertEquals("粮票: 15", text(screen, R.id.tv_tickets_num));
        assertEquals(15, tickets("1"));

        Dialog confirmed = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's double-tap guard
        screen.findViewById(R.id.btn_exchange).performClick();
        waitForToast("工分不足10，不能兑换粮票");
        // With only 5 points the button is refused by a toast and no dialog opens, so the latest
        // dialog is still the one just confirmed.
        assertSame(confirmed, ShadowDialog.getLatestDialog());
    }
}
