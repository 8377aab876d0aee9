/*
 * Stand-in for the measurement SDK's missing local-data keys (outside code; called members only): the keys of the
 * SDK's local data in "sdk-settings", all removed by SettingsStore.clearAll on a local wipe.
 */
package com.pelmelix.m2sdk.core

enum class LocalDataKey(val key: String) {
    SDK_LOCAL_DATA_NEEDS_WIPE("sdk_local_data_needs_wipe"),
    LAST_TRANSMISSION("last_transmission"),
}
