/*
 * Binds to an external printer service over AIDL and keeps its interface in a static field that
 * getPrinterService returns. bindPrinterService only starts the binding, and the service arrives
 * later through the shared ServiceConnection. getPrinterService therefore returns null until
 * onServiceConnected runs, and null again after onServiceDisconnected.
 */
package com.torverio.cashier.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import woyou.aidlservice.jiuiv5.IWoyouService;

public final class PrinterServiceManager {

    private static IWoyouService printerService;

    public static final PrinterServiceManager instance = new PrinterServiceManager();

    private PrinterServiceManager() {
    }

    /**
     * One connection object serves every bind call, so the same callbacks update the stored
     * service each time.
     */
    private static final ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onBindingDied(ComponentName name) {
            Log.d(getClass().getSimpleName(), "onBindingDied");
        }


        // Only logs; the stored service is left as it was.
        @Override
        public void onNullBinding(ComponentName name) {
            Log.d(getClass().getSimpleName(), "onNullBinding");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Stub.asInterface wraps the raw binder in the typed interface, as a proxy when the
            // service runs in another process.
            instance.setPrinterService(IWoyouService.Stub.asInterface(service));
            Log.d(getClass().getSimpleName(), "onServiceConnected");

        }


        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android keeps the binding after a disconnect and calls onServiceConnected again on
            // reconnect, so the service stays null only for that gap.
            instance.setPrinterService(null);
            Log.d(getClass().getSimpleName(), "onServiceDisconnected");
        }
    };

    public final IWoyouService getPrinterService() {
        return printerService;
    }

    public final void setPrinterService(IWoyouService printerService) {
        PrinterServiceManager.printerService = printerService;
    }

    public final void bindPrinterService(Activity activity) {
        Intent serviceIntent = new Intent();
        // Setting the package makes the intent explicit, which bindService requires on current
        // Android.
        serviceIntent.setPackage("woyou.aidlservice.jiuiv5");
        serviceIntent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
        // A null activity binds nothing and leaves the current service unchanged. The binding is the
        // application's, so it keeps no activity once that is destroyed.
        if (activity != null) {
            // BIND_AUTO_CREATE starts the service if it is not running and keeps it alive while
            // the binding lasts.
            activity.getApplicationContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        }
    }

}
