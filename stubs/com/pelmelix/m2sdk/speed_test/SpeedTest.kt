/*
 * Stand-ins for the measurement SDK's missing speed-test classes (outside code; only their construction is called):
 * no speed test is run here.
 */
package com.pelmelix.m2sdk.speed_test

import android.content.Context
import com.pelmelix.m2sdk.network.NetworkFactory
import com.pelmelix.m2sdk.speed_test.legacy.ThroughputConfigUtil

internal class SpeedTestManager(val context: Context, val throughputConfigUtil: ThroughputConfigUtil)

internal class SpeedTestNDTApiClient(val networkFactory: NetworkFactory)
