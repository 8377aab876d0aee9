/* Stand-in for the after-call SDK's receiver base (the SDK's own build can't be had): whether a caller search is running. */
package com.calldorado.receivers.chain;

public abstract class AbstractReceiver {
    public static volatile boolean searchActive;
}
