/* Stand-in for the after-call SDK's block config (the SDK's own build can't be had), kept in the SDK's preferences. */
package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

import com.calldorado.phone.data_models.NoShowList;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockConfig {
    private final SharedPreferences preferences;
    public boolean numberBlocked;

    BlockConfig(Context context) {
        preferences = context.getSharedPreferences("cdo_config_block", Context.MODE_PRIVATE);
        numberBlocked = preferences.getBoolean("numberBlocked", false);
    }

    public void setNumberBlocked(boolean blocked) {
        numberBlocked = blocked;
        preferences.edit().putBoolean("numberBlocked", blocked).apply();
    }

    /** The numbers that never get an after-call screen, stored as {"noshowlist": [...]}. */
    public NoShowList getNoShowList() {
        try {
            return NoShowList.fromJson(new JSONObject(preferences.getString("noShowList", "{}")));
        } catch (JSONException e) {
            return null;
        }
    }
}
