package com.ralrazo.tasks.agenda.activity;

import com.ralrazo.tasks.agenda.base.BaseActivity;
import com.young508.keyboardheight.HeightProvider;

import kotlin.ResultKt;

public final class HeightProviderRunnable implements Runnable {

    public final int actionType;
    public final HeightProvider provider;

    /**
     * Only the provider is kept; the activity argument is not stored.
     */
    public HeightProviderRunnable(BaseActivity baseActivity, HeightProvider heightProvider, int i) {

        this.actionType = i;
        this.provider = heightProvider;
    }

    @Override // java.lang.Runnable
    public final void run() {

        HeightProvider heightProvider = this.provider;
        // All four branches call heightProvider.a() identically. The value of actionType only
        // changes which activity's static field is read first.
        switch (actionType) {

            case 0:
                int i = AddEventsActivity.NO_VALUE;
                try {
                    heightProvider.a();
                    return;
                } catch (Throwable th) {
                    ResultKt.a(th);
                    return;
                }
            case 1:
                int i2 = EventsSearchActivity.defaultIndex;
                try {
                    heightProvider.a();
                    return;
                } catch (Throwable th2) {
                    ResultKt.a(th2);
                    return;
                }
            case 2:
                int i3 = HolidayCountriesActivity.defaultValue;
                try {
                    heightProvider.a();
                    return;
                } catch (Throwable th3) {
                    ResultKt.a(th3);
                    return;
                }
            default:
                int i4 = SelectingActivity.defaultValue;
                try {
                    heightProvider.a();
                    return;
                } catch (Throwable th4) {
                    ResultKt.a(th4);
                    return;
                }
        }
    }
}
