/*
 * Singleton that keeps printer state in static fields and drives the print flow.
 * bindPrinterService stores a context and binds the printer service; the ServiceConnection then
 * stores the PosPrinter binder. Choosing a device in the picker calls connect, whose
 * ConnectCallback sets the connected flag. sendJob hands work to the printer only when that flag
 * is set and the binder is present; otherwise it reopens the picker. Dialogs are built on the
 * context passed to withContext, while toasts and string lookups use the one passed to
 * bindPrinterService.
 */
package app.printer;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

import net.posprinter.service.PosprinterService;
import vendor.pos.api.PosPrinter;
import vendor.pos.api.PrintDataSource;
import vendor.pos.device.DeviceScanner;

/**
 * All state is static, so any context stored here lives as long as the class; the annotation
 * silences lint's warning about that.
 */
@SuppressLint("StaticFieldLeak")
public final class PrinterManager {

    public static final PrinterManager INSTANCE = new PrinterManager();

    /**
     * Null until the service binds and again after it disconnects; connect and sendJob test it
     * before use.
     */
    private static PosPrinter printer;
    private static Context appContext;
    private static Context context;
    /**
     * It is not cleared when the service disconnects, which is why sendJob also checks printer.
     */
    private static boolean connected;

    /**
     * Binding is asynchronous: printer stays null until onServiceConnected runs, and until then
     * connect() only shows a toast.
     */
    private static ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(@NonNull ComponentName componentName, @NonNull IBinder iBinder) {
            // The service's binder must itself implement PosPrinter, or this cast throws
            // ClassCastException.
            printer = (PosPrinter) iBinder;
            Log.e("myBinder", "connect");
            Context context = getContext(INSTANCE);
            Toast.makeText(context, context != null ? context.getString(PrinterStrings.init_success) : null, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onServiceDisconnected(@NonNull ComponentName componentName) {
            Log.e("myBinder", "disconnect");
            // Clearing the binder makes later connect calls fall back to the init-first toast.
            printer = null;
            Context context = getContext(INSTANCE);
            Toast.makeText(context, context != null ? context.getString(PrinterStrings.init_fail) : null, Toast.LENGTH_SHORT).show();
        }
    };

    private PrinterManager() {
    }

    /**
     * This bridge and the getters and setters below ignore their manager argument and act on the
     * static fields.
     */
    public static final void connect(PrinterManager manager, String deviceName) {
        manager.connect(deviceName);
    }

    @Nullable
    public static final Context getContext(PrinterManager manager) {
        return context;
    }

    @Nullable
    public static final Context getAppContext(PrinterManager manager) {
        return appContext;
    }

    public static final void showPrinterDialog(PrinterManager manager) {
        manager.showPrinterSelectDialog();
    }

    public static final void setPrinter(PrinterManager manager, PosPrinter printer) {
        PrinterManager.printer = printer;
    }

    public static final void setConnected(PrinterManager manager, boolean connected) {
        PrinterManager.connected = connected;
    }

    private void connect(String deviceName) {
        if (null != printer) {
            printer.connect(context, deviceName, new ConnectCallback());
        } else {
            // Mask 4 makes showToastResId$default replace the passed duration with 0, the value of
            // Toast.LENGTH_SHORT.
            DialogHelper.showToastResId$default(DialogHelper.INSTANCE, context, PrinterStrings.please_init_printer_first, 0, 4, null);
        }
    }

    @Nullable
    private List<String> getDevices() {
        return DeviceScanner.scan(context);
    }

    /**
     * Returns this so the call can be chained with bindPrinterService on INSTANCE.
     */
    public final PrinterManager withContext(@Nullable Context appContext) {
        PrinterManager.appContext = appContext;
        return this;
    }

    public final void bindPrinterService(@Nullable Context context) {
        // Stored before binding because the ServiceConnection callbacks read it through getContext
        // for their toasts; a null context is still stored, but nothing is bound.
        PrinterManager.context = context;
        Intent intent = new Intent(context, PosprinterService.class);
        if (context != null) {
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 如果失败或未连接，会直接执行 {@link FailCallback#onFail(Object)}
     *
     * @param dataSource - a job to send to printer
     * @param callback - a callback means fail
     */
    public final void sendJob(@Nullable PrintDataSource dataSource, @Nullable FailCallback callback) {
        // For example, after a successful connect followed by a service disconnect, connected is
        // still true but printer is null, so the else branch runs.
        if (connected && printer != null) {
            printer.sendJob(new PrintCallback(callback), dataSource);
        } else {
            // The failure is reported at once with a null tag, while the picker is still open.
            showPrinterSelectDialog();
            if (callback != null) callback.onFail(null);
        }
    }

    /**
     * 如果失败或未连接，会直接执行 {@link FailCallback#onFail(Object)}
     *
     * @param dataSource - a job to send to printer
     */
    public static void sendJob$default(PrinterManager manager, @Nullable PrintDataSource dataSource, FailCallback callback, int defaultMask, Object o) {
        // Bit 2 marks the callback as defaulted, so callers that pass mask 2 get no failure
        // notice.
        if ((defaultMask & 2) != 0) {
            callback = null;
        }
        manager.sendJob(dataSource, callback);
    }

    private void showPrinterSelectDialog() {
        List<String> devices = getDevices();
        QMUIDialog.CheckableDialogBuilder dialog = new QMUIDialog.CheckableDialogBuilder(PrinterManager.appContext);
        dialog.setTitle(PrinterStrings.please_select_printer);
        QMUIDialog.CheckableDialogBuilder builder = dialog;
        // One listener serves every row and maps the clicked index back into this same devices
        // list, so rows must be added in list order.
        DeviceClickListener listener = new DeviceClickListener(devices);
        // A null scan result still shows the titled picker, just with no rows.
        if (devices != null) {
            for (String s : devices) {
                builder.addItem(new DeviceItemFactory(s), listener);
            }
        }
        builder.show();
    }
}
