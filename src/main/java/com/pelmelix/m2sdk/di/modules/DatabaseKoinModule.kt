/*
 * Registers the SDK database and its DAOs as Koin singletons: DatabaseDefinition builds the
 * database once from the listed schema migrations, and each DAO is created on first request by its
 * own definition object.
 */
package com.pelmelix.m2sdk.di.modules

import com.pelmelix.m2sdk.database.SDKDatabase
import com.pelmelix.m2sdk.database.daos.BadSignalsDao
import com.pelmelix.m2sdk.database.daos.CounterDao
import com.pelmelix.m2sdk.database.daos.CrashDao
import com.pelmelix.m2sdk.database.daos.LocationDao
import com.pelmelix.m2sdk.database.daos.MNSIDao
import com.pelmelix.m2sdk.database.daos.NDTDao
import com.pelmelix.m2sdk.database.daos.NoSignalMNSIDao
import com.pelmelix.m2sdk.database.daos.WifiDao
import org.koin.dsl.module

internal val DatabaseKoinModule = module {

	// Each migration declares its own from and to versions; Migration1To68 spans versions 1 to 68
	// in one step without changing any table.
	single<SDKDatabase>(
		definition = DatabaseDefinition(
			Migration1To68(),
			Migration69To70(),
			Migration70To71(),
			Migration71To72(),
			Migration72To73(),
			Migration73To74(),
			Migration74To75(),
			Migration68To69(),
		)
	)
	// Each DAO definition is called with this scope and the parameters, and the cast throws
	// ClassCastException if the result is not the declared DAO type.
	single<CounterDao> { CounterDaoDefinition(this, it) as CounterDao }
	single<LocationDao> { LocationLogDaoDefinition(this, it) as LocationDao }
	single<WifiDao> { WifiConnectivityDaoDefinition(this, it) as WifiDao }
	single<MNSIDao> { MobileSignalNetworkDaoDefinition(this, it) as MNSIDao }
	single<NDTDao> { NetworkDiagnosticsDaoDefinition(this, it) as NDTDao }
	single<NoSignalMNSIDao> { NoNetworkSignalDaoDefinition(this, it) as NoSignalMNSIDao }
	single<BadSignalsDao> { BadSignalsDaoDefinition(this, it) as BadSignalsDao }
	single<CrashDao> { CrashDaoDefinition(this, it) as CrashDao }
}
