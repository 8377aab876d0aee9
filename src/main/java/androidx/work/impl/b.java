package androidx.work.impl;

import com.cellrebel.sdk.networking.beans.request.VideoMetric;
import com.cellrebel.sdk.utils.ParallelLatencyNetworkChecker;
import com.cellrebel.sdk.utils.PreferencesManager;
import com.cellrebel.sdk.youtube.utils.VideoMetricSaver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The value of a chooses the work. Only case 0 returns a result; the other cases return null.
 */
public final class b implements Callable {
    public final int a;
    public final Object c;
    public final Object d;
    public final Object b;

    public b(Object obj, Object obj2, int i, Object obj3) {
        this.a = i;
        this.c = obj;
        this.d = obj2;
        this.b = obj3;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.a) {
            case 0:
                return Processor.a((Processor) this.c, (ArrayList) this.d, (String) this.b);
            case 1:
                PreferencesManager.r().g((String) this.b, (String) this.c, (String) this.d);
                return null;
            // The ArrayList in d collects the value computed from the string in b.
            case 2:
                ((ArrayList) this.d).add(((ParallelLatencyNetworkChecker) this.c).b((String) this.b));
                return null;
            default:
                VideoMetricSaver.a((List) this.c, (VideoMetric) this.d, (Runnable) this.b);
                return null;
        }
    }

    /**
     * Here str goes to b, str2 to c and str3 to d. Case 1 passes b, c, d in that order, so g
     * receives (str, str2, str3) unchanged.
     */
    public b(String str, String str2, String str3) {
        this.a = 1;
        this.b = str;
        this.c = str2;
        this.d = str3;
    }
}
