/* Stand-in for the after-call SDK's customization helper (the SDK's own build can't be had). */
package com.calldorado.util;

import android.content.Context;

public class CustomizationUtil {
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
