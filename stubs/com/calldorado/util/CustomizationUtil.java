/* Stand-in for the after-call SDK's customization helper (the SDK's own build can't be had): sizes and its two-button dialogs. */
package com.calldorado.util;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class CustomizationUtil {
    public interface DialogCallback {
        void onPositive(Dialog dialog);
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** A dialog (not yet shown) whose positive button runs the callback and whose negative one closes it. */
    public static Dialog createDialog(Context context, String title, String message, String positiveText, String negativeText,
                                      DialogCallback callback) {
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, which) -> callback.onPositive(dialog[0]))
                .setNegativeButton(negativeText, null)
                .create();
        return dialog[0];
    }
}
