/* Stand-in for the after-call SDK's settings list adapter (the SDK's own build can't be had): only its callback type, a marker. */
package com.calldorado.ui.settings.adapters;

public class SettingsAdapter {
    public interface SettingsAdapterCallback {
    }
}
