/* Stand-in for the partner framework's argument check (its build can't be had). */
package io.bravovia.extensions

fun requireNoneEmpty(vararg values: String?) {
    require(values.none { it.isNullOrEmpty() }) { "A required text is empty" }
}
