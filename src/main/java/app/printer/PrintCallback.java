/*
 * Receives the outcome of a print job that sendJob hands to the printer. Success shows a toast.
 * Failure opens a confirm-only dialog on the application context; confirming it reopens the device
 * picker and then passes null to the caller's FailCallback. The failure callback therefore fires
 * only after the user taps the button, not when the job fails.
 */
package app.printer;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import vendor.pos.api.TaskCallback;

public final class PrintCallback implements TaskCallback {
    @Nullable
    final FailCallback callback;

    PrintCallback(@Nullable FailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSucceed() {
        Context context = PrinterManager.getContext(PrinterManager.INSTANCE);
        Toast.makeText(context, context != null ? context.getString(PrinterStrings.print_success) : null, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed() {
        Context context = PrinterManager.getContext(PrinterManager.INSTANCE);
        // Mask 212 is 128+64+16+4. It uses the default title and cancel text, drops the cancel
        // listener and sets showCancel to false, so only the re_connect button appears; the
        // message, confirm text and confirm listener are taken as given.
        DialogHelper.createDialog$default(
                DialogHelper.INSTANCE,
                PrinterManager.getAppContext(PrinterManager.INSTANCE),
                context != null ? context.getString(PrinterStrings.conn_fail) : null,
                null,
                context != null ? context.getString(PrinterStrings.re_connect) : null,
                null,
                new QMUIDialogAction.ActionListener() {

                    @Override
                    public final void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The picker is reopened before the caller hears of the failure, so the
                        // caller's handler runs while the picker is already showing.
                        PrinterManager.showPrinterDialog(PrinterManager.INSTANCE);
                        if (PrintCallback.this.callback != null)
                            PrintCallback.this.callback.onFail(null);
                    }
                },
                null,
                false,
                212,
                null
        );
    }
}
