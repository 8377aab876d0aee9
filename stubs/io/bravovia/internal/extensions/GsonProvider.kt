/* Stand-in for the partner framework's JSON parser (its build can't be had): one Gson. */
package io.bravovia.internal.extensions

import com.google.gson.Gson

object GsonProvider {
    val gson: Gson = Gson()
}
