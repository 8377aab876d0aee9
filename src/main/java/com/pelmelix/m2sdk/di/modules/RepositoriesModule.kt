/*
 * Registers the SDK's repositories with Koin, mixing shared singletons with factories that build a
 * fresh instance on every lookup. MNSIRepository is created once and pulls in the NDT, no-signal,
 * Wi-Fi and bad-signals repositories, its DAO, the ingestion client and a Context. It and the
 * three DAO-backed repositories have setTesting(true) applied before Koin returns them.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.ApiKeyRepository
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.business.repositories.MNSIRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.business.repositories.NoSignalMNSIRepository
import com.pelmelix.m2sdk.business.repositories.WifiRepository
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.IngestionApiClient
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao
import com.pelmelix.m2sdk.features.badsignals.BadSignalsRepository

import android.content.Context

import org.koin.dsl.module

val RepositoriesModule = module {
    // The named definition is called directly with the current scope and the lookup parameters,
    // and its result is cast; a result of another type throws ClassCastException on first
    // resolution.
    single<LocationRepository> { LocationRepositoryDefinition(this, it) as LocationRepository }
    single<DeviceRepository> { DeviceRepositoryDefinition(this, it) as DeviceRepository }

    factory<ApiKeyRepository> { ApiKeyRepositoryDefinition(this, it) as ApiKeyRepository }
    factory<NDTRepository> { NDTRepositoryDefinition(this, it) as NDTRepository }

    single<MNSIRepository> {
        // This is a single while four of its dependencies are factories, so it keeps the instances
        // made at its own construction, separate from those any other consumer receives.
        MNSIRepository(
            ndtRepository = get<NDTRepository>(),
            noSignalMNSIRepository = get<NoSignalMNSIRepository>(),
            wifiRepository = get<WifiRepository>(),
            mnsiDao = get<MNSIDao>(),
            ingestionApiClient = get<IngestionApiClient>(),
            context = get<Context>(),
            badSignalsRepository = get<BadSignalsRepository>()
        ).apply {
            setTesting(true)
        }
    }

    factory<BadSignalsRepository> {
        BadSignalsRepository(
            dao = get<BadSignalsDao>()
        ).apply {
            setTesting(true)
        }
    }

    factory<NoSignalMNSIRepository> {
        NoSignalMNSIRepository(
            dao = get<NoSignalMNSIDao>()
        ).apply {
            setTesting(true)
        }
    }

    factory<WifiRepository> {
        WifiRepository(
            dao = get<WifiDao>()
        ).apply {
            setTesting(true)
        }
    }
}
