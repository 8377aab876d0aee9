/* Stand-in for the partner framework's consent models (its build can't be had): the dialog's texts and the user's answer. */
package io.bravovia.consent.models

data class ConsentSettings(val allowText: String?, val denyText: String?, val message: String?)

data class ConsentData(val granted: Boolean)
