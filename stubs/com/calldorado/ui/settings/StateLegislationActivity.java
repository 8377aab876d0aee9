/*
 * Stand-in for the after-call SDK's state-legislation screen (the SDK's own build can't be had): the chosen state
 * of residence and the "do not sell my data" switch, run by the SDK's own SettingsSwitchListener.
 */
package com.calldorado.ui.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.configs.PermissionsConfig;
import com.calldorado.util.LegislationUtil;

public class StateLegislationActivity extends AppCompatActivity {
    public static int instanceCount;
    public LegislationUtil.UsaStates mStateSelected = LegislationUtil.UsaStates.USA;
    public PermissionsConfig mPermissionsConfig;
    public DataSellListener dataSellListener;

    public interface DataSellListener {
        void onDataSellResult(Boolean accepted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        mPermissionsConfig = CalldoradoApplication.getInstance(this).configs.getPermissionsConfig();
        setContentView(com.ralrazo.tasks.agenda.R.layout.cdo_state_legislation_layout);
        SwitchCompat dataSell = findViewById(R.id.cdo_data_sell_switch);
        dataSell.setChecked(!mPermissionsConfig.isDataSellAccepted());
        dataSell.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));
        onStateSelected(mStateSelected);
    }

    public void onStateSelected(LegislationUtil.UsaStates state) {
        mStateSelected = state;
        ((TextView) findViewById(R.id.cdo_state_name)).setText(state.displayName);
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }
}
