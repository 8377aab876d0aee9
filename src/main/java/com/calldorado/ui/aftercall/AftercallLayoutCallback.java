/*
 * Kotlin Function1 whose behaviour is fixed by the action code given at construction. Code 0 takes
 * the argument as a new header height from a CallerIdActivity.LayoutListener target, resizes the
 * header view and hides or restores the header details around the collapse threshold. Any other
 * code passes the argument as a String to the target activity's onNewsResponse. Both branches cast
 * the target and the argument without checks, so their types must match the code.
 */
package com.calldorado.ui.aftercall;

import com.calldorado.CalldoradoApplication;
import com.calldorado.android.R;
import com.calldorado.util.CustomizationUtil;

import kotlin.jvm.functions.Function1;

public final class AftercallLayoutCallback implements Function1
{

    public final int action;
    public final Object target;
    public AftercallLayoutCallback(Object target, int action)
    {
        this.action = action;
        this.target = target;
    }


    @Override
    public final Object invoke(Object object)
    {
        switch (action)
        {
            case 0:
            {
                    Integer integer = (Integer) object;
                    // With code 0 the target must be a LayoutListener, whose activity owns the
                    // header fields changed below; any other type throws ClassCastException.
                    CallerIdActivity activity = ((CallerIdActivity.LayoutListener) target).activity;
                    activity.headerLayoutParams.height = integer.intValue();
                    activity.headerView.setLayoutParams(activity.headerLayoutParams);
                    // d is the fraction of the way from the collapsed to the expanded height.
                    // Example: collapsed 100, expanded 300 and new height 220 give 120 / 200 =
                    // 0.6, which hides the details. If both heights are equal, the double division
                    // yields infinity or NaN instead of throwing, and NaN matches neither branch.
                    double d = (double) (integer.intValue() - CallerIdActivity.collapsedHeaderHeight) / (activity.expandedHeaderHeight - CallerIdActivity.collapsedHeaderHeight);
                    // Header details are hidden below 70% of the expanded height and shown again above it
                    if (d < 0.7d && !activity.headerCollapsed)
                    {
                        CustomizationUtil.dpToPx(12, activity);
                        // headerCollapsed keeps each branch from re-running on every height
                        // update; at exactly 0.7 neither branch runs.
                        activity.headerCollapsed = true;
                        // 4 is View.INVISIBLE, which hides the views but keeps their layout space.
                        activity.contentLayout.findViewById(R.id.call_duration_container).setVisibility(4);
                        activity.contentLayout.findViewById(R.id.search_status_layout).setVisibility(4);
                        activity.contentLayout.findViewById(R.id.contact_button_container).setVisibility(4);
                        activity.contentLayout.findViewById(R.id.block_button_container).setVisibility(4);
                        activity.headerIcon.setVisibility(4);
                    }
                    else if (d > 0.7d && activity.headerCollapsed)
                    {
                        CustomizationUtil.dpToPx(12, activity);
                        activity.headerCollapsed = false;
                        activity.contentLayout.findViewById(R.id.call_duration_container).setVisibility(0);
                        activity.contentLayout.findViewById(R.id.contact_button_container).setVisibility(0);
                        activity.contentLayout.findViewById(R.id.search_status_layout).setVisibility(0);
                        activity.contentLayout.findViewById(R.id.block_button_container).setVisibility(0);
                        // The header icon comes back only when the UI config enables it, while the
                        // other detail views always return.
                        if (CalldoradoApplication.getInstance(activity).configs.getUiConfig().headerIconEnabled)
                        {
                            activity.headerIcon.setVisibility(0);
                        }
                    }
                    return null;
            }
            default:
            {
                    // Here the target must be the CallerIdActivity itself, and the argument a
                    // String.
                    String s = (String) object;
                    ((CallerIdActivity) target).onNewsResponse(s);
                    return null;
            }
        }
    }
}
