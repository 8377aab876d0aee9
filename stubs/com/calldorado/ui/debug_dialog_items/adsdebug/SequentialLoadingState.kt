/* Stand-in for the after-call SDK's preload switch state (the SDK's own build can't be had): the ads debug screen stores it by its value. */
package com.calldorado.ui.debug_dialog_items.adsdebug

enum class SequentialLoadingState(val value: String) {
    ENABLED("enabled"),
    DISABLED("disabled")
}
