/*
 * Builds a LocationRepository from three scoped beans, passed in this constructor order: a
 * LocationDao, a LocationIngestionClient and an Android Context. It returns the repository typed
 * as BaseRepository and ignores the parameters holder.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import com.pelmelix.m2sdk.business.repositories.BaseRepository
import com.pelmelix.m2sdk.business.repositories.LocationRepository
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.LocationIngestionClient
import com.pelmelix.m2sdk.database.daos.LocationDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object LocationRepositoryDefinition : Function2<Scope, ParametersHolder, BaseRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : BaseRepository {
        return LocationRepository(
            scope.get<LocationDao>(),
            scope.get<LocationIngestionClient>(),
            scope.get<Context>()
        ).apply {
            // Applied to the new instance before it leaves this function, the same way as in the
            // other repository definitions.
            setTesting(true)
        }
    }
}
