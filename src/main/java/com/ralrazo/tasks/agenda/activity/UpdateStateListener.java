/*
 * Listener for Play in-app update state. It logs download progress and, once the download
 * finishes, asks MainActivity's AppUpdateManager to complete the update.
 */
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
    public final void onStateUpdate(InstallState installState) {

        // Status 2 logs progress as "DOWNLOADING: <progress> <total>". Status 11 logs the download
        // and completes the update. Every other status is ignored.
        if (installState.installStatus() == 2) {
            long progress = installState.bytesDownloaded();
            long total = installState.totalBytesToDownload();
            // Both values are raw byte counts, not a percentage. For example, 5 MB of 20 MB logs
            // as "DOWNLOADING: 5242880 20971520".
            Log.e("UpdateDialog", "DOWNLOADING: " + progress + " " + total);
            return;
        }
        if (installState.installStatus() == 11) {
            Log.e("UpdateDialog", "DOWNLOADED: ");
            // completeUpdate starts installing the downloaded update, which restarts the app.
            this.activity.getAppUpdateManager().completeUpdate();
        }
    }
}
