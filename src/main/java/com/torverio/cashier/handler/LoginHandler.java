package com.torverio.cashier.handler;

import c.b.b.a.a.j_2;

import com.torverio.base.C;

/**
 * 类说明 ：响应 module 中跳转登录的调用
 */
public class LoginHandler implements j_2 {

    @Override
    public String getName() {
        return "login_register";
    }

    @Override
    public boolean onCall(c.b.b.a.a.a call) {
        String action = call.r();
        call.t();
        // Only the login action reports handled; every other action returns false.
        if (C.action_to_login.equals(action)){
            return true;
        }
        return false;
    }
}
