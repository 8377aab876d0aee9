/*
 * Builds an NDTRepository around the NDTDao resolved from the Koin scope and returns it as a
 * BaseRepository. Unlike the other repositories here, it takes no ingestion client.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.BaseRepository
import com.pelmelix.m2sdk.business.repositories.NDTRepository
import com.pelmelix.m2sdk.database.daos.NDTDao
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object NDTRepositoryDefinition : Function2<Scope, ParametersHolder, BaseRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder) : BaseRepository {
        return NDTRepository(
            scope.get<NDTDao>()
        ).apply {
            // Set through apply before the instance is returned.
            setTesting(true)
        }
    }
}
