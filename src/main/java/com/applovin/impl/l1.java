/*
 * Immutable set of four ints used to build an AudioAttributes: a is the content type, b the flags
 * and c the usage, while d goes to androidx.core.view.j.j only when xp.a is at least 29. Instances
 * come from the nested builder, whose defaults are 0, 0, 1 and 1, or from a Bundle via b(Bundle).
 * The AudioAttributes is built on first use and cached.
 */
package com.applovin.impl;

import android.media.AudioAttributes;
import android.os.Bundle;

public final class l1 implements o2 {
    /**
     * Built from the builder defaults, so it holds 0, 0, 1 and 1.
     */
    public static final l1 g = new b().a();
    public static final o2.a_2 h = new M(22);
    /**
     * Null until a() first runs; later calls return this same object.
     */
    private AudioAttributes f;
    public final int a;
    public final int b;
    public final int c;
    public final int d;

    private static l1 a(Bundle bundle) {
        b builder = new b();
        // Keys are the indices 0 to 3 as strings. Any absent key keeps the builder default, so an
        // empty Bundle yields an l1 equal to g.
        if (bundle.containsKey(a(0))) {
            builder.b(bundle.getInt(a(0)));
        }
        if (bundle.containsKey(a(1))) {
            builder.c(bundle.getInt(a(1)));
        }
        if (bundle.containsKey(a(2))) {
            builder.d(bundle.getInt(a(2)));
        }
        if (bundle.containsKey(a(3))) {
            // Index 3 goes through builder.a(int), which sets field d; the setter names do not
            // follow the field letters.
            builder.a(bundle.getInt(a(3)));
        }
        return builder.a();
    }

    public static l1 b(Bundle bundle) {
        return a(bundle);
    }

    public static final class b {
        private int a = 0;
        private int b = 0;
        private int c = 1;
        private int d = 1;

        public b b(int i) {
            this.a = i;
            return this;
        }

        public b c(int i) {
            this.b = i;
            return this;
        }

        public b d(int i) {
            this.c = i;
            return this;
        }

        public b a(int i) {
            this.d = i;
            return this;
        }

        public l1 a() {
            return new l1(this.a, this.b, this.c, this.d, null);
        }
    }

    private l1(int i, int i2, int i3, int i4) {
        this.a = i;
        this.b = i2;
        this.c = i3;
        this.d = i4;
    }

    /**
     * The l1$a argument is unused, and the builder passes null for it.
     */
    public l1(int i, int i2, int i3, int i4, l1$a aVar) {
        this(i, i2, i3, i4);
    }

    public AudioAttributes a() {
        if (this.f == null) {
            AudioAttributes.Builder usage = new AudioAttributes.Builder().setContentType(this.a).setFlags(this.b).setUsage(this.c);
            if (xp.a >= 29) {
                androidx.core.view.j.j(usage, this.d);
            }
            this.f = usage.build();
        }
        return this.f;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || l1.class != obj.getClass()) {
            return false;
        }
        l1 other = (l1) obj;
        if (this.a == other.a && this.b == other.b && this.c == other.c && this.d == other.d) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Uses the common 31-multiplier pattern from a seed of 17, since 17*31 = 527. For the
        // defaults (0, 0, 1, 1): ((527*31+0)*31+1)*31+1 = 15,699,889.
        return ((((((this.a + 527) * 31) + this.b) * 31) + this.c) * 31) + this.d;
    }

    private static String a(int i) {
        // Radix 36 gives "0" to "3" for the four indices used, the same as decimal.
        return Integer.toString(i, 36);
    }
}
