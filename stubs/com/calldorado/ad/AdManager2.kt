/* Stand-in for the after-call SDK's ad manager (an ad service, not rebuilt): no placement is configured, as no ad ever fills. */
package com.calldorado.ad

import android.content.SharedPreferences
import com.calldorado.CalldoradoApplication
import com.calldorado.configs.AdsConfig
import com.calldorado.configs.AdsConfigValues
import com.calldorado.configs.AppConfig

class AdManager2(
    calldorado: CalldoradoApplication,
    bannerPreferences: SharedPreferences,
    hostAppConfig: AppConfig,
    debugConfig: AdsConfigValues,
    aftercallConfig: AdsConfig,
) {
    class Network(val provider: String, val format: String, val adUnitId: String)

    class Placement(val key: String, val networks: List<Network>)

    fun getAdConfigs(): List<Placement> = emptyList()
}
