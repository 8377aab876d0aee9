/* Stand-in for the after-call SDK's settings models (the SDK's own build can't be had): a flag on a call type; -1 is none. */
package com.calldorado.ui.settings.data_models;

public class SettingFlag {
    public final int value;

    public SettingFlag(int value) {
        this.value = value;
    }
}
