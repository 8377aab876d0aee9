/*
 * Builds SDK analytics events and forwards them to SDKState, but only while the configuration's
 * sdkAnalyticEvent flag is true. The companion holds the event-name constants and data-type
 * prefixes, reads that flag once when it initializes, and creates the instance that getInstance
 * hands out. logConfiguration and logPermissions each push a total event followed by events
 * describing the current state, all under the "tag_transmit" tag. Every event push goes through
 * pushEvent, which wraps the tag in a Bundle and pairs it with the event name.
 */
package com.pelmelix.m2sdk.utils

import android.content.Context
import android.os.Bundle
import com.pelmelix.m2sdk.configuration.ConfigurationProvider
import com.pelmelix.m2sdk.external.SDKState
import com.pelmelix.m2sdk.permissions.PermissionChecks

open class FirebaseAnalyticsEvents {
    companion object {
        // Configuration events
        const val CONFIGURATION_TOTAL = "configuration_total"
        const val CONFIGURATION_TRANSMISSION_ENABLED = "configuration_transmission_enabled"
        const val CONFIGURATION_TRANSMISSION_DISABLED = "configuration_transmission_disabled"
        const val CONFIGURATION_SHARING_ENABLED = "configuration_sharing_enabled"
        const val CONFIGURATION_SHARING_DISABLED = "configuration_sharing_disabled"

        // Permission events
        const val PERMISSIONS_TOTAL = "permissions_total"
        const val PERMISSIONS_LOCATION_READ_PHONE_ACCEPTED = "permissions_location_read_phone_accepted"
        const val PERMISSIONS_LOCATION_ONLY_ACCEPTED = "permissions_location_only_accepted"
        const val PERMISSIONS_READ_PHONE_ONLY_ACCEPTED = "permissions_read_phone_only_accepted"
        const val PERMISSIONS_LOCATION_READ_PHONE_DENIED = "permissions_location_read_phone_denied"

        // Collector events
        const val NDT_TEST_AUTO_FULL_SAVED = "ndt_test_auto_full_saved"
        const val NDT_TEST_AUTO_FULL_NOT_SAVED = "ndt_test_auto_full_not_saved"
        const val NDT_TEST_AUTO_LATENCY_SAVED = "ndt_test_auto_latency_saved"
        const val NDT_TEST_AUTO_LATENCY_NOT_SAVED = "ndt_test_auto_latency_not_saved"
        const val NDT_TEST_USER_SAVED = "ndt_test_user_saved"
        const val NDT_TEST_USER_NOT_SAVED = "ndt_test_user_not_saved"
        const val NDT_TEST_TOTAL_SAVED = "ndt_test_total_saved"
        const val NDT_TEST_TOTAL_NOT_SAVED = "ndt_test_total_not_saved"
        const val NDT_TEST_FAILED_USER = "ndt_test_failed_user"
        const val NDT_TEST_FAILED_AUTO_FULL = "ndt_test_failed_auto_full"
        const val NDT_TEST_FAILED_AUTO_LATENCY = "ndt_test_failed_auto_latency"
        const val NDT_TEST_TOTAL_FAILED = "ndt_test_total_failed"
        const val NDT_TEST_SERVER_NULL = "ndt_test_server_null"
        const val NDT_TEST_CONFIG_UPDATE_FAILED_30 = "ndt_test_config_update_failed_30"
        const val NDT_TEST_CONNECTION_TYPE_ERROR = "ndt_test_connection_type_error"

        const val LOCATION_COLLECTION_RUNNING = "location_collection_running"
        const val WIFI_COLLECTION_RUNNING = "wifi_collection_running"
        const val NETWORK_COLLECTION_RUNNING = "network_collection_running"

        // RTBF events
        const val RTBF_EXECUTED = "rtbf_executed"
        const val RTBF_LOCAL_WIPE = "rtbf_local_wipe"
        const val RTBF_LOCAL_WIPE_ERROR = "rtbf_local_wipe_error"
        const val RTBF_SERVER_REQUEST = "rtbf_server_request"
        const val RTBF_SERVER_REQUEST_NO_NEED = "rtbf_server_request_no_need"
        const val RTBF_SERVER_202 = "rtbf_server_202"
        const val RTBF_SERVER_202_NO_MATCH = "rtbf_server_202_no_match"
        const val RTBF_SERVER_400 = "rtbf_server_400"
        const val RTBF_SERVER_500 = "rtbf_server_500"

        // Transmit events
        const val TRANSMIT_BUILD_HAS_RECORDS = "transmit_build_has_records"
        const val TRANSMIT_BUILD = "transmit_build"
        const val TRANSMIT_BUILD_PACKETS_BUILT = "transmit_build_packets_built"
        const val TRANSMIT_BUILD_ERROR = "transmit_build_error"
        const val TRANSMIT_BUILD_MARKED = "transmit_build_marked"
        const val TRANSMIT_FILES_NOT_DELETED = "transmit_files_not_deleted"
        const val TRANSMIT_FILES_NOT_EMPTY = "transmit_files_not_empty"
        const val TRANSMIT_TOO_OLD = "transmit_files_too_old"
        const val TRANSMIT_ENTRY_UNDER_100 = "transmit_entry_under_100"
        const val TRANSMIT_ENTRY_OVER_100 = "transmit_entry_over_100"
        const val TRANSMIT_ENTRY_OVER_200 = "transmit_entry_over_200"
        const val TRANSMIT_ENTRY_OVER_300 = "transmit_entry_over_300"
        const val TRANSMIT_ENTRY_OVER_400 = "transmit_entry_over_400"
        const val TRANSMIT_ENTRY_OVER_500 = "transmit_entry_over_500"
        const val TRANSMIT_ENTRY_OVER_600 = "transmit_entry_over_600"
        const val TRANSMIT_SUBMIT = "transmit_submit"
        const val TRANSMIT_SUBMIT_FILE = "transmit_submit_file"
        const val TRANSMIT_SUBMIT_SUCCESS = "transmit_submit_success"
        const val TRANSMIT_SUBMIT_NOT_SUCCESS = "transmit_submit_not_success"
        const val TRANSMIT_SUBMIT_DUPLICATE = "transmit_submit_duplicate"
        const val TRANSMIT_SUBMIT_TRY_DELETE_FILES = "transmit_submit_try_delete_files"
        const val TRANSMIT_SUBMIT_FILES_DELETED = "transmit_submit_files_deleted"
        const val TRANSMIT_SUBMIT_ERROR = "transmit_submit_error"
        const val TRANSMIT_SUBMIT_ERROR_TIMEOUT = "transmit_submit_error_timeout"
        const val TRANSMIT_SUBMIT_ERROR_NO_HOST = "transmit_submit_error_no_host"

        // Firebase tags
        const val FIREBASE_TAG_NDT = "ndt_"
        const val FIREBASE_TAG_MNSI = "mnsi_"
        const val FIREBASE_TAG_WIFI = "wifi_"
        const val FIREBASE_TAG_NO_SIGNAL = "no_signal_"
        const val FIREBASE_TAG_LOCATION = "location_"

        /**
         * Null when there is no m2Configuration or it leaves the flag unset, and null suppresses
         * every push just as false does. It is read once, so configuration changes made after the
         * companion initializes are not seen here.
         */
        private val sdkAnalyticEvent : Boolean?
        init {
            // Creates a default ConfigurationProvider when none is set yet, so that the !! below
            // finds an instance.
            if (ConfigurationProvider.instance == null) {
                ConfigurationProvider.instance = ConfigurationProvider()
            }
            sdkAnalyticEvent = ConfigurationProvider.instance!!.m2Configuration?.sdkAnalyticEvent
        }

        fun getInstance() = _instance
        /**
         * Declared after the init block, and companion members initialize in textual order, so the
         * instance is built only after the flag has been read.
         */
        private var _instance: FirebaseAnalyticsEvents? = FirebaseAnalyticsEvents()
    }

    /**
     * Log configuration at transmission time
     */
    internal fun logConfiguration() {
        // Ensures a provider exists before the !! dereference, the same way the companion's init
        // does.
        if (ConfigurationProvider.instance == null) {
            ConfigurationProvider.instance = ConfigurationProvider()
        }
        val configurationProvider = ConfigurationProvider.instance!!

        // Log configuration
        pushEvent("tag_transmit", CONFIGURATION_TOTAL)
        // Each call pushes exactly three events: the total, one sharing state and one transmission
        // state; sharing on with transmission off gives configuration_total,
        // configuration_sharing_enabled, configuration_transmission_disabled.
        if (configurationProvider.isCrowdSourceSharingOn()) {
            pushEvent("tag_transmit", CONFIGURATION_SHARING_ENABLED)
        } else {
            pushEvent("tag_transmit", CONFIGURATION_SHARING_DISABLED)
        }
            if (configurationProvider.isTransmitting()) {
            pushEvent("tag_transmit", CONFIGURATION_TRANSMISSION_ENABLED)
        } else {
            pushEvent("tag_transmit", CONFIGURATION_TRANSMISSION_DISABLED)
        }
    }

    /**
     * Log permissions at transmission time
     */
    internal fun logPermissions(context: Context) {
        // Log permissions
        val locationGranted = PermissionChecks.isLocationGranted(context)
        val phoneGranted = PermissionChecks.isReadPhoneGranted(context)

        pushEvent("tag_transmit", PERMISSIONS_TOTAL)
        // Both-granted is tested first, so the single-permission branches run only when exactly
        // one is granted; location granted and phone denied yields permissions_total, then
        // permissions_location_only_accepted.
        if (locationGranted && phoneGranted) {
            pushEvent("tag_transmit", PERMISSIONS_LOCATION_READ_PHONE_ACCEPTED)
        } else if (locationGranted) {
            pushEvent("tag_transmit", PERMISSIONS_LOCATION_ONLY_ACCEPTED)
        } else if (phoneGranted) {
            pushEvent("tag_transmit", PERMISSIONS_READ_PHONE_ONLY_ACCEPTED)
        } else {
            pushEvent("tag_transmit", PERMISSIONS_LOCATION_READ_PHONE_DENIED)
        }
    }

    /**
     * Push the error to the SDK state when SDK analytic events are enabled
     */
    fun pushError(t: Throwable) {
        // Forwards the throwable only when the flag is true; a null flag skips the let and false
        // skips the if.
        sdkAnalyticEvent?.let{
            if (it) {
                SDKState.getInstance().pushError(t)
            }
        }
    }

    /**
     * Push a log event to the SDK state when SDK analytic events are enabled
     */
    fun pushEvent(tag: String, event: String) {
        // The Bundle carries only the tag, under the key firebase_tag_key, while the event name
        // travels as the first element of the pair; it is built even when the flag then blocks the
        // push.
        val params = Bundle()
        params.putString("firebase_tag_key", tag)
        sdkAnalyticEvent?.let{
            if (it) {
                SDKState.getInstance().pushLogEvent(Pair(event, params))
            }
        }
    }

    /**
     * Push the event once for each data type prefix
     */
    fun pushEventForAll(tag: String, event: String) {
        // Always log for each type of data
        pushEvent(tag, FIREBASE_TAG_NDT + event)
        // Produces four events with the same tag, one per prefix; the event "transmit_submit"
        // yields ndt_transmit_submit, mnsi_transmit_submit, no_signal_transmit_submit and
        // wifi_transmit_submit, each still subject to the flag.
        pushEvent(tag, FIREBASE_TAG_MNSI + event)
        pushEvent(tag, FIREBASE_TAG_NO_SIGNAL + event)
        pushEvent(tag, FIREBASE_TAG_WIFI + event)
    }
}
