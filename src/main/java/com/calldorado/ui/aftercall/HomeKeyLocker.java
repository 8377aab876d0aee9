/*
 * Holds an invisible, zero-size overlay dialog owned by the aftercall activity, whose window
 * consumes every touch it receives. unlock dismisses that dialog and drops the reference, and does
 * nothing but log when no dialog is set.
 */
package com.calldorado.ui.aftercall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calldorado.log.DebugLogger;

public class HomeKeyLocker
{
    // Invisible overlay dialog that swallows every touch while the keys are locked
    public static class HomeKeyLockDialog extends AlertDialog
    {
        public HomeKeyLockDialog(CallerIdActivity callerIdActivity)
        {
            super(callerIdActivity, 2132017154);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();

            // The window type differs between API 26 and above and older versions.
            if (Build.VERSION.SDK_INT >= 26)
            {
                attributes.type = 2038;
            }
            else
            {
                attributes.type = 2010;
            }
            // With no dim and zero width and height, the dialog draws nothing over or behind the
            // activity.
            attributes.dimAmount = 0.0F;
            attributes.width = 0;
            attributes.height = 0;
            attributes.gravity = 80;
            getWindow().setAttributes(attributes);
            getWindow().setFlags(524320, 16777215);
            setOwnerActivity(callerIdActivity);
            // Not cancelable, so back does not dismiss it; only unlock removes it.
            setCancelable(false);
        }


        @Override
        public final void onCreate(Bundle bundle)
        {
            super.onCreate(bundle);
            // Falls back to the dialog's own context when no owner activity is set; color 0 makes
            // the content fully transparent.
            View view = new FrameLayout(getOwnerActivity() == null ? getContext() : getOwnerActivity());
            view.setBackgroundColor(0);
            setContentView(view);
        }


        @Override
        public final boolean dispatchTouchEvent(MotionEvent motionEvent)
        {
            // Returning true marks every touch as consumed and never passes it to the content
            // view.
            return true;
        }
    }


    /**
     * Null whenever the keys are unlocked.
     */
    public HomeKeyLockDialog lockDialog;


    public final void unlock()
    {
        Dialog dialog = lockDialog;
        if (dialog != null)
        {
            dialog.dismiss();
            lockDialog = null;
        }
        // Logged after the reference is cleared, so the logged dialog is always null.
        DebugLogger.debug("RYC", "Unlocking Homekey - dialog = " + lockDialog);
    }
}
