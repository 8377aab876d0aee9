package com.ralrazo.tasks.agenda.helper;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener extends RecyclerView.OnScrollListener {
    public int scrollDistance;

    public abstract void onScrolledDown();

    public abstract void onScrolledUp();

    // Fires once the accumulated vertical scroll passes 20 in either direction, then starts counting again
    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The total is checked before this call's dy is added, so a callback fires one event late.
        // With dy 15 then 10, the total of 25 triggers onScrolledDown on the third call.
        int distance = this.scrollDistance;
        if (distance > 20) {
            onScrolledDown();
            this.scrollDistance = 0;
        } else if (distance < -20) {
            onScrolledUp();
            this.scrollDistance = 0;
        }
        this.scrollDistance += dy;
    }
}
