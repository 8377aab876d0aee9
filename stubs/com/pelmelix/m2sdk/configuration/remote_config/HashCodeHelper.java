/*
 * Stand-in for the measurement SDK's missing hash helper (outside code; called members only): one step of a data
 * class's hash, (acc + value) * mult.
 */
package com.pelmelix.m2sdk.configuration.remote_config;

public final class HashCodeHelper {
    private HashCodeHelper() {
    }

    public static int combine(int value, int acc, int mult) {
        return (acc + value) * mult;
    }
}
