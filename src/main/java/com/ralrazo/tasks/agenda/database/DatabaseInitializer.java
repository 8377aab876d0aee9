/*
 * Kotlin no-argument function that, on each invoke, calls one of two static factories of
 * EventsDatabase_Impl on the database it holds, picked by the mode fixed at construction.
 */
package com.ralrazo.tasks.agenda.database;

import kotlin.jvm.functions.Function0;

public final class DatabaseInitializer implements Function0 {
    public final EventsDatabase_Impl database;
    public final int mode;

    public DatabaseInitializer(EventsDatabase_Impl database, int mode) {
        this.mode = mode;
        this.database = database;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The mode picks which of the database's factories is called
        switch (mode) {
            case 0:
                return EventsDatabase_Impl.createEventsDao(this.database);
            // Every mode other than 0 lands here, so 1, 2 or -1 all call createEventTypesDao.
            default:
                return EventsDatabase_Impl.createEventTypesDao(this.database);
        }
    }
}
