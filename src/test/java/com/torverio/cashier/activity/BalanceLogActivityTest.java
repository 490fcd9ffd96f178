/*
 * Checks the balance log screen's search. Two cash top-ups are made and marked paid through the
 * API, and the activity lists them newest first with a count and a sum. The search box then
 * narrows both the list and the totals to the server's answer. open prepares the data and waits
 * for both rows. search types a keyword, taps search, and waits until the count label shows the
 * expected text.
 */
package com.torverio.cashier.activity;

import static com.torverio.cashier.activity.RecordTestViews.row;
import static com.torverio.cashier.activity.RecordTestViews.text;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torverio.base.emptyview.callback.EmptyCallback;
import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BalanceLogActivityTest extends ShopTestCase {
    private BalanceLogActivity screen;
    private RecyclerView list;

    /** Tops up 张伟 30.00 then 李娜 20.50 (cash, received), then opens the balance log. */
    private void open() {
        logIn();
        ApiService api = ApiServiceProvider.instance.getApiService();
        // The data returned by each top-up is passed straight to topUpOrderPayComplete, so the
        // top-up counts as paid before the screen opens.
        api.topUpOrderPayComplete(api.balanceTopup("1", "30", "cash_pay").blockingFirst().getData()).blockingFirst();
        api.topUpOrderPayComplete(api.balanceTopup("2", "20.5", "cash_pay").blockingFirst().getData()).blockingFirst();
        screen = Robolectric.buildActivity(BalanceLogActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    private String shown(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void search(String keyword, String count) {
        ((EditText) screen.findViewById(R.id.edt_search)).setText(keyword);
        screen.findViewById(R.id.btn_search).performClick();
        // The count label is the sign that the answer has been applied; the sum and the rows are
        // checked after it.
        waitUntil(() -> shown(R.id.tv_total_count).equals(count));
    }

    @Test
    public void searchSendsTheTrimmedKeywordAndListAndTotalsFollow() {
        open();
        assertEquals("总数量: 2", shown(R.id.tv_total_count));
        assertEquals("总金额：¥50.50", shown(R.id.tv_total_summation));
        // Row 0 is the second top-up, so the list is newest first; 30 plus 20.5 gives the 50.50
        // total.
        assertEquals("李娜", text(row(list, 0), R.id.tv_name));
        assertEquals("20.50", text(row(list, 0), R.id.tv_amount));
        assertEquals("现金", text(row(list, 0), R.id.tv_pay_way));

        // The spaces around the keyword are trimmed before it is sent, so it matches exactly one
        // member, and the sum drops to 30.00.
        search(" 张伟 ", "总数量: 1");
        assertEquals("总金额：¥30.00", shown(R.id.tv_total_summation));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("13800000001", text(row(list, 0), R.id.tv_phone));
    }

    @Test
    public void searchWithNoMatchEmptiesListAndTotals() {
        open();
        search("王芳", "总数量: 0");
        assertEquals("总金额：¥0.00", shown(R.id.tv_total_summation));
        assertEquals(0, list.getAdapter().getItemCount());
        // With no rows left, the screen switches to the empty page.
        assertEquals(EmptyCallback.class, screen.getLoadService().getCurrentCallback());
    }
}
