/* Stand-in for the after-call SDK's call config (the SDK's own build can't be had): the last caller lookup and call lengths. */
package com.calldorado.configs;

import com.calldorado.search.Search;

public class CallConfig {
    private Search lastSearch;
    /** An outgoing call longer than this counts as completed. */
    public long completedCallTimeConstantMs = 10000L;
    /** A call longer than this is logged for re-engagement. */
    public int minCallLengthSeconds = 0;

    public Search getLastSearch() {
        return lastSearch;
    }

    public void setLastSearch(Search search, String from) {
        lastSearch = search;
    }
}
