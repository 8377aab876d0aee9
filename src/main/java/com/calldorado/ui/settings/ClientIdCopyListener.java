/*
 * Long-press handler that copies the client ID to the clipboard as plain text labelled "ClientID"
 * and confirms with a short toast.
 */
package com.calldorado.ui.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ClientIdCopyListener implements View.OnLongClickListener {

    public final SettingsActivity activity;
    public final String clientId;

    public ClientIdCopyListener(SettingsActivity activity, String clientId) {
        this.activity = activity;
        this.clientId = clientId;
    }

    @Override
    public final boolean onLongClick(View view) {
        SettingsActivity sa = this.activity;
        // The activity's mContext is used both for the clipboard service and for the toast.
        ClipboardManager clipboard = (ClipboardManager) sa.mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("ClientID", clientId);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(sa.mContext, "Client ID is copied to clipboard", Toast.LENGTH_SHORT).show();
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // gesture.
        return true;
    }
}
