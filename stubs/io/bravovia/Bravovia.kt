/*
 * Stand-in for the partner framework's start (its build can't be had), called from the location SDK's start: the
 * framework's remote config is loaded, and each partner it lists that this build has is initialised with its extras;
 * a consent partner runs while the stored consent (KeyState, watched through a PreferenceBinder) grants it, and stops
 * when it is withdrawn. A partner's failure goes to the error recorder.
 */
package io.bravovia

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import io.bravovia.adapters.quabebex.QuabebexAdapter
import io.bravovia.config.ConfigHolder
import io.bravovia.consent.sfbx.factories.KeyStateFactory
import io.bravovia.consent.sfbx.models.KEY_STATE_KEY
import io.bravovia.error.ErrorRecorder
import io.bravovia.lifecycle.ActivityLifecycle
import io.bravovia.models.Extras
import io.bravovia.partners.ConsentPartnerAdapter
import io.bravovia.partners.PartnerAdapter
import io.bravovia.preferences.PreferenceBinder
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object Bravovia {
    private val adapters: Map<String, () -> PartnerAdapter> = mapOf("quabebex" to ::QuabebexAdapter)
    private val scope = MainScope()
    private var application: Application? = null
    private var partners = listOf<PartnerAdapter>()
    private val running = mutableSetOf<PartnerAdapter>()

    private val consentBinder = object : PreferenceBinder() {
        override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
            if (key == KEY_STATE_KEY) scope.launch { update() }
        }
    }

    fun initialize(context: Context, onInitialized: (Boolean) -> Any?) {
        val app = context.applicationContext as Application
        if (application === app) return
        application?.let { consentBinder.unregister(it) }
        application = app
        partners = emptyList()
        running.clear()
        ActivityLifecycle.register(app)
        scope.launch {
            val config = ConfigHolder.load()
            partners = config?.partners.orEmpty().mapNotNull { partner ->
                val adapter = adapters[partner.id]?.invoke() ?: return@mapNotNull null
                adapter.takeIf { guarded(app, it) { it.onInitialize(app, Extras(partner.extras.orEmpty())) } }
            }
            consentBinder.register(app)
            update()
            onInitialized(config != null)
        }
    }

    /** Starts the partners that may run and stops those that may no longer. */
    private suspend fun update() {
        val app = application ?: return
        for (adapter in partners) {
            val allowed = adapter !is ConsentPartnerAdapter || hasConsent(app, adapter)
            if (allowed && adapter !in running) {
                if (guarded(app, adapter) { adapter.onStart(app) }) running += adapter
            } else if (!allowed && adapter in running) {
                running -= adapter
                guarded(app, adapter) { adapter.onStop(app) }
            }
        }
    }

    private suspend fun guarded(app: Application, adapter: PartnerAdapter, step: suspend () -> Unit): Boolean = try {
        step()
        true
    } catch (e: Exception) {
        BravoviaLog.v("Partner ${adapter.id} failed", e)
        ErrorRecorder.recordError(app, adapter, e)
        false
    }

    /** The stored consent grants the partner's consentable. */
    private fun hasConsent(context: Context, adapter: ConsentPartnerAdapter): Boolean =
        KeyStateFactory.loadKeyState(context)?.consents?.consentables.orEmpty()
            .any { it.extraId == adapter.consentConfig.extraId && it.status == 1 }
}
