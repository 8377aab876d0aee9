/*
 * Dialog button handler for MainActivity. actionType 0 stores 1 as the selected index and opens
 * the app settings; any other value calls restartApp.
 */
package com.ralrazo.tasks.agenda.activity;

import android.content.DialogInterface;

import com.ralrazo.tasks.agenda.helper.ContextKt;
import com.ralrazo.tasks.agenda.utils.Constant;

public final class MainActivityDialogListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final MainActivity activity;

    public MainActivityDialogListener(MainActivity mainActivity, int i) {

        this.actionType = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {

        MainActivity mainActivity = this.activity;

        switch (actionType) {

            case 0:
                // The index is stored before the app settings screen opens.
                Constant.Companion.setSelectedIndex(1);

                ContextKt.openAppSettings(mainActivity);
                return;
            default:

                mainActivity.restartApp();
                // If restartApp returns, throw null raises a NullPointerException, so this branch
                // never returns normally.
                throw null;
        }
    }
}
