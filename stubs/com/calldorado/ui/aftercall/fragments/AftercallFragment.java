/*
 * Stand-in for the after-call SDK's main after-call page (the SDK's own build can't be had): it shows the host
 * app's custom view, and an ad view when one is posted (ads never fill here).
 */
package com.calldorado.ui.aftercall.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.calldorado.ui.aftercall.CallerIdActivity;

public class AftercallFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CallerIdActivity activity = (CallerIdActivity) requireActivity();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        View custom = activity.customViewRoot;
        if (custom != null) {
            if (custom.getParent() != null) ((ViewGroup) custom.getParent()).removeView(custom);
            page.addView(custom);
        }
        activity.fragmentState.events.observe(getViewLifecycleOwner(), event -> {
            if (event instanceof AftercallFragmentState.FragmentCallbacks.AdViewHolder) page.addView(((AftercallFragmentState.FragmentCallbacks.AdViewHolder) event).view, 0);
        });
        return page;
    }
}
