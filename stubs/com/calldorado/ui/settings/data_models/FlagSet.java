/* Stand-in for the after-call SDK's settings models (the SDK's own build can't be had): the flag values of a call type; the first is the current one. */
package com.calldorado.ui.settings.data_models;

import org.json.JSONArray;

import java.util.ArrayList;

public class FlagSet extends ArrayList<Integer> {
    public void addFlag(SettingFlag flag) {
        if (!contains(flag.value)) add(flag.value);
    }

    public SettingFlag getFlag() {
        return new SettingFlag(isEmpty() ? -1 : get(0));
    }

    public JSONArray toJsonArray() {
        return new JSONArray(this);
    }
}
