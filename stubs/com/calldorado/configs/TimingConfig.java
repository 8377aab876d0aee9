/* Stand-in for the after-call SDK's timing config (the SDK's own build can't be had): when the SDK's process started. */
package com.calldorado.configs;

public class TimingConfig {
    public long startTime = System.currentTimeMillis();
}
