/*
 * Stand-in for the after-call SDK's confirm dialog (the SDK's own build can't be had): built, it shows itself with
 * a title, a message, a cancel and a confirm button in the given colours; confirm runs the listener.
 */
package com.calldorado.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class ConfirmDialog {
    public interface Listener {
        void onConfirm();

        /** Keys on the dialog, or null for the usual ones. */
        default DialogInterface.OnKeyListener keyListener() {
            return null;
        }
    }

    public final AlertDialog dialog;

    public ConfirmDialog(Activity activity, String title, String message, String cancelText, String confirmText,
                         int cancelColor, int confirmColor, Listener listener) {
        dialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, (d, which) -> listener.onConfirm())
                .setOnKeyListener(listener.keyListener())
                .show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(confirmColor);
    }
}
