package app.printer;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

/**
 * lastToast keeps only the most recent toast; each call replaces it.
 */
public final class DialogHelper {
    private static Toast lastToast;

    public static final DialogHelper INSTANCE = new DialogHelper();

    private DialogHelper() {
    }

    /**
     * Replaces the arguments flagged in defaultMask with their defaults.
     *
     * @see #createDialog(Context, String, String, String, String, QMUIDialogAction.ActionListener, QMUIDialogAction.ActionListener, boolean)
     */
    public static QMUIDialog createDialog$default(
            DialogHelper helper,
            @Nullable Context context,
            @Nullable String message,
            @Nullable String title,
            @Nullable String confirmText,
            @Nullable String cancelText,
            @Nullable QMUIDialogAction.ActionListener confirmListener,
            @Nullable QMUIDialogAction.ActionListener cancelListener,
            boolean showCancel,
            int defaultMask,
            Object o
    ) {
        // Each bit of defaultMask flags one argument after helper, with context as 1 and message
        // as 2. For example 212 = 0x80|0x40|0x10|0x04 resets showCancel, cancelListener,
        // cancelText and title.
        if ((defaultMask & 4) != 0) {
            title = "\u6e29\u99a8\u63d0\u793a";
        }
        if ((defaultMask & 8) != 0) {
            confirmText = "\u786e\u5b9a";
        }
        if ((defaultMask & 0x10) != 0) {
            cancelText = "\u53d6\u6d88";
        }
        if ((defaultMask & 0x20) != 0) {
            confirmListener = null;
        }
        if ((defaultMask & 0x40) != 0) {
            cancelListener = null;
        }
        if ((defaultMask & 0x80) != 0) {
            showCancel = false;
        }
        return helper.createDialog(context, message, title, confirmText, cancelText, confirmListener, cancelListener, showCancel);
    }

    /**
     * Replaces the duration with 0 when flagged in defaultMask.
     *
     * @see #showToastResId(Context, int, int)
     */
    public static void showToastResId$default(
            DialogHelper helper,
            @Nullable Context context,
            @StringRes int position,
            int duration,
            int defaultMask,
            Object o
    ) {
        // Mask 4 flags duration (context is 1, position is 2); 0 equals Toast.LENGTH_SHORT.
        if ((defaultMask & 4) != 0) {
            duration = 0;
        }
        helper.showToastResId(context, position, duration);
    }

    /**
     * @param showCancel - 是否显示取消按钮
     * @param context - a context used to create {@link QMUIDialog}
     * @param message - a message to display
     * @param title - a title to display
     * @param confirmText - a confirm text to display
     * @param cancelText - a cancel text to display
     * @param cancelListener - a listener of canceling
     * @param confirmListener - a listener of confirming
     * @return QMUIDialog
     */

    public final QMUIDialog createDialog(
            @Nullable Context context,
            @Nullable String message,
            @Nullable String title,
            @Nullable String confirmText,
            @Nullable String cancelText,
            @Nullable QMUIDialogAction.ActionListener confirmListener,
            @Nullable QMUIDialogAction.ActionListener cancelListener,
            boolean showCancel
    ) {
        // Actions are added cancel first, then confirm. A null listener falls back to one that
        // only dismisses.
        QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title);
        dialog.setMessage(message);
        // Touching outside does not close the dialog, so one of its buttons must be used.
        QMUIDialogBuilder builder = dialog.setCanceledOnTouchOutside(false);
        if (showCancel) {
            if (cancelListener == null) {
                builder.addAction(0, cancelText, NegativeDismissListener.INSTANCE);
            } else {
                builder.addAction(0, cancelText, cancelListener);
            }
        }
        if (confirmListener == null) {
            builder.addAction(0, confirmText, PositiveDismissListener.INSTANCE);
        } else {
            builder.addAction(0, confirmText, confirmListener);
        }
        return builder.show();
    }

    /**
     * @param context - a context used to create {@link Toast}
     * @param position - string resource id
     * @param duration - toast duration
     */
    public final void showToastResId(
            @Nullable Context context,
            @StringRes int position,
            int duration
    ) {
        // With no context the text stays null, and showToast is still called.
        String text;
        if (context != null) {
            text = context.getString(position);
        } else {
            text = null;
        }
        showToast(context, text, duration);
    }

    /**
     * @param context - a context used to create {@link Toast}
     * @param text - a message to display
     * @param duration - toast duration
     */
    public final void showToast(Context context, String text, int duration) {
        lastToast = Toast.makeText(context, text, duration);
        if (lastToast != null)
            lastToast.show();
    }
}
