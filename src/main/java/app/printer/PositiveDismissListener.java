/*
 * Shared stateless confirm action that only dismisses the dialog; createDialog falls back to it
 * whenever no confirm listener is supplied.
 */
package app.printer;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class PositiveDismissListener implements QMUIDialogAction.ActionListener {
    public static final PositiveDismissListener INSTANCE = new PositiveDismissListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
