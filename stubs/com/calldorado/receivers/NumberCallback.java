/* Stand-in for the after-call SDK's number callback (the SDK's own build can't be had): told once the caller's number is known. */
package com.calldorado.receivers;

public interface NumberCallback {
    void onNumberAvailable(String number);
}
