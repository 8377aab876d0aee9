/*
 * One-shot receiver that runs the given action when the user unlocks the device.
 */
package com.calldorado.ui.aftercall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DeviceInteractableReceiver(
    private val onUserPresent: AftercallAction
): BroadcastReceiver() {

    /**
     * Other actions are ignored and leave the receiver registered.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == Intent.ACTION_USER_PRESENT) {
            try {
                context.unregisterReceiver(this)
            }
            catch (e: IllegalArgumentException) { /* Ignore */ }
            onUserPresent.invoke()
        }
    }
}
