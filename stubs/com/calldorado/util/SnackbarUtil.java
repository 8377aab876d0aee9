/* Stand-in for the after-call SDK's snackbar helper (the SDK's own build can't be had): a short Material snackbar. */
package com.calldorado.util;

import android.app.Activity;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtil {
    public static void showSnackbar(Activity activity, View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
