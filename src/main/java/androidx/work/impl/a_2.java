package androidx.work.impl;

import androidx.work.impl.model.WorkGenerationalId;

import com.applovin.impl.fc;
import com.applovin.impl.x1;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;

import io.appmetrica.analytics.impl.lc;
import io.appmetrica.analytics.locationapi.internal.LocationControllerObserver;

/**
 * The value of b chooses the call, and d, f and c must hold the types that case casts to, or
 * ClassCastException is thrown.
 */
public final class a_2 implements Runnable {
    public final int b;
    public final Object d;
    public final boolean c;
    public final Object f;

    public a_2(Object obj, Object obj2, boolean z, int i) {
        this.b = i;
        this.d = obj;
        this.f = obj2;
        this.c = z;
    }

    /**
     * This constructor always selects case 3, with d as the target, c as the flag and f as the
     * callback.
     */
    public a_2(x1 target, boolean flag, Runnable callback) {
        this.b = 3;
        this.d = target;
        this.c = flag;
        this.f = callback;
    }

    /**
     * This has the same fields as the first constructor; only the argument order differs, with the
     * boolean first.
     */
    public a_2(boolean z, Object obj, Object obj2, int i) {
        this.b = i;
        this.c = z;
        this.d = obj;
        this.f = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                Processor.b((Processor) this.d, (WorkGenerationalId) this.f, this.c);
                return;
            case 1:
                fc.z(this.c, (MaxAdRevenueListener) this.d, (MaxAd) this.f);
                return;
            case 2:
                fc.k(this.c, (MaxAdRequestListener) this.d, (String) this.f);
                return;
            case 3:
                x1.a((x1) this.d, this.c, (Runnable) this.f);
                return;
            // Any b other than 0 to 3 lands here.
            default:
                lc.a((lc) this.d, (LocationControllerObserver) this.f, this.c);
                return;
        }
    }
}
