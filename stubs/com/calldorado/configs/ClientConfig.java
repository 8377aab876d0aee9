/* Stand-in for the after-call SDK's client config (the SDK's own build can't be had): server-set switches, at their defaults. */
package com.calldorado.configs;

public class ClientConfig {
    /** -1 holds the after-call screen back while the user sends an SMS. */
    public int waitForSms = 0;
    public boolean isInAppNewsEnabled = false;
}
