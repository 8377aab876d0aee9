/* Stand-in for the after-call SDK's debug screen (the SDK's own build can't be had): opened from its settings in debug mode, it says which debug switches are on. */
package com.calldorado.ui.debug_dialog_items;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.log.DebugLogger;

public class DebugActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(48, 48, 48, 48);
        text.setText("Debug mode\nLogging: " + DebugLogger.logEnabled + "\nFile log: " + DebugLogger.fileLogEnabled);
        setContentView(text);
    }
}
