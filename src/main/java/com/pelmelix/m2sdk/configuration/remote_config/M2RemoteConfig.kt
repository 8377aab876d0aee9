/*
 * Root of the remote configuration; each of its six sections is nullable and may be absent.
 */
package com.pelmelix.m2sdk.configuration.remote_config

data class M2RemoteConfig(
    val ingestion: IngestionConfig?,
    val access: M2DataAccess?,
    val speed_test: SpeedTestConfiguration?,
    val location: LocationConfiguration?,
    val mnsi: MnsiConfiguration?,
    val config: M2GeneralConfig?
)
