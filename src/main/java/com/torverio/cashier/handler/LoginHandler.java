/*
 * CC component registered under the name login_register; its onCall accepts only the
 * C.action_to_login action and returns false for any other.
 */
package com.torverio.cashier.handler;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.IComponent;

import com.torverio.base.C;

/**
 * 类说明 ：响应 module 中跳转登录的调用
 */
public class LoginHandler implements IComponent {

    @Override
    public String getName() {
        return "login_register";
    }

    @Override
    public boolean onCall(CC call) {
        String action = call.getActionName();
        call.getCallId();
        // Calling equals on the constant means a null action name just returns false.
        if (C.action_to_login.equals(action)){
            return true;
        }
        return false;
    }
}
