/*
 * Checks the settings tab, which the home screen opens from the tab extra 5. Its first info row
 * shows the software version label with 2.0.6, and tapping that row ends in a toast saying the app
 * is already the latest version.
 */
package com.torverio.cashier.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;
import com.torverio.cashier.activity.HomeActivity;
import com.torverio.cashier.widget.InfoItemView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SettingsFragmentTest extends ShopTestCase {
    @Test
    public void versionRowTapFindsNoNewVersion() {
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", 5);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // Polls until a fragment with tag main_menu_5 is present, because it may not be attached
        // right after setup.
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("main_menu_5") != null);
        SettingsFragment settings = (SettingsFragment) home.getSupportFragmentManager().findFragmentByTag("main_menu_5");
        ViewGroup container = settings.requireView().findViewById(R.id.lay_container);
        InfoItemView row = (InfoItemView) container.getChildAt(0);
        assertEquals("软件版本", row.getText().toString());
        assertEquals("2.0.6", row.getDetailText().toString());

        row.performClick();
        // The version check answers with a toast, so the test waits for the latest toast to carry
        // the already-latest message instead of asserting at once.
        waitUntil(() -> "当前已是最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
