package androidx.work.impl;

import android.content.Context;

import com.calldorado.receivers.chain.IPJ;
import com.calldorado.ui.wic.WICController;

/**
 * The in-call window's visibility callback: the call service starts for the call.
 */
public final class f implements WICController.WicVisibilityCallback {
    public final Context b;

    public f(Context context) {
        this.b = context;
    }

    @Override // com.calldorado.ui.wic.WICController.WicVisibilityCallback
    public final void a() {
        // getClass only dereferences IPJ.a, so a null field throws NullPointerException before d
        // runs.
        IPJ.a.getClass();
        IPJ.d(this.b, IPJ.RYC.ON_CALL_START);
    }
}
