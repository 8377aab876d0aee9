/* Stand-in for the after-call SDK's settings models (the SDK's own build can't be had): a call type, equal by its name. */
package com.calldorado.ui.settings.data_models;

public class CallTypeSetting {
    public final String type;

    public CallTypeSetting(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CallTypeSetting && type.equals(((CallTypeSetting) other).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
