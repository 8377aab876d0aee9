/*
 * Runnable that calls showProvider on a HeightProvider and swallows any Throwable it throws, so no
 * failure escapes to the thread running it. The BaseActivity passed to the constructor is not
 * stored. Since every branch behaves the same, the only state that matters is provider.
 */
package com.ralrazo.tasks.agenda.activity;

import com.ralrazo.tasks.agenda.base.BaseActivity;
import com.young508.keyboardheight.HeightProvider;

import kotlin.ResultKt;

public final class HeightProviderRunnable implements Runnable {

    public final int actionType;
    /**
     * This is the only state run uses. If it is null, showProvider throws a NullPointerException
     * inside the try, where it is caught.
     */
    public final HeightProvider provider;

    public HeightProviderRunnable(BaseActivity baseActivity, HeightProvider heightProvider, int i) {

        this.actionType = i;
        this.provider = heightProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {

        HeightProvider heightProvider = this.provider;
        // All four branches call heightProvider.showProvider() identically; actionType only tells
        // which activity posted it.
        switch (actionType) {

            case 0:
                // Catching Throwable also stops Errors and runtime exceptions raised by
                // showProvider.
                try {
                    heightProvider.showProvider();
                    return;
                } catch (Throwable th) {
                    // createFailure wraps the throwable in a Kotlin Result failure value, which is
                    // discarded here, so the error is neither logged nor rethrown.
                    ResultKt.createFailure(th);
                    return;
                }
            case 1:
                try {
                    heightProvider.showProvider();
                    return;
                } catch (Throwable th2) {
                    ResultKt.createFailure(th2);
                    return;
                }
            case 2:
                try {
                    heightProvider.showProvider();
                    return;
                } catch (Throwable th3) {
                    ResultKt.createFailure(th3);
                    return;
                }
            default:
                try {
                    heightProvider.showProvider();
                    return;
                } catch (Throwable th4) {
                    ResultKt.createFailure(th4);
                    return;
                }
        }
    }
}
