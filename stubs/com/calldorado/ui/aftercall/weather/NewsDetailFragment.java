/* Stand-in for the after-call SDK's news page (the SDK's own build can't be had): the item's title and address from its arguments. */
package com.calldorado.ui.aftercall.weather;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calldorado.ui.news.data.NewsItemKotlin;

public class NewsDetailFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(requireContext());
        NewsItemKotlin item = getArguments() == null ? null : (NewsItemKotlin) getArguments().getSerializable("newsItemKey");
        if (item != null) text.setText(item.getTitle() + "\n" + item.getUrl());
        return text;
    }
}
