/* Stand-in for the after-call SDK's debug screen (the SDK's own build can't be had), opened from its settings in debug mode:
   it says which debug switches are on. (The ads-debug work hosts the SDK's ads debug screen here.) */
package com.calldorado.ui.debug_dialog_items

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calldorado.log.DebugLogger

class DebugActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            setPadding(48, 48, 48, 48)
            text = "Debug mode\nLogging: ${DebugLogger.logEnabled}\nFile log: ${DebugLogger.fileLogEnabled}"
        })
    }
}
