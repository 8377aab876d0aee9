/*
 * After the caller-info search ends, attaches a CallerIdActivity.LayoutListener to the content
 * layout's view tree, unless the caller info card's layout type is 0; each call adds a new
 * listener.
 */
package com.calldorado.ui.aftercall;

import com.calldorado.ui.aftercall.card_views.CardCallerInfo;

public final class SearchEndHandler implements CardCallerInfo.OnSearchEndListener {
    public final CallerIdActivity activity;

    public SearchEndHandler(CallerIdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchEnd() {
        if (activity.callerInfoCard.getLayoutType() != 0) {
            activity.contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new CallerIdActivity.LayoutListener(activity));
        }
    }
}
