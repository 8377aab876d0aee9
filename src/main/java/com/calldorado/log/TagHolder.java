/*
 * Immutable holder for a single tag string given at construction.
 */
package com.calldorado.log;

public class TagHolder {
    public final String tag;

    public TagHolder(String tag) {
        this.tag = tag;
    }
}
