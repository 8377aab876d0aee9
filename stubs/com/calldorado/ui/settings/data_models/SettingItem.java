/* Stand-in for the after-call SDK's settings models (the SDK's own build can't be had): one call type's switch, flags and availability. */
package com.calldorado.ui.settings.data_models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingItem {
    public final CallTypeSetting settingType;
    public boolean state;
    public final FlagSet flagList = new FlagSet();
    public boolean enabled;

    public SettingItem(CallTypeSetting settingType, boolean state, SettingFlag flag, boolean enabled) {
        this.settingType = settingType;
        this.state = state;
        this.enabled = enabled;
        addFlag(flag);
    }

    /** -1 (no flag) stands only in an empty set. */
    public void addFlag(SettingFlag flag) {
        if (flag.value == -1 && !flagList.isEmpty()) return;
        flagList.remove(Integer.valueOf(-1));
        flagList.addFlag(flag);
    }

    /** Reads what SettingsHandler.saveSettings writes. */
    public static SettingItem fromJson(JSONObject json) throws JSONException {
        SettingItem item = new SettingItem(new CallTypeSetting(json.getJSONObject("typeObj").getString("type")),
                json.getBoolean("state"), new SettingFlag(-1), json.getBoolean("enabled"));
        JSONArray flags = json.getJSONArray("flagList");
        for (int i = 0; i < flags.length(); i++) item.addFlag(new SettingFlag(flags.getInt(i)));
        return item;
    }

    @Override
    public String toString() {
        return settingType.type + "=" + state + " flags=" + flagList;
    }
}
