package com.ralrazo.tasks.agenda

import android.content.ContentProvider
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Robolectric

/**
 * Robolectric starts this in place of App (its name is "Test" + the application's). Like Android, and unlike
 * Robolectric, it first creates the content providers of the merged manifest (the libraries' start-up
 * providers: Facebook, Firebase, WorkManager), then App.onCreate runs. The device has an Android ID, as phones do,
 * and the app runs in its default process.
 */
class TestApp : App() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // Android names the default process after the package (Robolectric leaves it null, and WorkManager then runs nothing)
        applicationInfo.processName = packageName
        val providers = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
        for (provider in providers.sortedByDescending { it.initOrder }) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
        }
        // each test is a new process, but the start-up provider started WorkManager once for the JVM: it starts anew here
        if (WorkManagerImpl.getInstance()?.applicationContext !== this) {
            for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
                WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
            }
            WorkManager.initialize(this, Configuration.Builder().build())
        }
        super.onCreate()
    }
}
