/* Stand-in for the partner framework's partner extras (its build can't be had): the values the config gives a partner. */
package io.bravovia.models

class Extras(private val values: Map<String, Any?>) {
    fun getBoolean(key: String): Boolean? = values[key] as? Boolean

    fun getString(key: String): String? = values[key] as? String
}
