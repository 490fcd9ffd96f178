package com.torverio.cashier.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.torverio.cashier.R;
import com.torverio.cashier.ShopTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
