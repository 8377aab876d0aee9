/* Stand-in for the after-call SDK's call-log callback (the SDK's own build can't be had). */
package com.calldorado.phone;

public interface ThreadWorkListener {
    void onThreadWorkFinished(CallLogObject callLogObject);
}
