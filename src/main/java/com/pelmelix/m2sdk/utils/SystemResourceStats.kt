package com.pelmelix.m2sdk.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.Process
import android.os.StatFs
import com.pelmelix.m2sdk.data_transmission.ingestion.dtos.MonitoringStatsV10Message

/**
 * Collects the internal storage stats from the system and populates the builder with the data.
 * - This function will first devolve into the Environment directory, the user data directory
 * - The statfs (stat filesystem) struct will be read and used to find the available and total blocks
 * -- The block size will be multiplied with the stats read to get total usage
 */
fun MonitoringStatsV10Message.Builder.addStorageStats() {
    // Any failure here is swallowed, so both storage fields keep whatever values the builder
    // already held.
    try {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        // availableBlocksLong counts only blocks usable by apps, e.g. 1,000,000 blocks × 4096
        // bytes = 4,096,000,000 bytes.
        system_available_internal_storage = stat.availableBlocksLong * blockSize
        system_total_internal_storage = stat.blockCountLong * blockSize
    } catch (_: Exception) {}
}


/**
 * Collects the system RAM stats and populates the builder with the data.
 * - This function will use the Activity Manager to obtain a Memory Info from the system
 * - The current memory usage is the total RAM minus the available RAM
 */
fun MonitoringStatsV10Message.Builder.addMemoryStats(context: Context) {
    try {
        // Cleared first so a missing service or thrown exception leaves null rather than an
        // earlier value.
        system_available_memory = null
        system_current_memory = null
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?

        activityManager?.let {
            val memInfo = ActivityManager.MemoryInfo()
            it.getMemoryInfo(memInfo)
            // Non-positive readings are left null instead of being reported.
            if (memInfo.availMem > 0) {
                system_available_memory = memInfo.availMem
            }

            // E.g. 8,000 MB total minus 3,000 MB available gives 5,000 MB in use.
            val usage = memInfo.totalMem - memInfo.availMem
            if (usage > 0) {
                system_current_memory = usage
            }
        }
    } catch (_: Exception) {}
}

/**
 * Collects the memory used by this app's process (total PSS) and populates the builder with the data.
 * - This function will use the Activity Manager to obtain the process memory info from the system
 */
fun MonitoringStatsV10Message.Builder.addAppMemoryStats(context: Context) {
    try {
        // Reset so a failed lookup never keeps an earlier value.
        app_memory = null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pids = intArrayOf(Process.myPid())
        val match = am.getProcessMemoryInfo(pids)
        // Only one pid is queried, so any other result size leaves the field null.
        if (match.size == 1) {
            // Convert from KB
            app_memory = match[0].totalPss.toLong() * 1024
        }
    } catch (_: Exception) {}
}
