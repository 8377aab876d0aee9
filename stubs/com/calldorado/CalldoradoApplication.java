/*
 * Stand-in for the after-call SDK's application object (the SDK's own build can't be had): one per process,
 * holding the SDK's configs.
 */
package com.calldorado;

import android.content.Context;

import com.calldorado.configs.Configs;
import com.calldorado.ui.views.custom.CalldoradoCustomView;

public class CalldoradoApplication {
    private static CalldoradoApplication instance;
    public final Configs configs;
    /** The host app's view for the after-call screen, or null for none. */
    public CalldoradoCustomView customView;

    private CalldoradoApplication(Context context) {
        configs = new Configs(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) instance = new CalldoradoApplication(context.getApplicationContext());
        return instance;
    }
}
