/*
 * Fills a KoinConfig with the wrapped context and KoinModules.modules, then writes a startup log
 * entry.
 */
package com.pelmelix.m2sdk.di

import android.content.ContextWrapper
import com.pelmelix.m2sdk.logger.M2SDKLogger

class M2KoinStarter(
    val context: ContextWrapper
) : (KoinConfig) -> Unit {

    override fun invoke(config: KoinConfig) {
        with(config) {
            // KoinStartAction reads config.context with !!, so this assignment has to run before
            // that action does.
            this.context = this@M2KoinStarter.context
            this.modules = KoinModules.modules
        }
        M2SDKLogger.logThread("M2SDK_STARTUP", "M2SDKDI \n\tinit()")
    }
}
