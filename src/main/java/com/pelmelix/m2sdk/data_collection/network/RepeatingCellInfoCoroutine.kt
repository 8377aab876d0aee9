/*
 * Asks each telephony manager in the orchestrator for a fresh cell info update, then suspends for
 * intervalMillis, repeating until the coroutine is cancelled.
 */
package com.pelmelix.m2sdk.data_collection.network

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.pelmelix.m2sdk.business.models.PackageManagerHelper
import com.pelmelix.m2sdk.logger.M2SDKLogger
import kotlinx.coroutines.delay
import java.util.concurrent.Executors

@SuppressLint("MissingPermission")
class RepeatingCellInfoCoroutine(
    private val orchestrator: NetworkCollectionOrchestrator,
    private val intervalMillis: Long,
    private val context: Context
) {
    suspend fun run() {
        M2SDKLogger.logThreadScope(
            "M2SDK_STARTUP",
            "NetworkCollectionOrchestrator \n\t---- startRepeatingJob() --- mnsiDefaultScope "
        )
        // The loop has no exit; it stops only when cancellation reaches delay.
        while (true) {
            for (sub in orchestrator.telephonyManagers) {
                val slot = sub.key
                val manager = sub.value
                // requestCellInfoUpdate exists only from Android 10, so on older releases each
                // round just waits.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Permission is rechecked per slot each round, so a grant or revoke takes
                    // effect on the next pass; a RuntimeException falls back to
                    // PackageManagerHelper.
                    val permission = try {
                        context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    } catch (e: RuntimeException) {
                        PackageManagerHelper.checkPermission(
                            context.packageManager,
                            "getPackageManager(...)",
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    }
                    if (permission == PackageManager.PERMISSION_GRANTED) {
                        // Each request gets a newly created cached thread pool.
                        manager.requestCellInfoUpdate(
                            Executors.newCachedThreadPool(),
                            CellInfoListener(),
                        )
                    }
                }
            }
            delay(intervalMillis)
        }
    }

}
