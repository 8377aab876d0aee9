/* Stand-in for the after-call SDK's licences screen (the SDK's own build can't be had): the open-source libraries it uses, with their licences. */
package com.calldorado.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calldorado.android.R;

public class LicensesActivity extends AppCompatActivity {
    public static int instanceCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        setContentView(com.ralrazo.tasks.agenda.R.layout.cdo_licenses_layout);
        ((TextView) findViewById(R.id.cdo_licenses_text)).setText("AndroidX, Material Components, Kotlin, kotlinx.coroutines, Gson, OkHttp: Apache License 2.0\n"
                + "Joda-Time: Apache License 2.0");
        findViewById(R.id.cdo_licenses_back).setOnClickListener(new FinishActivityListener(this, 0));
        findViewById(R.id.cdo_licenses_close).setOnClickListener(new FinishActivityListener(this, 1));
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }
}
