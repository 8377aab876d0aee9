package com.pelmelix.m2sdk

import android.Manifest
import android.app.AlarmManager
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.telephony.AccessNetworkConstants
import android.telephony.CellIdentity
import android.telephony.CellSignalStrength
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.pelmelix.m2sdk.business.models.BarometricAverage
import com.pelmelix.m2sdk.business.models.BaroEntry
import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.M2Location
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.coroutines.launchOnMnsi
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.di.KoinModules
import com.pelmelix.m2sdk.external.M2SDK
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.ralrazo.tasks.agenda.database.EventsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import android.content.Intent
import android.os.Environment
import com.pelmelix.m2sdk.data_transmission.ingestion.dtos.MonitoringStatsV10Message
import org.robolectric.shadows.ShadowStatFs
import com.pelmelix.m2sdk.core.LocalDataKey
import com.pelmelix.m2sdk.core.setup.M2SDKOpsReceiver
import com.pelmelix.m2sdk.external.SDKState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import java.util.zip.GZIPInputStream
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.NetworkRegistrationInfoTestBuilder
import org.robolectric.shadows.ServiceStateBuilder
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.SignalStrengthBuilder
import java.util.concurrent.Executors
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder

/**
 * The measurement SDK started by the app's start: Koin resolves all its definitions, and collection turns the
 * device's (shadow) cell into signal records in the SDK database.
 */
@RunWith(RobolectricTestRunner::class)
class M2SdkTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshDatabase() {
        EventsDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        SDKState.getInstance().logEvents.clear()
        SDKState.getInstance().errors.clear()
    }

    private fun subscription(id: Int, slot: Int) = SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).buildSubscriptionInfo()

    /** A SIM (subscription 1) registered on a GSM cell, with the permissions and a location fix; with [lteSim] a second
     *  SIM (subscription 2) is registered on an LTE cell, and the phone-wide cell list holds both cells. */
    private fun simDevice(lteSim: Boolean = false) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        val gsm = CellIdentityGsmBuilder.newBuilder().setCid(4321).setLac(77).setArfcn(10).setBsic(5)
            .setMcc("310").setMnc("260").build()
        val lte = CellIdentityLteBuilder.newBuilder().setCi(123456).setMcc("310").setMnc("260").build()
        val signal = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).setBer(1).build()
        val cells = listOf(CellInfoGsmBuilder.newBuilder().setRegistered(true).setCellIdentity(gsm).setCellSignalStrength(signal)
            .setTimeStampNanos(System.nanoTime()).build(), CellInfoLteBuilder.newBuilder().setRegistered(true).setCellIdentity(lte).build())
        fun registeredOn(telephony: TelephonyManager, identity: CellIdentity) = shadowOf(telephony).apply {
            setSimState(TelephonyManager.SIM_STATE_READY)
            setPhoneType(TelephonyManager.PHONE_TYPE_GSM)
            setNetworkOperator("310260")
            setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(listOf<CellSignalStrength>(signal)).build())
            setServiceState(ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE)
                .setOperatorName("Carrier", "Car", "310260").setNetworkRegistrationInfoList(listOf(NetworkRegistrationInfoTestBuilder.newBuilder()
                    .setDomain(NetworkRegistrationInfo.DOMAIN_CS).setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
                    .setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME).setCellIdentity(identity).build())).build())
        }
        val telephony = app.getSystemService(TelephonyManager::class.java)!!
        registeredOn(telephony, gsm).apply {
            (1..3).forEach { setTelephonyManagerForSubscriptionId(it, telephony) }
            setAllCellInfo(if (lteSim) cells else cells.take(1))
            if (lteSim) setTelephonyManagerForSubscriptionId(2, Shadow.newInstanceOf(TelephonyManager::class.java).also { registeredOn(it, lte) })
        }
        shadowOf(app.getSystemService(SubscriptionManager::class.java))
            .setActiveSubscriptionInfoList(listOf(subscription(1, 0)) + if (lteSim) listOf(subscription(2, 1)) else emptyList())
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; accuracy = 5f; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    /** Launches the app the first time (its start starts the SDK in the background) and waits for [done]. */
    private fun launchAndWaitFor(done: () -> Boolean): Activity {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        waitFor(done)
        return activity
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The stored signal records, read off the main thread as Room requires. */
    private fun records() = Executors.newSingleThreadExecutor().submit<List<MNSI>> {
        GlobalContext.get().get<SDKDatabase>().mobileSignalNetworkDao().getAll()
    }.get()

    private fun sdkStarted() = M2SDK.isMonitoring() && GlobalContext.getOrNull()?.getOrNull<Context>() === app

    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartStartsSdkAndKoinResolvesEveryDefinition() {
        launchAndWaitFor(::sdkStarted)
        val koin = GlobalContext.get()
        for (module in KoinModules.modules) {
            for (factory in module.mappings.values) {
                val definition = factory.beanDefinition
                assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier))
            }
        }
    }

    @Test
    fun onATwoSimPhoneTheGsmSimStoresItsRecordAndTheLteSimNoneAndNoError() {
        simDevice(lteSim = true)
        launchAndWaitFor { sdkStarted() && records().isNotEmpty() }
        var collected = false
        launchOnMnsi { collected = true } // queued after both SIMs' first collection
        waitFor { collected }
        assertEquals(emptyList<Throwable>(), SDKState.getInstance().errors)
        val records = records()
        assertEquals(1, records.size)
        val record = records[0]
        assertEquals(CELLINFO_TYPE.GSM, record.cellInfoType)
        assertEquals(4321, record.cid)
        assertEquals(77, record.lac)
        assertEquals(-75, record.dbm)
        assertEquals(310, record.networkMcc)
        assertEquals(260, record.networkMnc)
        assertEquals(1, record.subscriptionId)
        assertEquals(48.85, record.latitude!!, 1e-9)
    }

    @Test
    fun subscriptionChangeRebuildsThePerSimBuilders() {
        simDevice()
        launchAndWaitFor { sdkStarted() && GlobalContext.get().get<CellStateHolder>().mnsiBuilders.size() == 1 }
        val holder = GlobalContext.get().get<CellStateHolder>()
        assertEquals(1, holder.mnsiBuilders.keyAt(0))
        val subscriptions = app.getSystemService(SubscriptionManager::class.java)
        shadowOf(subscriptions).setActiveSubscriptionInfoList(listOf(subscription(2, 1), subscription(3, 0)))
        GlobalContext.get().get<NetworkCollectionOrchestrator>().subscriptionsListener!!.onSubscriptionsChanged()
        waitFor { holder.mnsiBuilders.size() == 2 }
        assertEquals(listOf(2, 3), (0 until holder.mnsiBuilders.size()).map { holder.mnsiBuilders.keyAt(it) })
        assertEquals(1, holder.mnsiBuilders.get(2).simSlot)
    }

    @Test
    fun barometricAverageDropsOutliersAroundTheMedian() {
        val average = BarometricAverage()
        val now = System.currentTimeMillis()
        listOf(1000f, 1002f, 1004f, 3000f, 10f).forEach { average.add(BaroEntry(it, now)) }
        average.add(BaroEntry(2000f, now - 60_000))
        assertEquals(1002f, average.getAverage()!!, 0.001f)
    }

    /** The SDK started, this device registered with the server, and its records and settings pointed at [server]. */
    private fun registeredDevice(server: MockWebServer, records: Int) {
        launchAndWaitFor(::sdkStarted)
        app.getSharedPreferences("ServerIds", 0).edit().putInt("device_id", 42).commit()
        app.getSharedPreferences("com.pelmelix.m2appinsight.sdk.vo.deviceinfo", 0).edit().putString("deviceGuid", "uuid-42").commit()
        val url = server.url("/").toString()
        app.getSharedPreferences("sdk-settings", 0).edit().putString("wipe_url", url).putString("ingestion_base_url", url)
            .putInt("company_id", 7).putString("api_key", "key-7").commit()
        Executors.newSingleThreadExecutor().submit {
            val dao = GlobalContext.get().get<SDKDatabase>().mobileSignalNetworkDao()
            repeat(records) { i -> dao.insert(MNSI().apply { cellInfoType = CELLINFO_TYPE.GSM; cid = 1000 + i; lac = 77; dbm = -80; timestamp = 1L + i }) }
        }.get()
    }

    private fun events() = SDKState.getInstance().logEvents.map { it.first }

    private fun wipeResponse(target: String) = MockResponse().setResponseCode(202).setBody(
        """{"apiVersion":"1","operation":{"id":"op-1","target":"$target","type":"wipe","companyId":7,"done":false}}"""
    )

    @Test
    fun wipeAsksTheServerThenEmptiesTheLocalData() {
        MockWebServer().use { server ->
            server.enqueue(wipeResponse("42"))
            registeredDevice(server, 3)
            app.sendBroadcast(Intent(M2SDK.ACTION_OPS).setPackage(app.packageName).putExtra(M2SDKOpsReceiver.EXTRA_WIPE, true))
            waitFor { records().isEmpty() && "rtbf_local_wipe" in events() }
            val request = server.takeRequest()
            assertEquals("/wipe", request.path)
            val body = JSONObject(request.body.readUtf8())
            assertEquals(42, body.getInt("deviceId"))
            assertEquals("uuid-42", body.getString("m2Uuid"))
            assertEquals(7, body.getInt("companyId"))
            assertEquals("key-7", body.getString("apiKey"))
            assertEquals(app.packageName, body.getString("packageName"))
            val settings = app.getSharedPreferences("sdk-settings", 0)
            assertFalse(settings.getBoolean("rtbf_pending", true))
            assertFalse(settings.contains(LocalDataKey.SDK_LOCAL_DATA_NEEDS_WIPE.key))
            assertFalse(app.getSharedPreferences("ServerIds", 0).contains("device_id"))
            assertTrue(events().containsAll(listOf("rtbf_server_request", "rtbf_server_202", "rtbf_local_wipe")))
        }
    }

    @Test
    fun wipeAcceptedForAnotherDeviceKeepsItPendingAndTheLocalData() {
        MockWebServer().use { server ->
            server.enqueue(wipeResponse("43"))
            server.enqueue(wipeResponse("43"))
            registeredDevice(server, 3)
            app.sendBroadcast(Intent(M2SDK.ACTION_OPS).setPackage(app.packageName).putExtra(M2SDKOpsReceiver.EXTRA_WIPE, true))
            waitFor { server.requestCount == 2 }
            Thread.sleep(200)
            assertTrue(app.getSharedPreferences("sdk-settings", 0).getBoolean("rtbf_pending", false))
            assertEquals(3, records().size)
            assertTrue(events().contains("rtbf_server_202_no_match"))
        }
    }

    private fun locations() = Executors.newSingleThreadExecutor().submit<Int> { GlobalContext.get().get<SDKDatabase>().locationLogDao().count() }.get()

    @Test
    fun anSdkDatabaseLeftAtVersion68IsMigratedAndKeepsItsRows() {
        app.openOrCreateDatabase("sdk-db", 0, null).use { db ->
            listOf("mnsi_tbl", "wifi_tbl", "no_network_signal_tbl").forEach { db.execSQL("CREATE TABLE `$it` (`id` INTEGER PRIMARY KEY AUTOINCREMENT)") }
            db.execSQL("CREATE TABLE diagnostics_tbl (id INTEGER PRIMARY KEY AUTOINCREMENT, startTest INTEGER)")
            listOf("CounterInt", "CounterLong").forEach { db.execSQL("CREATE TABLE `$it` (`name` TEXT NOT NULL PRIMARY KEY, `value` INTEGER NOT NULL)") }
            db.execSQL("CREATE TABLE location_tbl (id INTEGER PRIMARY KEY AUTOINCREMENT, latitude REAL NOT NULL, longitude REAL NOT NULL, accuracy REAL, provider TEXT, timestamp INTEGER NOT NULL)")
            db.execSQL("INSERT INTO location_tbl (latitude, longitude, accuracy, provider, timestamp) VALUES (48.85, 2.35, 5, 'gps', 1)")
            db.version = 68
        }
        launchAndWaitFor(::sdkStarted)
        assertEquals(1, locations())
    }

    @Test
    fun theSdksHourlyAlarmSendsRecordsLocationsAndMonitoringStatsToTheIngestionServer() {
        MockWebServer().use { server ->
            repeat(3) { server.enqueue(MockResponse().setResponseCode(200)) }
            ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300)
            registeredDevice(server, 900)
            Executors.newSingleThreadExecutor().submit { GlobalContext.get().get<SDKDatabase>().locationLogDao().insert(M2Location(48.85, 2.35, 5f, "gps", 1L)) }.get()
            val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
            alarms.fireAlarm(alarms.scheduledAlarms.single { it.interval == AlarmManager.INTERVAL_HOUR })
            waitFor { records().isEmpty() && locations() == 0 && server.requestCount == 3 }
            Thread.sleep(300)
            assertEquals(3, server.requestCount)
            val request = server.takeRequest()
            assertEquals("/v1/mnsi", request.path)
            assertEquals("gzip", request.getHeader("Content-Encoding"))
            val batch = JSONObject(GZIPInputStream(request.body.inputStream()).bufferedReader().readText())
            assertEquals(42, batch.getInt("deviceId"))
            val sent = batch.getJSONArray("records")
            assertEquals(900, sent.length())
            assertEquals(1000, sent.getJSONObject(0).getInt("cid"))
            assertEquals("GSM", sent.getJSONObject(0).getString("cellInfoType"))
            val location = JSONObject(server.takeRequest().apply { assertEquals("/v1/location", path) }.body.readUtf8())
            assertEquals(48.85, location.getJSONArray("records").getJSONObject(0).getDouble("latitude"), 1e-9)
            val monitoring = server.takeRequest()
            assertEquals("/v1/monitoring", monitoring.path)
            val stats = MonitoringStatsV10Message.ADAPTER.decode(monitoring.body.readByteArray())
            assertEquals(1000L * ShadowStatFs.BLOCK_SIZE, stats.system_total_internal_storage)
            assertEquals(300L * ShadowStatFs.BLOCK_SIZE, stats.system_available_internal_storage)
        }
    }
}
