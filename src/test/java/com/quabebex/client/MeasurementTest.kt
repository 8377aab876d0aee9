/*
 * Runs one measurement through TgSdkMeasurementManager on a Robolectric device and checks the JSON
 * it returns. The device's telephony shadow reports one registered LTE cell and an LTE
 * packet-switched registration. The test starts the measurement with a success callback and an
 * error callback, then pumps the main looper until one of them fires. It then checks the override
 * answer, the cell's identity fields and the serialised registration.
 */
package com.quabebex.client

import android.Manifest
import android.content.Context
import android.telephony.AccessNetworkConstants
import android.telephony.DataSpecificRegistrationInfo
import android.telephony.NetworkRegistrationInfo
import android.telephony.TelephonyManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.NetworkRegistrationInfoTestBuilder
import org.robolectric.shadows.ServiceStateBuilder
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The one-shot measurement: the device's cells and registration, serialised with the override rule's answer. */
@RunWith(RobolectricTestRunner::class)
class MeasurementTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun measurementHoldsTheLteCellAndTheNetworkOverride() {
        // Both permissions are granted before the measurement starts, so it is not refused for
        // lack of them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val identity = CellIdentityLteBuilder.newBuilder().setCi(1234).setPci(7).setTac(99).setEarfcn(1300)
            .setBandwidth(20_000).setMcc("208").setMnc("01").build()
        telephony.setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(identity).build()))
        // Registered on LTE with EN-DC available (and no carrier aggregation): the override is NR_NSA.
        val registration = NetworkRegistrationInfoTestBuilder.newBuilder()
            .setDomain(NetworkRegistrationInfo.DOMAIN_PS)
            .setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
            .setAccessNetworkTechnology(TelephonyManager.NETWORK_TYPE_LTE)
            .setDataSpecificInfo(DataSpecificRegistrationInfo(16, false, true, true, null))
            .build()
        // The registration is the only entry in the service state's registration list.
        telephony.setServiceState(ServiceStateBuilder.newBuilder().setNetworkRegistrationInfoList(listOf(registration)).build())

        var json: String? = null
        var error: Exception? = null
        // The success callback receives the JSON text and the error callback receives the
        // exception; at most one of the two variables gets set.
        TgSdkMeasurementManager(app).executeMeasurement(TgSdkLocationTrigger.CURRENT_LOCATION.ordinal, { json = it }, { error = it })
        // The loop runs for at most 10 s of wall time. Each round moves the main looper one second
        // forward, so posted and delayed work runs, then sleeps so other threads can move on.
        val end = System.currentTimeMillis() + 10_000
        while (json == null && error == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            Thread.sleep(20)
        }
        // This is checked before json!!, so a reported error shows up in the assertion. If neither
        // callback fired before the deadline, json!! throws instead.
        assertEquals(null, error)
        val data = Json.parseToJsonElement(json!!).jsonObject
        assertEquals("NR_NSA", data["NetworkOverride"]!!.jsonPrimitive.content)
        val cell = data["CellInfos"]!!.jsonArray.single().jsonObject
        assertEquals("Lte", cell["type"]!!.jsonPrimitive.content)
        assertTrue(cell["IsRegistered"]!!.jsonPrimitive.content.toBoolean())
        val details = cell["Details"]!!.jsonObject
        assertEquals(1234, details["Ci"]!!.jsonPrimitive.content.toInt())
        assertEquals(20_000, details["Bandwidth"]!!.jsonPrimitive.content.toInt())
        assertEquals(208, details["Mcc"]!!.jsonPrimitive.content.toInt())
        // This reads back the data-specific info given to the registration builder, nested under
        // NetworkRegistrationInfo.
        assertEquals("true", data["NetworkRegistrationInfo"]!!.jsonObject["dataSpecificInfo"]!!.jsonObject["isEnDcAvailable"]!!.jsonPrimitive.content)
    }
}
