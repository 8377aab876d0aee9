/* Stand-in for the after-call SDK's fragment event holder (the SDK's own build can't be had): the last event for the after-call page (an ad view to show, or a news result). */
package com.calldorado.ui.aftercall.fragments;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

public class AftercallFragmentState {
    public final MutableLiveData<Object> events = new MutableLiveData<>();

    public void postEvent(Object event) {
        events.postValue(event);
    }

    public static class FragmentCallbacks {
        public static class AdViewHolder {
            public final View view;

            public AdViewHolder(View view) {
                this.view = view;
            }
        }

        public static final class NewsResultKey {
            public static final NewsResultKey INSTANCE = new NewsResultKey();
        }
    }
}
