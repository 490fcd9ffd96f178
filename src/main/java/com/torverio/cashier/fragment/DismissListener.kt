/*
 * Shared dialog action listener that only closes the dialog it belongs to, reused through one
 * companion instance.
 */
package com.torverio.cashier.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal class DismissListener : QMUIDialogAction.ActionListener {

    override fun onClick(dialog: QMUIDialog, index: Int) {

        dialog.dismiss()
    }

    companion object {
        val instance = DismissListener()
    }
}
