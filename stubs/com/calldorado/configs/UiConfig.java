/* Stand-in for the after-call SDK's UI config (the SDK's own build can't be had). */
package com.calldorado.configs;

public class UiConfig {
    public boolean headerIconEnabled = true;
}
