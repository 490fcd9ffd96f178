/*
 * Checks the login screen against the local ShopServer. The right credentials finish it and start
 * HomeActivity, which then shows the admin's name. Missing or wrong input keeps it open with a
 * toast. The started HomeActivity is built by hand from the recorded intent, and toasts are
 * counted so each refused tap is seen to give exactly one message.
 */
package com.torverio.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginActivityTest extends ShopTestCase {
    @Test
    public void adminLogsInAndHomeShowsTheName() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phonenum)).setText("admin");
        ((EditText) login.findViewById(R.id.edt_code)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(login::isFinishing);

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        TextView adminName = home.findViewById(R.id.tv_admin_name);
        waitUntil(() -> "admin".contentEquals(adminName.getText()));
    }

    @Test
    public void emptyFieldsAreRefusedUnsentAndAWrongPasswordKeepsLoginOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The toast count before any tap is the base: the three taps must add exactly three
        // toasts.
        int shown = ShadowToast.shownToastCount();
        EditText user = login.findViewById(R.id.edt_phonenum), password = login.findViewById(R.id.edt_code);
        // With both fields empty the password prompt comes first. With only the password filled,
        // the user-name prompt follows.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.please_type_pwd), ShadowToast.getTextOfLatestToast());
        password.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.please_type_user_name), ShadowToast.getTextOfLatestToast());
        user.setText("admin");
        password.setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Extra looper time lets any later toast or screen start appear before the count and the
        // finishing state are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(shown + 3, ShadowToast.shownToastCount());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
