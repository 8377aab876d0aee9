package androidx.work.impl;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calldorado.receivers.chain.IPJ;
import com.calldorado.ui.wic.WICController;

/**
 * Both interfaces use only the stored context.
 */
public final class f implements SupportSQLiteOpenHelper.Factory, WICController.WicVisibilityCallback {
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

    @Override // androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return WorkDatabase.Companion.a(this.b, configuration);
    }
}
