/*
 * Checks the cashier record screen against orders seeded on the local ShopServer. The screen is
 * opened from the sale screen's record button and lists the orders of the chosen end day with a
 * count and a sum. It lets a completed order be refunded after a confirm dialog, and it prints a
 * day summary. open, pickEndDate and stateOnServer drive the screen and read the server. The print
 * tests borrow IndexFragmentTest's helpers to reset the printer and pick its device.
 */
package com.torverio.cashier.activity;

import static com.torverio.cashier.activity.RecordTestViews.row;
import static com.torverio.cashier.activity.RecordTestViews.tap;
import static com.torverio.cashier.activity.RecordTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.fragment.IndexFragmentTest;
import com.torverio.cashier.model.CashierRecord;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import net.posprinter.service.PosprinterService;

public class CashierRecordActivityTest extends ShopTestCase {
    private CashierRecordActivity screen;
    private RecyclerView list;

    /** Opens the records from the sale screen's record button and waits for its list and totals. */
    private void open(int rows) {
        // The home screen is built and idled so the record button exists. The intent that button
        // starts is then built into a CashierRecordActivity by hand, since Robolectric only
        // records it.
        logIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.btn_cashier_record).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CashierRecordActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(CashierRecordActivity.class, next).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        // Waits for both the rows and a filled count label, so that neither the list nor the
        // totals is checked before it is filled.
        waitUntil(() -> list.getAdapter().getItemCount() == rows && !shown(R.id.tv_total_count).isEmpty());
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void pickEndDate(LocalDate day, int rows) {
        screen.findViewById(R.id.tv_end_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from zero while LocalDate's run from 1 to 12, hence the minus one:
        // for March the picker gets 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    private String stateOnServer(String number) {
        // Reads page 1 of the orders from the server, with both filters null, and returns the
        // state of the order with the given number. A number that isn't found fails with that
        // number as the message.
        for (CashierRecord r : ApiServiceProvider.instance.getApiService().orders(1, null, null).blockingFirst().getData()) {
            if (r.getOrder_number().equals(number)) return r.getOrder_state();
        }
        throw new AssertionError(number);
    }

    @Test
    public void showsTodaysOrdersWithTotals() {
        open(2);
        // The end date defaults to today, in the ISO form that LocalDate.toString gives.
        assertEquals(LocalDate.now().toString(), shown(R.id.tv_end_time));
        assertEquals("总数量: 2", shown(R.id.tv_total_count));
        // Today's two orders sum to 159.00; the first row is the 70.00 cash order, and the other
        // order makes up the 89.00 that the refund test leaves.
        assertEquals("总金额：¥159.00", shown(R.id.tv_total_summation));
        View first = row(list, 0);
        assertEquals("富硒大米 5kg", text(first, R.id.tv_goods_name));
        assertEquals("70.00", text(first, R.id.tv_real_pay));
        assertEquals("张伟", text(first, R.id.tv_member_name));
        assertEquals("现金", text(first, R.id.tv_pay_way));
        assertEquals("已完成", text(first, R.id.tv_order_state));
    }

    @Test
    public void endDatePickerChangesListAndTotals() {
        open(2);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pickEndDate(yesterday, 2);
        // Both days have two orders, so the row wait in pickEndDate passes at once; the 75.00 sum
        // is what shows that yesterday's answer has arrived.
        waitUntil(() -> shown(R.id.tv_total_summation).equals("总金额：¥75.00"));
        assertEquals(yesterday.toString(), shown(R.id.tv_end_time));
        assertEquals("富硒绿茶 250g", text(row(list, 0), R.id.tv_goods_name));
    }

    @Test
    public void refundAsksThenMarksTheRowAndTheServerRefunds() {
        open(2);
        View first = row(list, 0);
        String number = text(first, R.id.tv_order_num);
        first.findViewById(R.id.tv_refund).performClick();
        // tap presses the dialog button with the given text, here the confirm button.
        tap(ShadowDialog.getLatestDialog(), "确定");
        waitUntil(() -> "已退款".equals(text(row(list, 0), R.id.tv_order_state)));
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // The server's own state is read as well, so the mark on the row is known to be more than
        // a change on screen.
        assertEquals("已退款", stateOnServer(number));
        // the list and the totals are fetched again: only the order left counts
        waitUntil(() -> shown(R.id.tv_total_summation).equals("总金额：¥89.00"));
        assertEquals("总数量: 1", shown(R.id.tv_total_count));
        assertEquals("已退款", text(row(list, 0), R.id.tv_order_state));
        // the refund button shows only on completed orders
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_refund).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_operate_nothing).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_refund).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_operate_nothing).getVisibility());
    }

    @Test
    public void printSendsTheDaySummaryOfCompletedOrders() throws Exception {
        // Starts from a fresh printer state through IndexFragmentTest, whose helpers also pick the
        // device below.
        IndexFragmentTest.resetDevices();
        logIn();
        // Refunds every POS-paid order first, so the printed summary holds only cash orders and no
        // POS line.
        for (CashierRecord r : ApiServiceProvider.instance.getApiService().orders(1, null, null).blockingFirst().getData()) {
            if (r.getPay_type().equals("pos_pay")) ApiServiceProvider.instance.getApiService().orderRefund(r.getOrder_number()).blockingFirst();
        }
        open(2);
        screen.findViewById(R.id.btn_print).performClick();
        // The first print tap opens the device dialog, and the device is picked there. The job
        // count taken after the pause is the base for the second tap.
        IndexFragmentTest.click(IndexFragmentTest.waitForDialog(PosprinterService.DEVICE), PosprinterService.DEVICE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-tap lock
        int jobs = PosprinterService.jobs().size();

        screen.findViewById(R.id.btn_print).performClick();
        assertEquals(jobs + 1, PosprinterService.jobs().size());
        // Each job is raw bytes and is decoded as GBK, so its Chinese text can be matched.
        String job = new String(PosprinterService.jobs().get(jobs), "GBK");
        assertTrue(job, job.contains("示范门店"));
        assertTrue(job, job.contains("富硒大米 5kg    70.00    现金"));
        // Refunded orders are left out: there is no line for that item and no POS subtotal, and
        // the total counts only the single 70.00 cash order.
        assertFalse(job, job.contains("富硒菜籽油"));
        assertTrue(job, job.contains("消费现金: 70.00"));
        assertFalse(job, job.contains("POS:"));
        assertTrue(job, job.contains("总计:1 总金额：70.00"));
    }

    @Test
    public void printWithNoOrdersShowsNoDataToPrint() {
        open(2);
        // Ten days back has no orders, so the list empties and print has nothing to send.
        pickEndDate(LocalDate.now().minusDays(10), 0);
        screen.findViewById(R.id.btn_print).performClick();
        assertEquals(screen.getString(R.string.no_data_to_print), ShadowToast.getTextOfLatestToast());
    }
}
