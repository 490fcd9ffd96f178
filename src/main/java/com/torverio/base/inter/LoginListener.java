/*
 * Callbacks for the outcome of a login, success or error.
 */
package com.torverio.base.inter;

public interface LoginListener {
    void onLoginSuccess();

    void onLoginError();
}
