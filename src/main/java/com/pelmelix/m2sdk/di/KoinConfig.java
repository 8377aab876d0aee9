package com.pelmelix.m2sdk.di;

import android.content.Context;

import java.util.List;

import kotlin.collections.EmptyList;

import org.koin.core.logger.Level;

/**
 * modules starts as an empty list rather than null. context stays null until assigned.
 */
@SuppressWarnings("unused")
public final class KoinConfig {
    public List modules;
    public Context context;

    public KoinConfig() {
        List emptyList = EmptyList.INSTANCE;
        this.modules = emptyList;
        Level level = Level.DEBUG;
    }
}
