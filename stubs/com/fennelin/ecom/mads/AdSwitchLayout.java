// Stand-in for a missing part of the fennelin ad SDK (com.fennelin.ecom.mads): the banner view.
// Plain: it shows no ad and only records the application context for the rest of the SDK.
package com.fennelin.ecom.mads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdSwitchLayout extends FrameLayout {

    public enum AdType {
        BANNER
    }

    public AdSwitchLayout(Activity activity, AdType type, String adId) {
        super(activity);
        AdTracker.context = activity.getApplicationContext();
    }
}
