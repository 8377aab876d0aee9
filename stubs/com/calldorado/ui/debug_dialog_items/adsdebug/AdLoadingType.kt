/* Stand-in for the after-call SDK's ad-loading mode (the SDK's own build can't be had): the modes its code names, each stored by its value. */
package com.calldorado.ui.debug_dialog_items.adsdebug

enum class AdLoadingType(val value: String) {
    SEQUENTIAL("sequential"),
    PARALLEL("parallel")
}
