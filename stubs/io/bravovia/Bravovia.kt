/*
 * Stand-in for the partner framework's start (its build can't be had), called from the location SDK's start: the
 * framework's remote config is loaded, and each partner it lists that this build has is initialised with its extras;
 * a consent partner runs while the stored consent (KeyState, watched through a PreferenceBinder) grants it, and stops
 * when it is withdrawn. While a consent partner has no stored answer, the framework's ConsentDialog asks the user on
 * the app's screen and the answer is stored as its consentable's status. A partner's failure goes to the error recorder.
 */
package io.bravovia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import io.bravovia.adapters.quabebex.QuabebexAdapter
import io.bravovia.config.ConfigHolder
import io.bravovia.consent.dialog.ConsentDialog
import io.bravovia.consent.sfbx.factories.KeyStateFactory
import io.bravovia.consent.sfbx.models.ConsentableStatus
import io.bravovia.consent.sfbx.models.Consents
import io.bravovia.consent.sfbx.models.KEY_STATE_KEY
import io.bravovia.consent.sfbx.models.KeyState
import io.bravovia.internal.extensions.GsonProvider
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
            askConsent(app)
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
    private fun hasConsent(context: Context, adapter: ConsentPartnerAdapter): Boolean = storedStatus(context, adapter) == 1

    private fun storedStatus(context: Context, adapter: ConsentPartnerAdapter): Int? =
        KeyStateFactory.loadKeyState(context)?.consents?.consentables.orEmpty().firstOrNull { it.extraId == adapter.consentConfig.extraId }?.status

    /** Asks once, on the app's screen, for the partners with no stored answer; the answer becomes their status (Allow 1, Deny 0). */
    private fun askConsent(app: Application) {
        val asked = partners.filterIsInstance<ConsentPartnerAdapter>().filter { storedStatus(app, it) == null }
        if (asked.isEmpty()) return
        ActivityLifecycle.addListener(object : ActivityLifecycle.Listener {
            override fun onForeground(activity: Activity) {
                ActivityLifecycle.removeListener(this)
                ConsentDialog(activity).apply { setListener { answer -> answer?.let { storeConsent(app, asked, it.granted) } } }.show()
            }
        }, true)
    }

    private fun storeConsent(app: Application, asked: List<ConsentPartnerAdapter>, granted: Boolean) {
        val consents = KeyStateFactory.loadKeyState(app)?.consents
        val stored = consents?.consentables.orEmpty()
        val answers = asked.mapIndexed { i, it -> ConsentableStatus(it.consentConfig.extraId, null, stored.size + i + 1, if (granted) 1 else 0) }
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(KEY_STATE_KEY,
            GsonProvider.gson.toJson(KeyState(Consents(stored + answers, consents?.vendors.orEmpty())))).apply()
    }
}
