/*
 * Checks which LoadSir page each list screen shows: loading, success, empty, error or to-login, as
 * requests to the local ShopServer start, succeed, come back empty or fail. It also checks how
 * those pages react to taps. The members list is reached by opening HomeActivity on tab 3, and the
 * balance log is opened directly. Every wait goes through waitUntil, because the answers come from
 * other threads. Counts such as 3, 10 and 12 follow the server's seeded members and the page size
 * that the assertions show.
 */
package com.torverio.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.torverio.base.BView;
import com.torverio.base.emptyview.callback.EmptyCallback;
import com.torverio.base.emptyview.callback.ErrorCallback;
import com.torverio.base.emptyview.callback.LoadingCallback;
import com.torverio.cashier.activity.BalanceLogActivity;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.activity.LoginActivity;
import com.torverio.cashier.fragment.UserListFragment;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.widget.MainMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;

import shopserver.ShopServer;

public class StatusPagesTest extends ShopTestCase {
    /**
     * Logs in first, since without a session the home screen goes to login. The tag main_menu_3 is
     * how HomeActivity names the tab 3 fragment, and the idle lets the fragment transaction run
     * before the lookup.
     */
    private UserListFragment members() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", 3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (UserListFragment) home.getSupportFragmentManager().findFragmentByTag("main_menu_3");
    }

    private static void waitForPage(LoadService<?> pages, Class<? extends Callback> page) {
        // Classes are compared by identity, since getCurrentCallback gives the class of the page
        // on show.
        waitUntil(() -> pages.getCurrentCallback() == page);
    }

    @Test
    public void aLoadingListShowsTheLoadingPageThenItsContent() {
        UserListFragment members = members();
        // Waiting for the three seeded members first makes the refresh start from a loaded list.
        waitUntil(() -> members.getAdapter().getItemCount() == 3);
        members.onRefresh();
        // The loading page is already current when onRefresh returns, before any answer has been
        // handled, so it is checked without idling.
        assertEquals(LoadingCallback.class, members.getLoadService().getCurrentCallback());
        waitForPage(members.getLoadService(), SuccessCallback.class);
        assertEquals("3", ((TextView) members.requireView().findViewById(R.id.tv_user_count)).getText().toString());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyPage() {
        logIn();
        BalanceLogActivity log = Robolectric.buildActivity(BalanceLogActivity.class).setup().get();
        waitForPage(log.getLoadService(), EmptyCallback.class);
    }

    @Test
    public void anUnreachableServerShowsTheErrorPageAndATapAsksForTheFirstPageAgain() {
        logIn();
        // The port is kept so the server can be started again on the same address that the app's
        // ApiService already points at.
        int port = URI.create(server.url()).getPort();
        server.stop();
        BalanceLogActivity log = Robolectric.buildActivity(BalanceLogActivity.class).setup().get();
        waitForPage(log.getLoadService(), ErrorCallback.class);
        server = ShopServer.start(port);
        logIn();
        // Tapping the shown error page, reached as child 1 of the load layout, asks for the first
        // page again. The restarted server answers with an empty log, so the empty page follows.
        log.getLoadService().getLoadLayout().getChildAt(1).performClick();
        waitForPage(log.getLoadService(), EmptyCallback.class);
    }

    @Test
    public void theToLoginPageLeadsToLoginOnce() {
        UserListFragment members = members();
        waitUntil(() -> members.getAdapter().getItemCount() == 3);
        HomeActivity home = (HomeActivity) members.requireActivity();
        ((MainMenu) home.findViewById(R.id.main_menu)).selectTab(5);
        shadowOf(Looper.getMainLooper()).idle();
        // The list has its own flags; the settings screen and home keep the defaults (toast and login).
        BView settings = (BView) home.getSupportFragmentManager().findFragmentByTag("main_menu_5");
        // For each screen the to-login page is shown and tapped once. Exactly one LoginActivity
        // start must follow, and the null from the second getNextStartedActivity shows that no
        // extra start was queued.
        for (BView screen : new BView[]{members, settings, home}) {
            screen.showToLogin();
            screen.getLoadService().getLoadLayout().getChildAt(1).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void theFirstPageReplacesTheListAndLaterPagesAppend() {
        logIn();
        // Adds 9 members to the 3 seeded ones, giving 12: a first page of 10 and a second page of
        // 2.
        for (int i = 0; i < 9; i++) {
            ApiServiceProvider.instance.getApiService().addUserWithCardNum("20000" + i, "1590000000" + i).blockingFirst();
        }
        UserListFragment members = members();
        waitUntil(() -> members.getAdapter().getItemCount() == 10);
        // Scrolling to the last loaded row loads the next page, which appends the remaining 2 rows
        // for a total of 12.
        members.getRecyclerView().scrollToPosition(9);
        waitUntil(() -> members.getAdapter().getItemCount() == 12);
        members.getRecyclerView().scrollToPosition(0);
        // The refresh reloads page 1, whose 10 rows replace all 12. Scrolling down again then
        // loads page 2 afresh rather than skipping it.
        members.onRefresh();
        waitForPage(members.getLoadService(), SuccessCallback.class);
        assertEquals(10, members.getAdapter().getItemCount());
        members.getRecyclerView().scrollToPosition(9);
        waitUntil(() -> members.getAdapter().getItemCount() == 12);
    }
}
