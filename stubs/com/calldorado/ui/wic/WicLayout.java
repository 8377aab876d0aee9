/* Stand-in for the after-call SDK's in-call window layout (the SDK's own build can't be had): the call state it shows. */
package com.calldorado.ui.wic;

import com.calldorado.phone.PhoneStateData;

public class WicLayout {
    public PhoneStateData phoneStateData;
}
