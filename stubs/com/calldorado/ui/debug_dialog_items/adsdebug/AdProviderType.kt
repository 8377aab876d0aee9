/* Stand-in for the after-call SDK's ad provider kinds (the SDK's own build can't be had): each stored and shown by its value. */
package com.calldorado.ui.debug_dialog_items.adsdebug

enum class AdProviderType(val value: String) {
    APPLOVIN_NATIVE("applovin_native"),
    APPLOVIN_MREC("applovin_mrec"),
    GAM_NATIVE("gam_native"),
    GAM_MREC("gam_mrec"),
    AdMob("admob"),
    Null("null");

    companion object {
        fun fromString(value: String?): AdProviderType? = entries.firstOrNull { it.value == value }
    }
}
