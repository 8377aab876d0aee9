/* Stand-in for the measurement client's trigger (its build can't be had): where the measurement's location comes from. */
package com.quabebex.client

enum class TgSdkLocationTrigger {
    CURRENT_LOCATION,
    LAST_KNOWN_LOCATION,
}
