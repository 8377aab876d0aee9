/*
 * Fixed ingestion settings whose four interval constants (60, 180, 720, 1440) live only inside the
 * methods, never in fields. Every constant comparison in equals succeeds, so any two
 * IngestionConfig instances are equal. hashCode mixes only the same constants through
 * HashCodeHelper.combine, so all instances share one hash, which keeps equals and hashCode
 * consistent.
 */
package com.pelmelix.m2sdk.configuration.remote_config;

/**
 * All values are constant, so any two instances are equal.
 */
public final class IngestionConfig {

    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (!(o instanceof IngestionConfig)) return false;
        Integer collectionTransmissionAlarmInterval = 60;
        if (!collectionTransmissionAlarmInterval.equals(60)) return false;
        if (!Integer.valueOf(180).equals(180)) return false;
        if (!Integer.valueOf(720).equals(720)) return false;
        if (!Integer.valueOf(1440).equals(1440)) return false;
        return true;
    }

    public int hashCode() {
        int result = HashCodeHelper.combine(720, HashCodeHelper.combine(180, Integer.valueOf(60).hashCode() * 31, 31), 31);
        return Integer.valueOf(1440).hashCode() + result;
    }

    public String toString() {
        Integer collectionTransmissionAlarmInterval = 60;
        Integer collectionTransmissionSuccessWifiInterval = 180;
        Integer collectionTransmissionSuccessMobileInterval = 720;
        Integer monitoringTransmissionAlarmInterval = 1440;
        // The string is built from the same literals each time, so it is identical for every
        // instance.
        return "M2IngestionConfig(collection_transmission_alarm_interval=" + collectionTransmissionAlarmInterval + ", collection_transmission_success_wifi_interval=" + collectionTransmissionSuccessWifiInterval + ", collection_transmission_success_mobile_interval=" + collectionTransmissionSuccessMobileInterval + ", monitoring_transmission_alarm_interval=" + monitoringTransmissionAlarmInterval + ")";
    }
}
