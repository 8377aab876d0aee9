/* Stand-in for the partner framework's consent entity type (its build can't be had): what vendors and consentables share. */
package io.bravovia.consent.sfbx.models

interface Entity {
    val extraId: String?
}
