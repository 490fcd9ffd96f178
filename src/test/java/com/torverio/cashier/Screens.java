package com.torverio.cashier;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.utils.ApiService;
import com.torverio.cashier.utils.ApiServiceProvider;
import com.torverio.cashier.widget.MainMenu;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Test helpers for screens: open a menu screen, read views and rows, wait for a toast. */
public final class Screens {
    private Screens() {
    }

    /** Starts HomeActivity and selects menu item tab; the caller destroys it when done. */
    public static ActivityController<HomeActivity> home(int tab) {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().<MainMenu>findViewById(R.id.main_menu).selectTab(tab);
        idle();
        return home;
    }

    /** The app's own client, signed in by ShopTestCase.logIn(). */
    public static ApiService api() {
        return ApiServiceProvider.instance.getApiService();
    }

    public static Fragment screen(ActivityController<HomeActivity> home, int tab) {
        return home.get().getSupportFragmentManager().findFragmentByTag("main_menu_" + tab);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views ids under root, joined by spaces. */
    public static String text(View root, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) texts.append(texts.length() > 0 ? " " : "").append(((TextView) root.findViewById(id)).getText());
        return texts.toString();
    }

    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String rowText(RecyclerView list, int position, int... ids) {
        return text(row(list, position), ids);
    }

    public static void waitForToast(String text) {
        ShopTestCase.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first TextView under view that shows text. */
    public static TextView findByText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
