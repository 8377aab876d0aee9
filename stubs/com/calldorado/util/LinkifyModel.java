/* Stand-in for the after-call SDK's link model (the SDK's own build can't be had): the address a marked text links to. */
package com.calldorado.util;

public class LinkifyModel {
    public final String url;
    public final Object extra;

    public LinkifyModel(String url, Object extra) {
        this.url = url;
        this.extra = extra;
    }
}
