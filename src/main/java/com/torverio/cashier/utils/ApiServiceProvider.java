/*
 * Lazily creates one ApiService from the base URL in AppConfig and keeps it in a static field for
 * later calls.
 */
package com.torverio.cashier.utils;

import com.torverio.base.utils.net.BNetEngine;
import com.torverio.cashier.AppConfig;

import retrofit2.Retrofit;

public final class ApiServiceProvider {

    public static final ApiServiceProvider instance = new ApiServiceProvider();
    private static ApiService apiService = null;

    private ApiServiceProvider() {
    }

    public final ApiService getApiService(){
        if(apiService == null){
            String url = AppConfig.instance.api_url();
            Retrofit retrofit = BNetEngine.INSTANCE.initRetrofit(url);
            // If initRetrofit returns null, null is returned and apiService stays null, so the
            // next call tries again.
            apiService = retrofit!=null?retrofit.create(ApiService.class):null;
        }
        return apiService;
    }
}
