/* Stand-in for the after-call SDK's weather page (the SDK's own build can't be had; no weather service here): it says so. */
package com.calldorado.ui.aftercall.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class WeatherFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        text.setText("No weather available");
        return text;
    }
}
