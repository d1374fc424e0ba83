// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): the tracker's
// shared state that the vendored classes read. Set by AdSwitchLayout.
package com.fennelin.ecom.mads;

import android.content.Context;

public class AdTracker {

    /** Application context; LocationFinder and SDKUtils need it set first. */
    public static Context context;

    /** Milliseconds the SDK waits on its own requests. */
    public static int getTimeout() {
        return 20000;
    }
}
