/*
 * Dialog row click handler: it dismisses the dialog, then connects to the device at the clicked
 * index of the scanned list.
 */
package app.printer;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import java.util.List;

final class DeviceClickListener implements DialogInterface.OnClickListener {
    @Nullable final List<String> list;

    DeviceClickListener(@Nullable List<String> list) {
        this.list = list;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A null list passes null as the device name.
        PrinterManager.connect(PrinterManager.INSTANCE, list != null ? list.get(which) : null);
    }
}
