package com.torverio.cashier.activity

import com.qmuiteam.qmui.widget.dialog.b_2
import com.qmuiteam.qmui.widget.dialog.c_2

/**
 * A stateless shared listener that only closes the dialog, used for the cancel action.
 */
internal object DismissListener : c_2.b_2 {
    override fun onClick(dialog: b_2, index: Int) {
        dialog.dismiss()
    }
}
