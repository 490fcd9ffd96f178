/*
 * Shared stateless cancel action that only dismisses the dialog; createDialog uses it when
 * showCancel is set but no cancel listener is given.
 */
package app.printer;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class NegativeDismissListener implements QMUIDialogAction.ActionListener {
    public static final NegativeDismissListener INSTANCE = new NegativeDismissListener();

    @Override
    public final void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
