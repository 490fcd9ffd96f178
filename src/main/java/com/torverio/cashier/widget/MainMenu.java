/*
 * Builds one text item per title in code and switches screens through the hosting activity's
 * FragmentManager. selectTab repaints every item, then, only for a tab other than the current one,
 * hides the other tagged fragments and shows or adds the chosen one in a single transaction.
 * Fragments are found again by the tag main_menu_ plus index, so a screen opened once keeps its
 * state when switched away from.
 */
package com.torverio.cashier.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torverio.base.utils.UiUtils;
import com.torverio.cashier.R;
import com.torverio.cashier.fragment.ExchangeSearchFragment;
import com.torverio.cashier.fragment.IndexFragment;
import com.torverio.cashier.fragment.InventoryManageFragment;
import com.torverio.cashier.fragment.SettingsFragment;
import com.torverio.cashier.fragment.TopUpFragment;
import com.torverio.cashier.fragment.UserListFragment;

/**
 * The home screen's menu: one item per top-level screen. A tapped or selected item's screen is
 * shown in the activity's main_container; the screens already opened are kept, hidden.
 */
public class MainMenu extends LinearLayout {
    /**
     * Order fixes the index: title i is item i, tag main_menu_i and newScreen case i.
     */
    private static final String[] TITLES = {"收银", "兑换", "报名", "会员", "库存", "设置"};
    private static final String TAG = "main_menu_";
    /**
     * -1 means nothing is shown yet, so the first selectTab, even for tab 0, builds a transaction.
     */
    private int selected = -1;

    public MainMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < TITLES.length; i++) {
            TextView item = new TextView(context);
            item.setText(TITLES[i]);
            item.setTextSize(18);
            item.setGravity(Gravity.CENTER);
            final int tab = i;
            item.setOnClickListener(v -> selectTab(tab));
            // Each item is 64 dp high, e.g. 128 px at density 2.
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, UiUtils.dp2Px(context, 64)));
        }
    }

    /** Shows screen tab (0 is the sale screen). */
    public void selectTab(int tab) {
        // An index outside 0 to 5 falls back to 0 instead of throwing.
        if (tab < 0 || tab >= TITLES.length) {
            tab = 0;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            item.setBackgroundColor(i == tab ? ContextCompat.getColor(getContext(), R.color.menu_selected_color) : Color.TRANSPARENT);
            item.setTextColor(i == tab ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.color_text));
        }
        // A repeated tap still repaints the items but leaves the fragments as they are.
        if (tab == selected) {
            return;
        }
        selected = tab;
        // The cast requires the view to live in a FragmentActivity; any other context throws
        // ClassCastException.
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TITLES.length; i++) {
            Fragment shown = manager.findFragmentByTag(TAG + i);
            if (shown != null && i != tab) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = manager.findFragmentByTag(TAG + tab);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            // Added under its tag, so later calls find this fragment instead of creating a second
            // one.
            transaction.add(R.id.main_container, newScreen(tab), TAG + tab);
        }
        // commit runs asynchronously and throws IllegalStateException if called after the activity
        // has saved its state.
        transaction.commit();
    }

    /**
     * Any index other than 1 to 5 yields IndexFragment, the same as tab 0.
     */
    private static Fragment newScreen(int tab) {
        switch (tab) {
            case 1:
                return new ExchangeSearchFragment();
            case 2:
                return new TopUpFragment();
            case 3:
                return new UserListFragment();
            case 4:
                return new InventoryManageFragment();
            case 5:
                return new SettingsFragment();
            default:
                return new IndexFragment();
        }
    }
}
