/*
 * Sends a server wipe request and records how it ended. A Retrofit WipeApi is built once per
 * instance at construction. postServerWipeRequest builds a payload from DeviceInfo, ConfigManager
 * settings and the package name, posts it, and maps the status code to analytics events, log lines
 * and the rtbf-pending flag in ConfigManager. Failures while building or sending are logged and
 * leave the flag unchanged.
 */
package com.pelmelix.m2sdk.data_collection

import android.content.Context
import com.pelmelix.m2sdk.business.models.DeviceInfo
import com.pelmelix.m2sdk.configuration.ConfigManager
import com.pelmelix.m2sdk.logger.M2SDKLogger
import com.pelmelix.m2sdk.network.ApiEndpoint
import com.pelmelix.m2sdk.network.ConverterType
import com.pelmelix.m2sdk.network.NetworkFactory
import com.pelmelix.m2sdk.utils.FirebaseAnalyticsEvents
import retrofit2.Response

internal class ServerWipeApiClient(
    private val networkFactory: NetworkFactory
) {

    val wipeApi: WipeApi = run {
        val wipeRetrofit = NetworkFactory.createRetrofit(
            ApiEndpoint.WIPE, ConverterType.GSON
        )
        NetworkFactory.createService(wipeRetrofit, WipeApi::class.java) as WipeApi
    }

    suspend fun postServerWipeRequest(deviceInfo: DeviceInfo, wipeLogger: M2SDKLogger, context: Context) {
        FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", "rtbf_server_request")
        val config = ConfigManager.getInstance().getSettings()
        var response: Response<ServerWipeResponse?>? = null
        try {
            // m2uuid is force-unwrapped here, so a missing value throws inside the try and is
            // logged. The response then stays null, so none of the status handling below runs.
            val postObject = wipePostObject(
                deviceInfo.deviceId,
                deviceInfo.m2uuid!!, config.companyId, config.apiKey, context.packageName
            )
            response = wipeApi.postWipe(postObject)
        } catch (e: Throwable){
            wipeLogger.i("DataWipeOrchestrator", "Server wipe failed:$e")
            e.toString()
        }

        response?.let {
            // The wipe only counts as confirmed when the returned operation targets this device and company
            if (it.code() == 202 && it.body()?.operation != null
                && it.body()!!.operation!!.target == deviceInfo.deviceId.toString()
                && it.body()!!.operation!!.companyId == config.companyId) {
                ConfigManager.getInstance().setRtbfPending(false)
                wipeLogger.i("DataWipeOrchestrator", "Server wipe success")
                FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", "rtbf_server_202")
            } else if (it.code() == 202 && it.body()?.operation != null) {
                FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", "rtbf_server_202_no_match")
            }
            // A 400 also clears the pending flag. A 500 or any other code leaves it, so only a
            // matching 202 or a 400 ends the pending state.
            if (it.code() == 400) {
                ConfigManager.getInstance().setRtbfPending(false)
                wipeLogger.i("DataWipeOrchestrator", "Server wipe failed: 400")
                FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", "rtbf_server_400")
            }
            if (it.code() == 500) {
                FirebaseAnalyticsEvents.getInstance()?.pushEvent("tag_rtbf", "rtbf_server_500")
                wipeLogger.i("DataWipeOrchestrator", "Server wipe failed: 500")
            }
        }
    }
}
