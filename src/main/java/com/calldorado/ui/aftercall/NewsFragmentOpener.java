/*
 * Opens the news detail screen for a tapped item. It cancels the ad timer and notifies the
 * fragment state if AftercallFragment is current. It then replaces the fragment container with
 * NewsDetailFragment, passing the item and its position in a bundle.
 */
package com.calldorado.ui.aftercall;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.calldorado.android.R;
import com.calldorado.ui.aftercall.fragments.AftercallFragmentState;
import com.calldorado.ui.aftercall.weather.NewsDetailFragment;
import com.calldorado.ui.news.data.NewsItemKotlin;

import kotlin.jvm.functions.Function2;

public final class NewsFragmentOpener implements Function2<NewsItemKotlin, Integer, Object> {

    public final CallerIdActivity activity;

    public NewsFragmentOpener(CallerIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(NewsItemKotlin newsItem, Integer position) {
        // Cancelled first so the ad timer cannot fire once the aftercall fragment has been
        // replaced.
        activity.adTimer.cancel();

        // Checked before currentFragmentName is overwritten below.
        if (activity.currentFragmentName.equals("AftercallFragment")) {
            activity.fragmentState.postEvent(AftercallFragmentState.FragmentCallbacks.NewsResultKey.INSTANCE);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("newsItemKey", newsItem);
        bundle.putSerializable("newsPositionKey", position);


        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.cdo_fragment_container, NewsDetailFragment.class, bundle);
        transaction.setReorderingAllowed(true);
        transaction.commit();
        // With a name other than "AftercallFragment", AdLoadObserver sets adPending instead of
        // starting the ad timer.
        activity.currentFragmentName = "bsp";

        return null;
    }
}
