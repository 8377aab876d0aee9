/*
 * Stand-in for the after-call SDK's state-legislation screen (the SDK's own build can't be had): the state of
 * residence, chosen in the SDK's own UsaLegislationBottomSheet and kept in the SDK's preferences, and the "do not
 * sell my data" switch, run by the SDK's own SettingsSwitchListener, on the SDK's own layout binding.
 */
package com.calldorado.ui.settings;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.android.databinding.CdoSettingsUsaLegislationActivityLayoutBinding;
import com.calldorado.android.databinding.CdoSettingsUsaLegislationActivityLayoutBindingImpl;
import com.calldorado.configs.PermissionsConfig;
import com.calldorado.ui.settings.fragments.UsaLegislationBottomSheet;
import com.calldorado.util.LegislationUtil;

public class StateLegislationActivity extends AppCompatActivity {
    public static int instanceCount;
    public LegislationUtil.UsaStates mStateSelected = LegislationUtil.UsaStates.USA;
    public PermissionsConfig mPermissionsConfig;
    public DataSellListener dataSellListener;
    private CdoSettingsUsaLegislationActivityLayoutBinding binding;

    public interface DataSellListener {
        void onDataSellResult(Boolean accepted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instanceCount++;
        mPermissionsConfig = CalldoradoApplication.getInstance(this).configs.getPermissionsConfig();
        binding = new CdoSettingsUsaLegislationActivityLayoutBindingImpl(null, getLayoutInflater().inflate(R.layout.cdo_settings_usa_legislation_activity_layout, null));
        setContentView(binding.getRoot());
        binding.executePendingBindings();
        SwitchCompat dataSell = binding.checkboxToggle;
        dataSell.setChecked(!mPermissionsConfig.isDataSellAccepted());
        dataSell.setOnCheckedChangeListener(new SettingsSwitchListener(this, 6));
        mStateSelected = LegislationUtil.UsaStates.valueOf(getSharedPreferences("cdo_config_legal", MODE_PRIVATE).getString("usaState", mStateSelected.name()));
        binding.headerTv.setText(mStateSelected.displayName);
        binding.headerTv.setOnClickListener(v -> new UsaLegislationBottomSheet(LegislationUtil.a(this)).show(getSupportFragmentManager(), "UsaLegislationBottomSheet"));
        binding.button.setOnClickListener(v -> finish());
    }

    public void onStateSelected(LegislationUtil.UsaStates state) {
        mStateSelected = state;
        getSharedPreferences("cdo_config_legal", MODE_PRIVATE).edit().putString("usaState", state.name()).apply();
        binding.headerTv.setText(state.displayName);
    }

    @Override
    protected void onDestroy() {
        instanceCount--;
        super.onDestroy();
    }
}
