package androidx.work.impl;

import java.util.concurrent.Callable;

public final class h implements Callable {
    public final int a;
    public final WorkerWrapper b;

    public h(WorkerWrapper workerWrapper, int i) {
        this.a = i;
        this.b = workerWrapper;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // A value of 0 calls WorkerWrapper.b, and every other value calls WorkerWrapper.a.
        switch (this.a) {
            case 0:
                return WorkerWrapper.b(this.b);
            default:
                return WorkerWrapper.a(this.b);
        }
    }
}
