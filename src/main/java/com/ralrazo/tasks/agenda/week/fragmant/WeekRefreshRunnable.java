package com.ralrazo.tasks.agenda.week.fragmant;

import java.util.ArrayList;

/**
 * Posted to show a week's events. Both caseId branches call showEvents with the same list, so
 * caseId does not change the outcome.
 */
public final class WeekRefreshRunnable implements Runnable {
    public final int caseId;
    public final WeekFragmentsMain fragment;
    public final ArrayList week;

    public WeekRefreshRunnable(WeekFragmentsMain weekFragmentsMain, ArrayList arrayList, int caseId) {
        this.caseId = caseId;
        this.fragment = weekFragmentsMain;
        this.week = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int caseId = this.caseId;
        ArrayList arrayList = this.week;
        WeekFragmentsMain weekFragmentsMain = this.fragment;
        switch (caseId) {
            case 0:
                weekFragmentsMain.showEvents(arrayList);
                return;
            default:
                weekFragmentsMain.showEvents(arrayList);
                return;
        }
    }
}
