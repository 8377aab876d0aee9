/*
 * Stand-in for the measurement SDK's missing bad-signals repository (outside code; called members only).
 */
package com.pelmelix.m2sdk.features.badsignals

import com.pelmelix.m2sdk.business.repositories.BaseRepository
import com.pelmelix.m2sdk.database.daos.BadSignalsDao

class BadSignalsRepository(val dao: BadSignalsDao) : BaseRepository()
