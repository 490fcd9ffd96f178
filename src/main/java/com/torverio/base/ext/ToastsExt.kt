package com.torverio.base.ext

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.torverio.base.utils.Toasts

/**
 * show message dialog
 * @receiver Activity
 * @param resId Int
 * @param title String?
 * @param positiveText String?
 * @param negativeText String?
 * @param onPositive QMUIDialogAction.ActionListener?
 * @param onNegative QMUIDialogAction.ActionListener?
 * @param showNegative Boolean
 * @return QMUIDialog
 */
inline fun Activity.message(
    @StringRes resId: Int,
    title: String? = "温馨提示",
    positiveText: String? = "确定",
    negativeText: String? = "取消",
    onPositive: QMUIDialogAction.ActionListener? = null,
    onNegative: QMUIDialogAction.ActionListener? = null,
    showNegative: Boolean = false
): QMUIDialog {
    // Resolves the string resource against this Activity first, so the dialog receives text, not
    // an id. Defaults match Toasts.message.
    return Toasts.message(
        this, getString(resId), title,
        positiveText,
        negativeText,
        onPositive,
        onNegative,
        showNegative
    )
}

/**
 * A null text is passed through unchanged as the dialog message.
 */
inline fun Activity.message(
    text: String?,
    title: String? = "温馨提示",
    positiveText: String? = "确定",
    negativeText: String? = "取消",
    onPositive: QMUIDialogAction.ActionListener? = null,
    onNegative: QMUIDialogAction.ActionListener? = null,
    showNegative: Boolean = false
): QMUIDialog {
    return Toasts.message(
        this,
        text,
        title,
        positiveText,
        negativeText,
        onPositive,
        onNegative,
        showNegative
    )
}

/**
 * Fragment.getString needs the fragment attached to a context and throws if it is not.
 */
inline fun Fragment.message(
    @StringRes resId: Int,
    title: String? = "温馨提示",
    positiveText: String? = "确定",
    negativeText: String? = "取消",
    onPositive: QMUIDialogAction.ActionListener? = null,
    onNegative: QMUIDialogAction.ActionListener? = null,
    showNegative: Boolean = false
): QMUIDialog {
    return Toasts.message(
        context, getString(resId), title,
        positiveText,
        negativeText,
        onPositive,
        onNegative,
        showNegative
    )
}

/**
 * Accepts any CharSequence, whereas the Activity text variant takes only String.
 */
inline fun Fragment.message(
    text: CharSequence?,
    title: String? = "温馨提示",
    positiveText: String? = "确定",
    negativeText: String? = "取消",
    onPositive: QMUIDialogAction.ActionListener? = null,
    onNegative: QMUIDialogAction.ActionListener? = null,
    showNegative: Boolean = false
): QMUIDialog {
    // context is null when the fragment is detached and is handed to the dialog builder as is.
    return Toasts.message(
        context,
        text,
        title,
        positiveText,
        negativeText,
        onPositive,
        onNegative,
        showNegative
    )

}

/**
 * show toast
 * @receiver Activity
 * @param resId Int
 * @param duration Int
 */
fun Activity.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // Pass Toast.LENGTH_LONG for the long form.
    Toasts.toast(this, getString(resId), duration)
}

/**
 * show toast
 * @receiver Activity
 * @param text String?
 * @param duration Int
 */
fun Activity.toast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    Toasts.toast(this, text, duration)
}

/**
 * show toast
 * @receiver View
 * @param resId Int
 * @param duration Int
 */
fun View.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
    // Uses the view's own context for both the string lookup and the toast.
    Toasts.toast(this.context, this.context.getString(resId), duration)
}

/**
 * show toast
 * @receiver View
 * @param text String?
 * @param duration Int
 */
fun View.toast(text: String?, duration: Int = Toast.LENGTH_SHORT) {
    Toasts.toast(this.context, text, duration)
}


/**
 * getString runs before Toasts.toast, so an unattached fragment throws here rather than passing a
 * null context.
 */
fun Fragment.toast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) = Toasts.toast(context, getString(resId), duration)

/**
 * show toast
 * @receiver Fragment
 * @param text String?
 * @param duration Int
 */
fun Fragment.toast(text: String?, duration: Int = Toast.LENGTH_SHORT) = Toasts.toast(context, text, duration)
