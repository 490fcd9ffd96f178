package app.printer;

import android.content.Context;
import android.widget.Toast;

import vendor.pos.api.TaskCallback;

/**
 * Result of a connect attempt started by connect(); it is the only place that sets the connected
 * flag sendJob checks.
 */
public final class ConnectCallback implements TaskCallback {

    ConnectCallback() {
    }

    @Override
    public void onSucceed() {
        PrinterManager.setConnected(PrinterManager.INSTANCE, true);
        Context context = PrinterManager.getContext(PrinterManager.INSTANCE);
        Toast.makeText(context, context != null ? context.getString(PrinterStrings.connect_success) : null, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed() {
        PrinterManager.setConnected(PrinterManager.INSTANCE, false);
        Context context = PrinterManager.getContext(PrinterManager.INSTANCE);
        Toast.makeText(context, context != null ? context.getString(PrinterStrings.disconnect) : null, Toast.LENGTH_SHORT).show();
    }
}
