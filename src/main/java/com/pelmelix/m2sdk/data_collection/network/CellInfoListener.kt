package com.pelmelix.m2sdk.data_collection.network

import android.telephony.CellInfo
import android.telephony.TelephonyManager

/**
 * requestCellInfoUpdate requires a callback, so this no-op one is passed.
 */
class CellInfoListener : TelephonyManager.CellInfoCallback() {
    override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
        // The update is only requested; the result is not used here
    }
}
