package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;

public final class b implements Runnable {
    public final int b;
    public final WorkDatabase c;
    public final String d;
    public final WorkManagerImpl f;

    public b(WorkDatabase workDatabase, String str, WorkManagerImpl workManagerImpl, int i) {
        this.b = i;
        this.c = workDatabase;
        this.d = str;
        this.f = workManagerImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A value of 0 runs CancelWorkRunnable$forTag$1.a, and any other value runs
        // CancelWorkRunnable.a with the same three arguments.
        switch (this.b) {
            case 0:
                CancelWorkRunnable$forTag$1.a(this.c, this.d, this.f);
                return;
            default:
                CancelWorkRunnable.a(this.c, this.d, this.f);
                return;
        }
    }
}
