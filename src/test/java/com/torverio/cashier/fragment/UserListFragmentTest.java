/*
 * Exercises the members tab behind the fourth main menu item. open(rows) logs in, opens the tab,
 * drains the main looper and waits until the adapter holds the expected row count. The tests cover
 * the month header and member count, and row contents: time, card number and an avatar image load.
 * They also cover a tap that opens the member's details, and paging, where binding the last rows
 * loads page 2 and pull-to-refresh goes back to page 1.
 */
package com.torverio.cashier.fragment;

import static com.torverio.cashier.activity.RecordTestViews.row;
import static com.torverio.cashier.activity.RecordTestViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.activity.UserDetailActivity;
import com.torverio.cashier.utils.ApiServiceProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

public class UserListFragmentTest extends ShopTestCase {
    private HomeActivity home;
    private View screen;
    private RecyclerView list;

    /** Opens the members through their MainMenu item and waits for the first page. */
    private void open(int rows) {
        logIn();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen = home.getSupportFragmentManager().findFragmentByTag("main_menu_3").requireView();
        list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
    }

    @Test
    public void listsMembersWithMonthHeaderAndCount() throws Exception {
        // a shop whose 王芳 has no card yet
        server.stop();
        Path seed = Files.createTempFile("seed", ".json");
        seed.toFile().deleteOnExit();
        Files.writeString(seed, Files.readString(Path.of("stubs/shopserver/seed.json")).replace("\"100003\"", "\"\""));
        System.setProperty("shopserver.seed", seed.toString());
        startServer();
        System.clearProperty("shopserver.seed");
        open(3);
        LocalDate today = LocalDate.now();
        // The header reads month, then year, e.g. 9月 2024年 for September 2024, built from today's
        // date.
        assertEquals(today.getMonthValue() + "月 " + today.getYear() + "年", text(screen, R.id.tv_time));
        assertEquals("3", text(screen, R.id.tv_user_count));
        View first = row(list, 0);
        assertEquals("王芳", text(first, R.id.tv_name));
        assertEquals("2024-09-09 09:09:09", text(first, R.id.tv_time));
        // The first row's card field is empty, matching the emptied number, while the other rows
        // show the prefixed card number.
        assertEquals("", text(first, R.id.tv_cardnum));
        assertEquals("会员卡号: 100002", text(row(list, 1), R.id.tv_cardnum));
        // A non-null Glide target tag on the avatar shows that an image load was started into that
        // view.
        assertNotNull(first.findViewById(R.id.img_avatar).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void tapOpensTheMembersDetails() {
        open(3);
        row(list, 1).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), next.getComponent().getClassName());
        // Row 1 is passed on as uid 2, a string extra.
        assertEquals("2", next.getStringExtra("uid"));

        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, next).setup().get();
        TextView card = detail.findViewById(R.id.tv_cardnum);
        // The details load asynchronously, so the test waits until the card text is filled before
        // checking it.
        waitUntil(() -> card.length() > 0);
        assertEquals("会员卡号: 100002", card.getText().toString());
        LinearLayout rows = detail.findViewById(R.id.lay_container);
        String[] values = {"李娜", "13800000002", "女", "示范路8号"};
        for (int i = 0; i < 4; i++) {
            assertEquals(values[i], text(rows.getChildAt(i), R.id.tv_value));
            // Each detail row shows its divider line except the fourth and last, whose line is
            // GONE.
            assertEquals(i == 3 ? View.GONE : View.VISIBLE, rows.getChildAt(i).findViewById(R.id.line).getVisibility());
        }
    }

    @Test
    public void loadMoreAndPullToRefreshRequestTheRightPages() throws Exception {
        logIn();
        // Adds nine members through the API, so the server holds 3 seeded plus 9, which is 12.
        for (int i = 1; i <= 9; i++) {
            ApiServiceProvider.instance.getApiService().addUserWithCardNum("20000" + i, "1390000000" + i).blockingFirst();
        }
        open(10);
        row(list, 9); // the last rows shown ask for page 2
        // Page 1 held 10 rows; page 2 adds the remaining 2, giving 12 rows and a count header of
        // 12.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("张伟", text(row(list, 11), R.id.tv_name));
        assertEquals("12", text(screen, R.id.tv_user_count));

        // The refresh listener is read from SwipeRefreshLayout's private mListener field, so
        // onRefresh can be called without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.refresh_layout))).onRefresh();
        // A refresh replaces the list with page 1 only, so the count drops back to 10, and row 0
        // is the last member added.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("1390000000" + 9, text(row(list, 0), R.id.tv_name));
    }
}
