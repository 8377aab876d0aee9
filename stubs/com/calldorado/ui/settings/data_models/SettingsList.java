/* Stand-in for the after-call SDK's settings models (the SDK's own build can't be had): the call-type settings. */
package com.calldorado.ui.settings.data_models;

import java.util.ArrayList;

public class SettingsList extends ArrayList<SettingItem> {
    public static int version = 1;

    public SettingItem findByType(CallTypeSetting type) {
        for (SettingItem item : this) if (item.settingType.equals(type)) return item;
        return null;
    }
}
