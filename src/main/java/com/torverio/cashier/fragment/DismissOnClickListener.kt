package com.torverio.cashier.fragment

import com.qmuiteam.qmui.widget.dialog.b_2
import com.qmuiteam.qmui.widget.dialog.c_2

/**
 * Holds no state, so one instance serves every dialog. It dismisses whichever index was clicked.
 */
internal object DismissOnClickListener : c_2.b_2 {
    override fun onClick(dialog: b_2, index: Int) = dialog.dismiss()
}
