/*
 * Stand-in for the measurement SDK's missing configuration classes (outside code; called members only): the
 * configuration lives in the SDK's "sdk-settings" preferences, so a host (or a test) points the server base URLs,
 * company id and api key there; KoinAccessor reaches the SDK's Koin.
 */
package com.pelmelix.m2sdk.configuration

import android.content.Context
import android.content.SharedPreferences
import com.pelmelix.m2sdk.core.SettingsStore
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

enum class ConfigurationKey(val key: String) {
    COLLECTION_RUNNING("collection_running"),
    RTBF_PENDING("rtbf_pending"),
    TRANSMITTING("transmitting"),
    CROWD_SOURCE_SHARING("crowd_source_sharing"),
    SDK_ANALYTIC_EVENT("sdk_analytic_event"),
    INGESTION_BASE_URL("ingestion_base_url"),
    REMOTE_CONFIG_BASE_URL("remote_config_base_url"),
    NDT_URL("ndt_url"),
    WIPE_URL("wipe_url"),
    COMPANY_ID("company_id"),
    API_KEY("api_key"),
}

object KoinAccessor {
    fun getKoin(component: KoinComponent): Koin = component.getKoin()

    @OptIn(KoinInternalApi::class)
    fun rootScope(component: KoinComponent): Scope = component.getKoin().scopeRegistry.rootScope
}

private fun sdkPreferences(): SharedPreferences = GlobalContext.get().get(named("sdk_preferences"))

class SdkSettings(val companyId: Int, val apiKey: String)

class ConfigManager private constructor() {
    private val prefs get() = sdkPreferences()

    /** The device has no server id yet (none registered, or wiped). */
    fun isDeviceSyncNeeded(): Boolean =
        !GlobalContext.get().get<Context>().getSharedPreferences("ServerIds", Context.MODE_PRIVATE).contains("device_id")

    fun setBoolean(key: ConfigurationKey, value: Boolean) = prefs.edit().putBoolean(key.key, value).apply()

    fun getBoolean(key: ConfigurationKey, default: Boolean): Boolean = prefs.getBoolean(key.key, default)

    fun setRtbfPending(pending: Boolean) = setBoolean(ConfigurationKey.RTBF_PENDING, pending)

    fun getSettings() = SdkSettings(
        prefs.getInt(ConfigurationKey.COMPANY_ID.key, 0),
        prefs.getString(ConfigurationKey.API_KEY.key, "") ?: ""
    )

    companion object {
        private val manager = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = manager
    }
}

class M2Configuration(val sdkAnalyticEvent: Boolean?)

class SdkConfiguration(
    val ingestionBaseUrl: String,
    val m2RemoteConfigBaseUrl: String,
    val ndtUrl: String,
    val wipeUrl: String,
)

class ConfigurationProvider {
    val settingsStore: SettingsStore get() = GlobalContext.get().get()

    private val prefs get() = settingsStore.preferences

    /** The SDK's analytics events are on unless its settings turn them off. */
    val m2Configuration: M2Configuration
        get() = M2Configuration(GlobalContext.getOrNull()?.let { prefs.getBoolean(ConfigurationKey.SDK_ANALYTIC_EVENT.key, true) } ?: true)

    fun needsServerWipe(): Boolean = prefs.getBoolean(ConfigurationKey.RTBF_PENDING.key, false)

    fun isCrowdSourceSharingOn(): Boolean = prefs.getBoolean(ConfigurationKey.CROWD_SOURCE_SHARING.key, true)

    fun isTransmitting(): Boolean = prefs.getBoolean(ConfigurationKey.TRANSMITTING.key, true)

    /** The server base URLs are settings; with none set they point at this machine. */
    fun getConfiguration(refresh: Boolean): SdkConfiguration {
        fun url(key: ConfigurationKey) = prefs.getString(key.key, null) ?: "http://localhost/"
        return SdkConfiguration(
            url(ConfigurationKey.INGESTION_BASE_URL),
            url(ConfigurationKey.REMOTE_CONFIG_BASE_URL),
            url(ConfigurationKey.NDT_URL),
            url(ConfigurationKey.WIPE_URL)
        )
    }

    companion object {
        var instance: ConfigurationProvider? = null
    }
}
