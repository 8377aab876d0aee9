/* Stand-in for the after-call SDK's ads-debug binder type (the SDK's own build can't be had): the supertype of its repository, no members called. */
package com.calldorado.ui.debug_dialog_items.adsdebug

interface AdBinder
