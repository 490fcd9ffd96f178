/*
 * Signs in through ShopTestCase, then calls OkNetUtils.get on the test server's user search with
 * k=100002. It waits for the callback, whose body must contain the matching member's name.
 */
package com.torverio.base.utils;

import static org.junit.Assert.assertTrue;

import com.torverio.cashier.ShopTestCase;

import org.junit.Test;

import java.util.HashMap;

public class OkNetUtilsTest extends ShopTestCase {
    @Test
    public void getSendsItsParametersAndHandsTheBodyOn() {
        logIn();
        HashMap<String, String> query = new HashMap<>();
        query.put("k", "100002");
        String[] body = new String[1];
        OkNetUtils.get(server.url() + "Erp/User/find_user_by_keyword", query, response -> body[0] = response);
        waitUntil(() -> body[0] != null);
        assertTrue(body[0], body[0].contains("李娜"));
    }
}
