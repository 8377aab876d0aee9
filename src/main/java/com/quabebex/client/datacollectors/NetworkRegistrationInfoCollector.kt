/*
 * Reads the cellular registration state from TelephonyManager and builds a NetworkRegistrationData
 * from it. Some of its fields exist only in the text form of each registration entry. For each
 * entry, the collector cuts the DataSpecificRegistrationInfo block and the nrState token out of
 * toString() with getStringBetweenStrings, then splits the block into key/value pairs. The first
 * entry whose block yields at least one pair becomes the result. A missing permission, a missing
 * service state, or no qualifying entry all give null.
 */
package com.quabebex.client.datacollectors

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.quabebex.client.models.DataSpecificRegistrationInfo
import com.quabebex.client.models.NetworkRegistrationData

/**
 * Parses a DataSpecificRegistrationInfo string of space-separated key=value pairs into a map.
 */
private fun parseDataSpecificString(dataString: String): Map<String, String> =
    dataString
        .replace(" = ", "=")
        .split(" ")
        .map { it.split("=").takeIf { parts -> parts.size == 2 } ?: emptyList() }
        .filter { it.isNotEmpty() }
        .associate { (key, value) -> key to value }

/**
 * Collects NetworkRegistrationInfo from the ServiceState and parses the DataSpecificRegistrationInfo data.
 */
@RequiresApi
fun collectNetworkRegistrationInfo(context: Context): NetworkRegistrationData? {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    // check for permissions
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
        != PackageManager.PERMISSION_GRANTED
    ) {
        // A missing permission gives null, just like missing data, rather than an exception.
        return null
    }

    // Get the ServiceState, which contains the registration info.
    val serviceState = telephonyManager.serviceState ?: return null

    // A null list ends the search at once with null.
    val registrationInfoList = serviceState.networkRegistrationInfoList ?: return null

    // Iterate through the list of registration info objects.
    for (registrationInfo in registrationInfoList) {
        // The data-specific fields are read from this text, so results depend on the platform's
        // string layout, and two block prefixes are tried.
        val infoString = registrationInfo.toString()

        // Find the DataSpecificRegistrationInfo section.
        var dataSpecificInfoString = getStringBetweenStrings(
            infoString,
            "DataSpecificRegistrationInfo { ",
            "}"
        )

        // Fallback for a slightly different format.
        if (dataSpecificInfoString == null) {
            // The alternative layout puts " :{ " after the class name instead of " { ".
            dataSpecificInfoString = getStringBetweenStrings(
                infoString,
                "DataSpecificRegistrationInfo :{ ",
                "}"
            )
        }

        // The token ends at the next space, so "nrState=NONE x" gives "NONE"; a missing key, or no
        // space after it, gives "UNKNOWN".
        val nrState = getStringBetweenStrings(infoString, "nrState=", " ") ?: "UNKNOWN"

        if (dataSpecificInfoString != null) {
            // Any exception while parsing or reading this entry is logged, and the loop moves on
            // to the next entry.
            try {
                // The parser joins " = " into "=", splits on spaces and drops tokens without
                // exactly one "=". So "maxDataCalls = 4 isNrAvailable=true foo" gives
                // {maxDataCalls=4, isNrAvailable=true}, and a repeated key keeps its last value.
                val properties = parseDataSpecificString(dataSpecificInfoString)
                // An empty map skips this entry rather than returning defaults.
                if (properties.isNotEmpty()) {
                    // Get top-level properties from the RegistrationInfo object itself.
                    val domain = registrationInfo.domain.toString()
                    val transportType = registrationInfo.transportType.toString()
                    val accessNetworkTechnology = registrationInfo.accessNetworkTechnology.toString()
                    val availableServices = registrationInfo.availableServices.map { it.toString() }

                    // Parse the DataSpecificInfo properties.
                    val maxDataCalls = properties["maxDataCalls"]?.toIntOrNull() ?: 0
                    // toBoolean is true only for "true", ignoring case, so any other text reads as
                    // false.
                    val isDcNrRestricted = properties["isDcNrRestricted"]?.toBoolean() ?: false
                    val isNrAvailable = properties["isNrAvailable"]?.toBoolean() ?: false
                    val isEnDcAvailable = properties["isEnDcAvailable"]?.toBoolean() ?: false
                    // Non-numeric text, as well as a missing key, falls back to 0.
                    val lteVopsSupport = properties["lteVopsSupport"]?.toIntOrNull() ?: 0
                    val emcBearerSupport = properties["emcBearerSupport"]?.toIntOrNull() ?: 0
                    val isUsingCarrierAggregation = properties["isUsingCarrierAggregation"]?.toBoolean() ?: false

                    val dataSpecificInfo = DataSpecificRegistrationInfo(
                        maxDataCalls = maxDataCalls,
                        isDcNrRestricted = isDcNrRestricted,
                        isNrAvailable = isNrAvailable,
                        isEnDcAvailable = isEnDcAvailable,
                        lteVopsSupport = lteVopsSupport,
                        emcBearerSupport = emcBearerSupport,
                        isUsingCarrierAggregation = isUsingCarrierAggregation
                    )

                    // The first qualifying entry wins, and later entries are never examined.
                    return NetworkRegistrationData(
                        domain = domain,
                        transportType = transportType,
                        accessNetworkTechnology = accessNetworkTechnology,
                        availableServices = availableServices,
                        dataSpecificInfo = dataSpecificInfo,
                        nrState = nrState
                    )
                }
            } catch (e: Exception) {
                // Only the message is logged, with no stack trace.
                Log.e("TgSdkMeasurementManager", "Error parsing DataSpecificInfo: ${e.message}")
            }
        }
    }

    // Also reached when the list is empty or no entry had a usable block.
    return null
}

/**
 * Extracts a substring from a string between two delimiters.
 */
private fun getStringBetweenStrings(
    fullString: String,
    firstString: String,
    lastString: String,
): String? {
    // Returns -1 when the start delimiter is absent.
    val startIndex = fullString.indexOf(firstString)

    // With "nrState=" (8 chars) absent, this is -1+8=7, which is below 8, so the check below
    // returns null. If found at index 10, this is 18.
    val startOfSubstring = startIndex + firstString.length

    val endIndex: Int =
        if (lastString == " ") {
            // Search for the first space after the start of the substring
            fullString.indexOf(' ', startOfSubstring)
        } else {
            // The search starts after the prefix, so a delimiter inside or before the prefix is
            // never matched.
            fullString.indexOf(lastString, startOfSubstring)
        }

    // A missing start delimiter leaves startOfSubstring below firstString.length
    if (startOfSubstring < firstString.length || endIndex == -1) return null

    // Trimming removes padding around the value, so " a=1 b=2 " becomes "a=1 b=2".
    return fullString.substring(startOfSubstring, endIndex).trim()
}
