/*
 * Declares an empty internal sealed marker interface, whose direct subtypes must share its package
 * and module.
 */
package com.calldorado.ui.debug_dialog_items.adsdebug

internal sealed interface AdsDebugEntry
