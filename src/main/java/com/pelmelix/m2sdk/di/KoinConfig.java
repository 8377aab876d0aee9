/*
 * Holds a Koin module list and a Context as public mutable fields. The constructor starts with an
 * immutable empty list and leaves context null, so callers must assign a new list rather than add
 * to it.
 */
package com.pelmelix.m2sdk.di;

import android.content.Context;

import java.util.List;

import java.util.Collections;

import org.koin.core.logger.Level;
import org.koin.core.module.Module;

@SuppressWarnings("unused")
public final class KoinConfig {
    public List<Module> modules;
    public Context context;

    public KoinConfig() {
        List<Module> emptyList = Collections.emptyList();
        this.modules = emptyList;
        Level level = Level.DEBUG;
    }
}
