/*
 * Stand-in for the after-call SDK's application object (the SDK's own build can't be had): one per process,
 * holding the SDK's configs.
 */
package com.calldorado;

import android.content.Context;

import com.calldorado.configs.Configs;

public class CalldoradoApplication {
    private static CalldoradoApplication instance;
    public final Configs configs;

    private CalldoradoApplication(Context context) {
        configs = new Configs(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) instance = new CalldoradoApplication(context.getApplicationContext());
        return instance;
    }
}
