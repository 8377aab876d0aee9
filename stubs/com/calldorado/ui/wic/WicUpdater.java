/* Stand-in for the after-call SDK's in-call window updater (the SDK's own build can't be had): the window is not drawn, so an update has nothing to redraw. */
package com.calldorado.ui.wic;

public class WicUpdater implements Runnable {
    public final WicLayout layout;
    public final int kind;

    public WicUpdater(WicLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
