package com.brivono.allsdk

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.widget.CompoundButton
import com.brivono.allsdk.locationIntelligence.models.LocationDatabase
import com.ralrazo.tasks.agenda.R
import com.ralrazo.tasks.agenda.activity.MainActivity
import com.ralrazo.tasks.agenda.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.ralrazo.tasks.agenda.idle
import com.ralrazo.tasks.agenda.waitFor
import com.ralrazo.tasks.agenda.activity.SplashActivity
import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.external.M2SDK
import org.koin.core.context.GlobalContext
import java.util.concurrent.Executors

/**
 * The location SDK: fixes from the device reach the SDK's location table while location is on, and stop when it is
 * turned off. The measurement SDK's location receiver stores the fixes it gets in its own location_tbl.
 */
@RunWith(RobolectricTestRunner::class)
class LocationSdkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun freshDatabase() {
        // The SDK's database is a process-wide singleton; each test has a new application and files.
        LocationDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun fix(latitude: Double, longitude: Double) {
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            time = 1_767_225_600_000L
        })
        idle()
    }

    private fun storedRows(): List<String> =
        LocationDatabase.getInstance(app).openHelper.readableDatabase
            .query("SELECT latitude, longitude, timestamp FROM location_table ORDER BY id").use { c ->
                generateSequence { if (c.moveToNext()) "${c.getDouble(0)},${c.getDouble(1)},${c.getString(2)}" else null }.toList()
            }

    @Test
    fun fixesAreStoredWhileLocationIsOnAndStopWhenTurnedOff() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The first run's location step has switched location on.
        app.getSharedPreferences("custom_preferences", 0).edit().putBoolean("location_on", true).commit()
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        idle()

        fix(48.8566, 2.3522)
        assertEquals(listOf("48.8566,2.3522,2026-01-01T00:00:00Z"), storedRows())

        // Settings: the switch shows location on; turning it off asks, and "off" stops the updates.
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        idle()
        val switch = settings.requireViewById<CompoundButton>(R.id.switchLocation)
        assertTrue(switch.isChecked)
        switch.performClick()
        idle()
        ShadowDialog.getLatestDialog().requireViewById<android.view.View>(R.id.btnCancel).performClick()
        idle()
        assertFalse(switch.isChecked)

        fix(40.4168, -3.7038)
        // Another screen starting (the SDK's activity tracker) does not bring the updates back either.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        idle()
        fix(40.4168, -3.7038)
        assertEquals(1, storedRows().size)
    }

    @Test
    fun measurementSdkStoresAFixFromItsReceiverInLocationTbl() {
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        waitFor("the measurement SDK started") { M2SDK.isMonitoring() && GlobalContext.getOrNull()?.getOrNull<Context>() === app }
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; time = 1L }
        app.sendBroadcast(Intent(M2SDK.ACTION_LOCATION).setPackage(app.packageName).putExtra(LocationManager.KEY_LOCATION_CHANGED, fix))
        val dao = GlobalContext.get().get<SDKDatabase>().locationLogDao()
        waitFor("the fix in location_tbl") { Executors.newSingleThreadExecutor().submit<Int> { dao.count() }.get() == 1 }
    }
}
