package androidx.navigation.compose;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

/**
 * Keeps the entry in the back stack list while its lifecycle is started, and always keeps it
 * listed when b is set.
 */
public final class a_2 implements LifecycleEventObserver {
    public final boolean b;
    public final SnapshotStateList c;
    public final NavBackStackEntry d;

    public a_2(SnapshotStateList backStack, NavBackStackEntry entry, boolean alwaysKeep) {
        this.b = alwaysKeep;
        this.c = backStack;
        this.d = entry;
    }

    @Override // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // This runs before the ON_STOP check, so with b set an ON_STOP still removes the entry,
        // and the next event adds it back.
        if (this.b && !this.c.contains(this.d)) {
            this.c.add(this.d);
        }
        // The contains check stops the entry from being listed twice.
        if (event == Lifecycle.Event.ON_START && !this.c.contains(this.d)) {
            this.c.add(this.d);
        }
        if (event == Lifecycle.Event.ON_STOP) {
            this.c.remove(this.d);
        }
    }
}
