/*
 * Builds one plain text row for the printer picker, labelled with the device name given at
 * construction; PrinterManager creates one factory for each scanned device and pairs it with a
 * shared click listener.
 */
package app.printer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;

import org.jetbrains.annotations.NotNull;

public final class DeviceItemFactory implements QMUIDialog.MenuBaseDialogBuilder.ItemViewFactory {
    @Nullable final String deviceName;

    public DeviceItemFactory(@Nullable String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    @NotNull public final QMUIDialogMenuItemView.TextItemView createItemView(@NotNull Context context) {
        return new QMUIDialogMenuItemView.TextItemView(context, this.deviceName);
    }
}
