/* Stand-in for the partner framework's adapter types (its build can't be had): what the framework calls on a partner. */
package io.bravovia.partners

import android.content.Context
import io.bravovia.models.Extras

abstract class PartnerAdapter(val id: String, val name: String, val version: String) {
    abstract suspend fun onInitialize(context: Context, extras: Extras)
    abstract suspend fun onStart(context: Context)
    abstract suspend fun onStop(context: Context)
}

/** The consentable that gates a partner, by its extra id in the stored consent. */
open class ConsentConfig(val extraId: String)

abstract class ConsentPartnerAdapter(id: String, name: String, version: String) : PartnerAdapter(id, name, version) {
    abstract val consentConfig: ConsentConfig
}
