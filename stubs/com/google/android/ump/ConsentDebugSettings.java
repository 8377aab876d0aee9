/* Stand-in for the User Messaging Platform's debug settings (not served here; see UserMessagingPlatform). */
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {}

        public ConsentDebugSettings build() { return new ConsentDebugSettings(); }
    }
}
