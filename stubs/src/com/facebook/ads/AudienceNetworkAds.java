// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): nothing to initialize.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}
