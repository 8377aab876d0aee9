/*
 * Registers two Koin singletons: a CrashCollector with no dependencies and a CrashRepository built
 * on the resolved CrashDao.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.business.repositories.CrashRepository
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.logger.CrashCollector

import org.koin.dsl.module

val CrashModule = module {
    single<CrashCollector> { CrashCollector() }

    single<CrashRepository> {
        CrashRepository(
            crashDao = get<CrashDao>()
        )
    }
}
