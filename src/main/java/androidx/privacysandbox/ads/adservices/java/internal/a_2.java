package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.JobSupport;

public final class a_2 implements CallbackToFutureAdapter.Resolver {
    public final Deferred b;

    public a_2(Deferred deferred) {
        this.b = deferred;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Deferred deferred = this.b;
        // This cast throws ClassCastException for any Deferred that is not a JobSupport.
        JobSupport jobSupport = (JobSupport) deferred;
        jobSupport.p(new CoroutineAdapterKt$asListenableFuture$1$1(completer, deferred));
        // The returned object only labels the future in its toString output.
        return "Deferred.asListenableFuture";
    }
}
