package com.ralrazo.tasks.agenda.activity;

import android.util.Log;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class UpdateStateListener implements InstallStateUpdatedListener {

    public final MainActivity activity;

    public UpdateStateListener(MainActivity mainActivity) {

        this.activity = mainActivity;
    }

    @Override // com.google.android.play.core.install.InstallStateUpdatedListener
    public final void a(Object obj) {

        InstallState installState = (InstallState) obj;
        int i = MainActivity.DEFAULT_MODE;
        // Status 2 logs progress as "DOWNLOADING: <progress> <total>". Status 11 logs the download
        // and calls a() on the update manager. Every other status is ignored.
        if (installState.c() == 2) {
            long progress = installState.a();
            long total = installState.e();
            Log.e("UpdateDialog", androidx.compose.foundation.text.modifiers.a_2.v("DOWNLOADING: ", " ", progress).append(total).toString());
            return;
        }
        if (installState.c() == 11) {
            Log.e("UpdateDialog", "DOWNLOADED: ");
            this.activity.getAppUpdateManager().a();
        }
    }
}
