/* Stand-in for the after-call SDK's radio button (the SDK's own build can't be had): the platform's. */
package com.calldorado.ui.views.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButtonMaterial extends RadioButton {
    public RadioButtonMaterial(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
