/*
 * Fixed MNSI settings whose four constants (6, 5, 1, 3) exist only as locals inside the methods.
 * Every comparison in equals succeeds, so any two MnsiConfiguration instances are equal. hashCode
 * feeds only those constants through HashCodeHelper.combine, giving all instances one shared hash
 * to match equals.
 */
package com.pelmelix.m2sdk.configuration.remote_config;

/**
 * All values are constant, so any two instances are equal.
 */
public final class MnsiConfiguration {

    public boolean equals(java.lang.Object o) {
        Integer dbDiffRequired = 1;
        if (this == o) return true;
        if (!(o instanceof MnsiConfiguration)) return false;
        Integer obsoleteTimeLimit = 6;
        if (!obsoleteTimeLimit.equals(6)) return false;
        if (!Integer.valueOf(5).equals(5)) return false;
        if (!dbDiffRequired.equals(dbDiffRequired)) return false;
        if (!Integer.valueOf(3).equals(3)) return false;
        return true;
    }

    public int hashCode() {
        int result = HashCodeHelper.combine(1, HashCodeHelper.combine(5, Integer.valueOf(6).hashCode() * 31, 31), 31);
        return Integer.valueOf(3).hashCode() + result;
    }

    public String toString() {
        Integer obsoleteTimeLimit = 6;
        Integer distanceDiffRequired = 5;
        Integer dbDiffRequired = 1;
        Integer timestampDiffRequired = 3;
        return "MNSIConfiguration(obsolete_time_limit=" + obsoleteTimeLimit + ", distance_diff_required=" + distanceDiffRequired + ", db_diff_required=" + dbDiffRequired + ", timestamp_diff_required=" + timestampDiffRequired + ")";
    }
}
