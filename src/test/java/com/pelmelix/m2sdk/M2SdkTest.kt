package com.pelmelix.m2sdk

import android.Manifest
import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.telephony.AccessNetworkConstants
import android.telephony.CellSignalStrength
import android.telephony.NetworkRegistrationInfo
import android.telephony.ServiceState
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.pelmelix.m2sdk.business.models.BarometricAverage
import com.pelmelix.m2sdk.business.models.BaroEntry
import com.pelmelix.m2sdk.business.models.CELLINFO_TYPE
import com.pelmelix.m2sdk.business.models.MNSI
import com.pelmelix.m2sdk.data_collection.network.CellStateHolder
import com.pelmelix.m2sdk.data_collection.network.NetworkCollectionOrchestrator
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.di.KoinModules
import com.pelmelix.m2sdk.external.M2SDK
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.ralrazo.tasks.agenda.database.EventsDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityGsmBuilder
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
    }

    private fun subscription(id: Int, slot: Int) = SubscriptionInfoBuilder.newBuilder().setId(id).setSimSlotIndex(slot).buildSubscriptionInfo()

    /** A SIM (subscription 1) registered on a GSM cell, with the permissions and a location fix. */
    private fun gsmDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
        val identity = CellIdentityGsmBuilder.newBuilder().setCid(4321).setLac(77).setArfcn(10).setBsic(5)
            .setMcc("310").setMnc("260").build()
        val signal = CellSignalStrengthGsmBuilder.newBuilder().setRssi(-75).setBer(1).build()
        val cell = CellInfoGsmBuilder.newBuilder().setRegistered(true).setCellIdentity(identity).setCellSignalStrength(signal)
            .setTimeStampNanos(System.nanoTime()).build()
        val registration = NetworkRegistrationInfoTestBuilder.newBuilder()
            .setDomain(NetworkRegistrationInfo.DOMAIN_CS).setTransportType(AccessNetworkConstants.TRANSPORT_TYPE_WWAN)
            .setRegistrationState(NetworkRegistrationInfo.REGISTRATION_STATE_HOME).setCellIdentity(identity).build()
        val telephony = app.getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).apply {
            (1..3).forEach { setTelephonyManagerForSubscriptionId(it, telephony) }
            setSimState(TelephonyManager.SIM_STATE_READY)
            setPhoneType(TelephonyManager.PHONE_TYPE_GSM)
            setNetworkOperator("310260")
            setAllCellInfo(listOf(cell))
            setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(listOf<CellSignalStrength>(signal)).build())
            setServiceState(ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE)
                .setOperatorName("Carrier", "Car", "310260").setNetworkRegistrationInfoList(listOf(registration)).build())
        }
        shadowOf(app.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfoList(listOf(subscription(1, 0)))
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
    fun collectionStoresTheGsmCellAsASignalRecord() {
        gsmDevice()
        launchAndWaitFor { sdkStarted() && records().isNotEmpty() }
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
        gsmDevice()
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
}
