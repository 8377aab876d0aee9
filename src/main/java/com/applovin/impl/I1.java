/*
 * Runnable that passes the stored object and flag to one of three static methods chosen by b. A
 * value of 0 casts d to q1.a_2, 1 casts it to rg, and any other value casts it to lc, so d must
 * match b.
 */
package com.applovin.impl;

public final class I1 implements Runnable {
    public final int b;
    public final Object d;
    public final boolean c;

    public I1(int i, Object obj, boolean z) {
        this.b = i;
        this.d = obj;
        this.c = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                q1.a_2.e((q1.a_2) this.d, this.c);
                return;
            case 1:
                rg.k((rg) this.d, this.c);
                return;
            default:
                io.appmetrica.analytics.impl.lc.a((io.appmetrica.analytics.impl.lc) this.d, this.c);
                return;
        }
    }
}
