/*
 * Receives the response body text from a successful OkNetUtils GET.
 */
package com.torverio.base.utils;

public interface SuccessCallBack {
    void onSuccess(String response);
}
