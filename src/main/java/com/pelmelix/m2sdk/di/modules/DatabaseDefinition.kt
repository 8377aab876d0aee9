/*
 * Opens the Room SDKDatabase stored as sdk-db, using the Android Context from the Koin scope. It
 * registers eight migration objects so Room can upgrade older on-disk schemas.
 */
package com.pelmelix.m2sdk.di.modules

import android.content.Context
import androidx.room.Room
import com.pelmelix.m2sdk.database.SDKDatabase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The migrations come in through the constructor rather than from the scope, so whoever builds
 * this definition must supply all eight.
 */
class DatabaseDefinition(
    val migration1: Migration1To68,
    val migration2: Migration69To70,
    val migration3: Migration70To71,
    val migration4: Migration71To72,
    val migration5: Migration72To73,
    val migration6: Migration73To74,
    val migration7: Migration74To75,
    val migration8: Migration68To69,
) : (Scope, ParametersHolder) -> SDKDatabase {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): SDKDatabase {
        // Room chooses a migration path from each migration's declared start and end versions, so
        // argument order here does not set run order. No destructive fallback is configured, so if
        // Room finds no path from the installed version, opening the database fails instead of
        // wiping it.
        return Room.databaseBuilder(
            scope.get<Context>(),
            SDKDatabase::class.java,
            "sdk-db"
        )
            .addMigrations(
                migration1,
                migration2,
                migration3,
                migration4,
                migration5,
                migration6,
                migration7,
                migration8
            )
            .build()
    }
}
