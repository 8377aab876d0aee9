/*
 * Maps each SIM slot purpose to a fixed index from 0 to 2.
 */
package com.pelmelix.m2sdk.business.repositories

enum class SIM_SLOT_TYPE(val index: Int) {
    DATA(0),
    VOICE(1),
    SMS(2),
}
