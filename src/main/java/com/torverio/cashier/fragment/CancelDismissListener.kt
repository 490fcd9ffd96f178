/*
 * Dialog action listener that just closes the dialog it is attached to, whichever action index was
 * tapped.
 */
package com.torverio.cashier.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * file: com.torverio.cashier.fragment.CancelDismissListener
 */
object CancelDismissListener : QMUIDialogAction.ActionListener {
	override fun onClick(dialog: QMUIDialog, index: Int) {
		dialog.dismiss()
	}
}
