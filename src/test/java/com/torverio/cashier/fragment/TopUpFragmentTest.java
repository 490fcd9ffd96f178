/*
 * Exercises the sign-up tab behind the third main menu item. Each test first calls open(), which
 * logs in, builds HomeActivity, taps the menu item and drains the main looper so the fragment is
 * attached. It then caches the list and both inputs and waits for the two seeded rows from the
 * test server. The tests check the listed rows and the button that starts the balance log. They
 * also check that an add sends trimmed values, clears the inputs and reloads the list, and that an
 * add missing a name or phone is refused. Every add goes through add().
 */
package com.torverio.cashier.fragment;

import static com.torverio.cashier.activity.RecordTestViews.row;
import static com.torverio.cashier.activity.RecordTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.BalanceLogActivity;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TopUpFragmentTest extends ShopTestCase {
    private HomeActivity home;
    private TopUpFragment screen;
    private RecyclerView list;
    private EditText name;
    private EditText phone;

    /** Opens sign-ups through its MainMenu item and waits for the seeded entries. */
    private void open() {
        logIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.main_menu)).getChildAt(2).performClick();
        // Runs queued main-thread work, including the fragment commit, so findFragmentByTag below
        // finds the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        screen = (TopUpFragment) home.getSupportFragmentManager().findFragmentByTag("main_menu_2");
        list = screen.requireView().findViewById(R.id.recycler_view);
        name = screen.requireView().findViewById(R.id.edt_name);
        phone = screen.requireView().findViewById(R.id.edt_phone);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    private void add() {
        // Advances the main looper's clock one second before each tap, so the add() calls within
        // one test are a second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.requireView().findViewById(R.id.btn_add).performClick();
    }

    @Test
    public void listsEntriesAndTheLogButtonOpensTheBalanceLog() {
        open();
        assertEquals("李娜", text(row(list, 0), R.id.tv_name));
        assertEquals("13800000002", text(row(list, 0), R.id.tv_phone));
        assertEquals("赵敏", text(row(list, 1), R.id.tv_name));

        screen.requireView().findViewById(R.id.btn_log).performClick();
        // Robolectric records started activities instead of launching them; the next recorded one
        // must be the balance log screen.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BalanceLogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void addingSendsTrimmedNameAndPhoneThenClearsAndReloads() {
        open();
        name.setText(" 周杰 ");
        phone.setText(" 13900000099 ");
        add();
        // Two seeded entries plus the new one give 3 rows, and the new entry is row 0, ahead of
        // the seeded ones.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周杰", text(row(list, 0), R.id.tv_name));
        assertEquals("13900000099", text(row(list, 0), R.id.tv_phone));
        // After a successful add, both inputs are emptied.
        assertEquals("", name.getText().toString());
        assertEquals("", phone.getText().toString());
    }

    @Test
    public void addingNeedsANameAndAPhone() {
        open();
        // With both fields empty, the name prompt is shown first; once a name is set, the missing
        // phone gives the phone prompt.
        add();
        assertEquals(screen.getString(R.string.please_type_real_name), ShadowToast.getTextOfLatestToast());
        name.setText("周杰");
        add();
        assertEquals(screen.getString(R.string.please_type_phone), ShadowToast.getTextOfLatestToast());
        // Asks the server directly: its total is still 2, so neither refused add reached it.
        assertEquals(2, ApiServiceProvider.instance.getApiService().entryList(1, null).blockingFirst().getTotal());
    }
}
