/*
 * Builds a DeviceRepository from a DeviceIngestionClient and an Android Context, both resolved
 * from the Koin scope. It returns the repository typed as BaseRepository and ignores the
 * parameters holder.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.BaseRepository
import com.pelmelix.m2sdk.business.repositories.DeviceRepository
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.DeviceIngestionClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DeviceRepositoryDefinition : Function2<Scope, ParametersHolder, BaseRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : BaseRepository {
        return DeviceRepository(
            scope.get<DeviceIngestionClient>(),
            scope.get<Context>()
        ).apply {
            // Set through apply on the new instance before it is returned.
            setTesting(true)
        }
    }
}
