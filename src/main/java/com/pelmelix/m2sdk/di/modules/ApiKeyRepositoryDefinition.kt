/*
 * Builds an ApiKeyRepository from the ApiKeyIngestionClient in the Koin scope and returns it typed
 * as BaseRepository. The parameters holder is ignored.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.ApiKeyRepository
import com.pelmelix.m2sdk.business.repositories.BaseRepository
import com.pelmelix.m2sdk.data_transmission.ingestion.ingestion_api_clients.ApiKeyIngestionClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiKeyRepositoryDefinition : Function2<Scope, ParametersHolder, BaseRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : BaseRepository {
        return ApiKeyRepository(
            scope.get<ApiKeyIngestionClient>()
        ).apply {
            // The flag is set inside apply, so it is already on the instance when Koin receives
            // it.
            setTesting(true)
        }
    }
}
