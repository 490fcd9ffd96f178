/*
 * Application entry point: after the base initialisation it binds the printer service through
 * PrinterManager, and it hands the base app the shared AppConfig instance as its configuration.
 */
package com.torverio.cashier;

import app.printer.PrinterManager;
import com.torverio.base.BaseApp;
import com.torverio.base.api.IConfig;
import kotlin.jvm.internal.Intrinsics;

public final class App extends BaseApp {

    public App() {
    }

    @Override
    protected void init() {
        super.init();
        Intrinsics.checkExpressionValueIsNotNull(this.getApplicationContext(), "applicationContext");
        PrinterManager.INSTANCE.bindPrinterService(this);
    }

    @Override
    public IConfig config(){
        return AppConfig.instance;
    }

}
