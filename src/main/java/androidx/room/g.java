package androidx.room;

import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function1;

public final class g implements Function1 {
    public final int b;
    public final RoomDatabase c;

    public g(RoomDatabase database, int i) {
        this.b = i;
        this.c = database;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The value of b chooses which RoomDatabase helper runs. Case 1 expects a
        // DatabaseConfiguration, and the others expect a SupportSQLiteDatabase; a mismatch throws
        // ClassCastException.
        switch (this.b) {
            case 0:
                return RoomDatabase.e(this.c, (SupportSQLiteDatabase) obj);
            case 1:
                return RoomDatabase.f(this.c, (DatabaseConfiguration) obj);
            default:
                return RoomDatabase.c(this.c, (SupportSQLiteDatabase) obj);
        }
    }
}
