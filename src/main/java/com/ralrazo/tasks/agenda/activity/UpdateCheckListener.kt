/*
 * Reacts when a remote config fetch finishes, and when a launched activity returns. onComplete
 * copies UPDATE_TYPE and UPDATE_REQUIRED into the shared Constant fields. Then, if an update is
 * required and one is available, it calls MainActivity.startUpdate for "flexible" or manageUpdate
 * for "immediate". onActivityResult refreshes events only on RESULT_OK.
 */
package com.ralrazo.tasks.agenda.activity

import android.app.Activity
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.ralrazo.tasks.agenda.utils.Constant
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateCheckListener(val activity: MainActivity) : OnCompleteListener<Boolean>,
    ActivityResultCallback<ActivityResult> {
    override fun onComplete(task: Task<Boolean>) {
        // A failed fetch (offline) goes on with the values active before, else the code's defaults.
        if (!task.isSuccessful) {
            Log.d("UpdateDialog", "Config params update failed")
        } else {
            val modified = task.result
            Log.d("UpdateDialog", "Config params updated: $modified")
        }
            // This runs on success and on failure alike; activity.remoteConfig must already be
            // set, or the !! throws.
            Constant.viewMode=activity.remoteConfig!!.getString("UPDATE_TYPE")
            Constant.isEnabled=activity.remoteConfig!!.getBoolean("UPDATE_REQUIRED")
            Log.d("UpdateDialog", "Config params updated: 2 ${Constant.viewMode}  ${Constant.isEnabled}")
            if (Constant.isEnabled){
                // Only these two exact lowercase values act; any other UPDATE_TYPE starts nothing,
                // even when an update is required.
                if (Constant.viewMode == "flexible") {
                    // The update info arrives asynchronously, and only the success listener is
                    // attached, so a failed query starts no update.
                    activity.appUpdateManager.appUpdateInfo.addOnSuccessListener {
                        if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            activity.startUpdate()
                        }
                    }
                } else if (Constant.viewMode == "immediate") {
                    activity.appUpdateManager.appUpdateInfo.addOnSuccessListener {
                        if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            activity.manageUpdate()
                        }
                    }
                }
            }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Cancelled or failed results leave the events as they are.
        if (result.resultCode == Activity.RESULT_OK) {
            activity.refreshEvents()
        }
    }

}
