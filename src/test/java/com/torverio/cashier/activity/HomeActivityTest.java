/*
 * Checks the home screen in four ways. Each of the main menu's six items shows its fragment, and
 * logout asks for confirmation before ending the server session. Key presses from a scanner become
 * codes posted on the event bus, and back with no screen stacked sends the user to the launcher.
 * home logs in first so that the screen stays open, and withText finds dialog views by their
 * label.
 */
package com.torverio.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.fragment.ExchangeSearchFragment;
import com.torverio.cashier.fragment.IndexFragment;
import com.torverio.cashier.fragment.InventoryManageFragment;
import com.torverio.cashier.fragment.SettingsFragment;
import com.torverio.cashier.fragment.TopUpFragment;
import com.torverio.cashier.fragment.UserListFragment;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.widget.MainMenu;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class HomeActivityTest extends ShopTestCase {
    private HomeActivity home() {
        logIn();
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Searches depth first for the first TextView whose text equals the given text, and returns
     * null if there is none. For a view that isn't a ViewGroup, the loop ends at once.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void mainMenuShowsTheScreenOfEachItem() {
        HomeActivity home = home();
        MainMenu menu = home.findViewById(R.id.main_menu);
        Class<?>[] screens = {IndexFragment.class, ExchangeSearchFragment.class, TopUpFragment.class,
                UserListFragment.class, InventoryManageFragment.class, SettingsFragment.class};
        // Tabs are clicked from last to first, so every later fragment already exists when it is
        // checked. After each click, that tab and every later one are looked up by tag, and only
        // the clicked one may be visible.
        for (int tab = screens.length - 1; tab >= 0; tab--) {
            menu.getChildAt(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = tab; i < screens.length; i++) {
                Fragment screen = home.getSupportFragmentManager().findFragmentByTag("main_menu_" + i);
                assertTrue(screens[i].isInstance(screen));
                assertEquals(i == tab, screen.isVisible());
            }
        }
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionAndReturnsToLogin() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        assertTrue(withText(window, "确定要退出吗") != null);
        // Cancel only closes the dialog; the activity keeps running.
        withText(window, "取消").performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.findViewById(R.id.btn_logout).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出").performClick();
        waitUntil(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The server now asks for login again, so the session ended on the server and not just in
        // the app.
        assertTrue(ApiServiceProvider.instance.getApiService().salerAdminInfo().blockingFirst().needLogin());
    }

    /**
     * Collects every String posted on the bus with the qrcode tag, in order of arrival.
     */
    public static class Scans {
        final List<String> codes = new ArrayList<>();

        @Subscribe(tags = {@Tag("qrcode")})
        public void onScan(String code) {
            codes.add(code);
        }
    }

    @Test
    public void scannedCodesOf6Or18CharactersArePostedOnce() {
        HomeActivity home = home();
        Scans scans = new Scans();
        RxBus.get().register(scans);
        try {
            // Codes of 5, 6, 7 and 18 digits are typed; only the 6- and 18-digit ones may be
            // posted, each once.
            for (String code : new String[]{"12345", "100001", "1000011", "123456789012345678"}) {
                for (char c : (code + "\n").toCharArray()) {
                    // Digits map onto KEYCODE_0 to KEYCODE_9 by offset, so '7' gives KEYCODE_0 +
                    // 7; each code ends with Enter.
                    int key = c == '\n' ? KeyEvent.KEYCODE_ENTER : KeyEvent.KEYCODE_0 + c - '0';
                    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
                }
                // Lets 150 ms of main-looper time pass after each code, so any timed work
                // scheduled for that code runs before the next one is typed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
            }
        } finally {
            // Unregistering in finally takes the subscriber off the bus even if a key dispatch
            // throws.
            RxBus.get().unregister(scans);
        }
        assertEquals(List.of("100001", "123456789012345678"), scans.codes);
    }

    @Test
    public void backWithNoScreenOnTheStackGoesHome() {
        HomeActivity home = home();
        // Back does not finish the screen; it starts an intent with the home category, which is
        // recorded on the application's shadow.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
    }
}
