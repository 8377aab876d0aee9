/* Stand-in for the after-call SDK's debug-dialog keys (the SDK's own build can't be had): investigation timestamps kept in "investigation_prefs". */
package com.calldorado.ui.debug_dialog_items;

import android.content.Context;

public class DebugDialogConstants {
    public static void saveTimestamp(Context context, String key) {
        context.getSharedPreferences("investigation_prefs", Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public static void addInvestigationKey(Context context, String key) {
        saveTimestamp(context, key);
    }
}
