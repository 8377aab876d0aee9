/*
 * Dialog button handler that runs one of two actions on a stored activity, chosen by actionType.
 * The button index passed to onClick is ignored.
 */
package com.ralrazo.tasks.agenda.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralrazo.tasks.agenda.utils.Utils;

/**
 * The type of target must match actionType: 0 for SettingsActivity, 1 for ViewEventsActivity. A
 * mismatch throws ClassCastException in the cast.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int actionType;
    public final Object target;

    public DialogClickListener(Object obj, int i) {

        this.actionType = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {

        Object obj = this.target;
        // Any actionType other than 0 or 1 does nothing.
        switch (actionType) {

            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) obj;

                Intent intent = new Intent();
                // Opens the system App info screen through the activity's result launcher, so the
                // activity gets a result callback when the user comes back.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI carries this app's package name, which tells the settings screen
                // which app to show. The fragment part is null.
                intent.setData(Uri.fromParts("package", settingsActivity.getPackageName(), (String) null));
                settingsActivity.getActivityResultLauncher().launch(intent);
                return;
            case 1:
                ViewEventsActivity viewEventsActivity = (ViewEventsActivity) obj;

                // Wraps this activity in a CalendarSyncAction and hands it to
                // Utils.Companion.runInBackground.
                Utils.Companion.runInBackground(new CalendarSyncAction(2, viewEventsActivity, 1));
                return;
        }
    }
}
