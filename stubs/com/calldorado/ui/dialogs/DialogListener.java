/* Stand-in for the after-call SDK's dialog listener type (the SDK's own build can't be had): a marker. */
package com.calldorado.ui.dialogs;

public interface DialogListener {
}
