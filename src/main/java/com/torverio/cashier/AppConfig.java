package com.torverio.cashier;

import com.torverio.base.api.IConfig;

/**
 * Singleton with a private constructor. App.config returns this one instance.
 */
public final class AppConfig  implements IConfig {
    public static final AppConfig instance = new AppConfig();


    private AppConfig(){

    }
    /**
     * The shop server's address; the system property cashier.api_url points runs and tests at
     * another one.
     */
    @Override
    public String api_url() {
        return System.getProperty("cashier.api_url", "https://mall.example/");
    }

    @Override
    public String buglyAppId() {
        return "YOUR_BUGLY_APP_ID";
    }
}
