/*
 * Runs a Quabebex measurement whenever an activity comes to the foreground while the adapter is
 * started. onInitialize reads the trigger and single-measurement flag from extras; onStart
 * registers the lifecycle listener and onStop removes it. Each foreground run passes success and
 * error callbacks to a new measurement manager, and a success can stop later runs.
 */
package io.bravovia.adapters.quabebex

import android.app.Activity
import android.content.Context
import com.quabebex.client.TgSdkLocationTrigger
import com.quabebex.client.TgSdkMeasurementManager
import io.bravovia.BravoviaLog
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.models.Extras
import io.bravovia.partners.ConsentPartnerAdapter

/**
 * Partner adapter that runs a Quabebex measurement each time the app comes to the foreground,
 * once the partner is started.
 */
class QuabebexAdapter : ConsentPartnerAdapter("quabebex", "Quabebex", "3.0.1.1756.1") {

    companion object {

        private const val EXTRA_TRIGGER = "trigger"
        private const val EXTRA_MEASURE_ONCE = "measureOnce"
    }

    override val consentConfig = QuabebexConsent

    private var trigger: TgSdkLocationTrigger? = null
    /**
     * Only an explicit true enables single-measurement mode; null or false measure on every
     * foreground.
     */
    private var measureOnce: Boolean? = null
    /**
     * Set only on success and never reset.
     */
    private var measured: Boolean = false

    private val activityListener = object : ActivityLifecycle.Listener {

        override fun onForeground(activity: Activity) {
            executeMeasurement(activity)
        }
    }

    /**
     * Shares the adapter's lock with onMeasurementSuccess, so the check and the write of measured
     * don't interleave.
     */
    @Synchronized
    private fun executeMeasurement(activity: Activity) {
        // Skip once a measurement succeeded when only a single one is wanted
        if (measured && measureOnce == true) {
            return
        }

        // Missing or unrecognised trigger extras fall back to CURRENT_LOCATION.
        val trigger = trigger ?: TgSdkLocationTrigger.CURRENT_LOCATION

        BravoviaLog.v("Quabebex SDK is making a measurement with trigger: $trigger")

        val measurementManager = TgSdkMeasurementManager(activity)
        measurementManager.executeMeasurement(
            trigger.ordinal,
            ::onMeasurementSuccess,
            ::onMeasurementError
        )
    }

    /**
     * valueOf throws on a name with no exactly matching constant, including case differences;
     * runCatching turns that into null.
     */
    private fun getTrigger(value: String): TgSdkLocationTrigger? =
        runCatching { TgSdkLocationTrigger.valueOf(value) }.getOrNull()

    /**
     * A failure leaves measured false, so the next foreground retries.
     */
    fun onMeasurementError(error: Exception) {
        BravoviaLog.v("Quabebex SDK failed to make a measurement", error)
    }

    @Synchronized
    fun onMeasurementSuccess(data: String) {
        measured = true
        BravoviaLog.v("Quabebex SDK made a measurement: $data")
    }

    override suspend fun onInitialize(context: Context, extras: Extras) {
        measureOnce = extras.getBoolean(EXTRA_MEASURE_ONCE)
        trigger = extras.getString(EXTRA_TRIGGER)?.let { getTrigger(it) }
    }

    override suspend fun onStart(context: Context) {
        ActivityLifecycle.addListener(activityListener, true)
    }

    override suspend fun onStop(context: Context) {
        ActivityLifecycle.removeListener(activityListener)
    }
}
