/*
 * Builds QMUI message dialogs and shows Android toasts for a Context that may be null. `message`
 * sets the title and text, blocks dismissal by outside touch, optionally adds a negative button,
 * then adds a positive button and shows the dialog. `toast` creates and shows a new Toast on each
 * call.
 */
package com.torverio.base.utils

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object Toasts {
    /**
     * Each toast call overwrites this with the newest Toast.
     */
    private var toast: Toast? = null
    fun message(
        context: Context?,
        sequence: CharSequence?,
        title: String? = "温馨提示",
        positiveText: String? = "确定",
        negativeText: String? = "取消",
        onPositive: QMUIDialogAction.ActionListener? = null,
        onNegative: QMUIDialogAction.ActionListener? = null,
        showNegative: Boolean = false
    ): QMUIDialog {
        val builder = QMUIDialog.MessageDialogBuilder(context).setTitle(title).setMessage(sequence).setCanceledOnTouchOutside(false)
        // The negative action is added before the positive one, so it comes first among the
        // actions. When showNegative is false, negativeText and onNegative are ignored.
        if (showNegative) {
            if (onNegative == null)
                builder.addAction(0, negativeText) { dialog, _ -> dialog.dismiss() }
            else
                builder.addAction(0, negativeText, onNegative)
        }
        // With no listener, the button only dismisses the dialog.
        if (onPositive == null)
            builder.addAction(0, positiveText) { dialog, _ -> dialog.dismiss() }
        else
            builder.addAction(0, positiveText, onPositive)

        return builder.show()
    }

    /**
     * A null context gives null text, which is passed on as is.
     */
    fun toast(context: Context?, @StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) =
        toast(context, context?.getString(resId), duration)

    fun toast(context: Context?, text: String?, duration: Int = Toast.LENGTH_SHORT) {
        toast = Toast.makeText(context, text, duration)
        toast?.show()

    }
}
