package com.pelmelix.m2sdk.data_collection.network

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import com.pelmelix.m2sdk.business.models.PackageManagerHelper
import com.pelmelix.m2sdk.logger.M2SDKLogger

class AddSubscriptionListenerCoroutine(private val orchestrator: NetworkCollectionOrchestrator) {
    suspend fun run() {
        // Only the first call creates a listener; every later call returns here.
        if (orchestrator.subscriptionsListener != null) return

        M2SDKLogger.logThreadScope(
            "M2SDK_STARTUP",
            "NetworkCollectionOrchestrator \n\taddSubscriptionChangeListener() "
        )

        val sl = SubscriptionsChangedListener(orchestrator)
        // The listener is stored before the permission check and cleared again below
        // Android 9 if the permission is denied, so a later call can retry.
        orchestrator.subscriptionsListener = sl
        // Below Android 9 the listener is only added with READ_PHONE_STATE granted
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            val context = orchestrator.context
            val permission = try {
                context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
            } catch (e: RuntimeException) {
                PackageManagerHelper.checkPermission(
                    context.packageManager,
                    "getPackageManager(...)",
                    context,
                    Manifest.permission.READ_PHONE_STATE
                )
            }
            if (permission == PackageManager.PERMISSION_GRANTED) {
                orchestrator.subscriptionManager?.addOnSubscriptionsChangedListener(sl)
            } else {
                orchestrator.subscriptionsListener = null
            }
        } else {
            // If subscriptionManager is null, no listener is registered.
            orchestrator.subscriptionManager?.addOnSubscriptionsChangedListener(sl)
        }
    }
}
