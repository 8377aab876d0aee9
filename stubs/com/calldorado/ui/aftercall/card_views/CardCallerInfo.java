/* Stand-in for the after-call SDK's caller card (the SDK's own build can't be had): the caller's name and number in the header; layout type 1 once a caller is found. */
package com.calldorado.ui.aftercall.card_views;

import android.content.Context;
import android.widget.TextView;

import com.calldorado.search.Search;

public class CardCallerInfo {
    private final TextView name;
    private final TextView number;
    private final OnSearchEndListener listener;
    private int layoutType;

    public interface OnSearchEndListener {
        void onSearchEnd();
    }

    public CardCallerInfo(TextView name, TextView number, OnSearchEndListener listener) {
        this.name = name;
        this.number = number;
        this.listener = listener;
    }

    public void show(Context context, Search search, String phoneNumber) {
        layoutType = search == null || search.isUnknownCaller() ? 0 : 1;
        name.setText(search == null || search.isUnknownCaller() ? com.calldorado.translations.Translations.getInstance(context).unknownText : search.name);
        number.setText(phoneNumber);
        listener.onSearchEnd();
    }

    public int getLayoutType() {
        return layoutType;
    }
}
