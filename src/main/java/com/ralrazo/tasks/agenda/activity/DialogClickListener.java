package com.ralrazo.tasks.agenda.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ralrazo.tasks.agenda.utils.Utils;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.vungle.ads.internal.presenter.NativeAdPresenter;

/**
 * The type of target must match actionType: 0 for SettingsActivity, 1 for ViewEventsActivity, 2
 * for DeviceAuthDialog, 3 for LoginManager, and anything else for NativeAdPresenter. A mismatch
 * throws ClassCastException in the cast.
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
        switch (actionType) {

            case 0:
                int i2 = SettingsActivity.defaultFlag;
                SettingsActivity settingsActivity = (SettingsActivity) obj;

                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A "package" URI with this app's name and no fragment opens the details screen
                // for this app.
                intent.setData(Uri.fromParts("package", settingsActivity.getPackageName(), (String) null));
                settingsActivity.activityResultLauncher.b(intent);
                return;
            case 1:
                int i3 = ViewEventsActivity.defaultValue;
                ViewEventsActivity viewEventsActivity = (ViewEventsActivity) obj;

                // The action is handed to runInBackground instead of running inside the click
                // callback.
                Utils.Companion.runInBackground(new ActivityAction(2, viewEventsActivity, 1));
                return;
            case 2:

                DeviceAuthDialog.q((DeviceAuthDialog) obj, dialogInterface, i);
                return;
            case 3:

                LoginButton.LoginClickListener.a((LoginManager) obj, dialogInterface, i);
                return;
            default:

                NativeAdPresenter.a((NativeAdPresenter) obj, dialogInterface, i);
                return;
        }
    }
}
