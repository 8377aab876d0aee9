/* Stand-in for the after-call SDK's string helper (the SDK's own build can't be had): the text between ### marks becomes a link. */
package com.calldorado.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;

public class StringUtil {
    public static CharSequence linkify(Context context, String text, LinkifyModel link) {
        int start = text.indexOf("###"), end = text.indexOf("###", start + 3);
        if (start < 0 || end < 0) return text;
        SpannableStringBuilder out = new SpannableStringBuilder(text.substring(0, start)).append(text.substring(start + 3, end)).append(text.substring(end + 3));
        out.setSpan(new URLSpan(link.url), start, end - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return out;
    }
}
