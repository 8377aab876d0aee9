/* Stand-in for the Quabebex partner's consent config (its build can't be had): the consentable that gates it. */
package io.bravovia.adapters.quabebex

import io.bravovia.partners.ConsentConfig

object QuabebexConsent : ConsentConfig("quabebex")
