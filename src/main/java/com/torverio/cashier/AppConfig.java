package com.torverio.cashier;

import com.torverio.base.api.IConfig;

/**
 * Singleton with a private constructor. App.config returns this one instance.
 */
public final class AppConfig  implements IConfig {
    public static final AppConfig instance = new AppConfig();


    private AppConfig(){

    }
    @Override
    public String api_url() {
        return "https://mall.example/";
    }

    @Override
    public String buglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }
}
