/* Stand-in for the after-call SDK's init chain (the SDK's own build can't be had): the step the start has reached. */
package com.calldorado.receivers.chain;

public class InitChain {
    public static int state;
}
