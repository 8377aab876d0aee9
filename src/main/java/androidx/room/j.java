package androidx.room;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;

import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import com.ralrazo.tasks.agenda.receiver.BootCompletedReceiver;
import com.ralrazo.tasks.agenda.receiver.CalendarEventChangeReceiver;
import com.ralrazo.tasks.agenda.receiver.CalenderDAVSyncReceiver;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

/**
 * One Function0 type serves many lazy values, and b selects which one invoke builds.
 */
public final class j implements Function0 {
    public final int b;

    public j(int i) {
        this.b = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Method method;
        Unit unit = Unit.INSTANCE;
        switch (this.b) {
            case 0:
                return TriggerBasedInvalidationTracker.e();
            case 1:
                return TriggerBasedInvalidationTracker.b();
            case 2:
                return TriggerBasedInvalidationTracker.a();
            case 3:
                return TriggerBasedInvalidationTracker.f();
            case 4:
                return TriggerBasedInvalidationTracker.d();
            case 5:
                String[] values = FrameworkSQLiteDatabase.c;
                // This is a reflective lookup of a non-public method. Any failure, including a
                // missing method or a denied access change, yields null, so callers must accept
                // null.
                try {
                    Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession");
                    declaredMethod.setAccessible(true);
                    method = declaredMethod;
                } catch (Throwable unused) {
                    method = null;
                }
                return method;
            case 6:
                Method method2 = null;
                // This looks up beginTransaction on the return type of the method held by the lazy
                // f. The result is null when that method is absent or reflection throws.
                try {
                    Method method3 = (Method) ((Lazy) FrameworkSQLiteDatabase.f).getValue();
                    if (method3 != null) {
                        Class returnType = method3.getReturnType();
                        if (returnType != null) {
                            method2 = returnType.getDeclaredMethod("beginTransaction", Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class);
                        }
                    }
                    return method2;
                } catch (Throwable unused2) {
                    return null;
                }
            // Cases 7 to 9 only read a static field and discard it, so they always return Unit.
            case 7:
                int bootValue = BootCompletedReceiver.a;
                return unit;
            case 8:
                int eventChangeValue = CalendarEventChangeReceiver.a;
                return unit;
            case 9:
                int davSyncValue = CalenderDAVSyncReceiver.a;
                return unit;
            default:
                // This builds a map from each CharDirectionality's b to itself, keeping insertion
                // order. A later entry with the same key replaces the earlier one.
                Iterable iterable = CharDirectionality.f;
                int capacity = MapsKt.g(CollectionsKt.t(iterable, 10));
                // The initial capacity is never below 16.
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    CharDirectionality charDirectionality = (CharDirectionality) it.next();
                    linkedHashMap.put(charDirectionality.b, charDirectionality);
                }
                return linkedHashMap;
        }
    }
}
