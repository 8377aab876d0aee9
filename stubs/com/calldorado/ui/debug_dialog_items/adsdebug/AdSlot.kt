/* Stand-in for the after-call SDK's ad slot (the SDK's own build can't be had): the two provider positions of a placement. */
package com.calldorado.ui.debug_dialog_items.adsdebug

enum class AdSlot {
    PRIMARY,
    SECONDARY
}
