package androidx.recyclerview;

public final class R {

    public static final class attr {
    }

    public static final class dimen {
    }

    public static final class id {
    }

    public static final class styleable {
        public static final int[] a = {16842948, 16842987, 16842993, 2130969148, 2130969149, 2130969150, 2130969151, 2130969152, 2130969334, 2130969724, 2130969818, 2130969846};
    }
}
