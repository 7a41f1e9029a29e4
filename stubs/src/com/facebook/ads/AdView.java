// Stand-in for the Audience Network SDK (an ad service, not rebuilt here): an empty banner of its
// size that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    /**
     * Fetches nothing here, unlike the SDK, which requests a banner.
     */
    public void loadAd() {
    }

    /** An empty banner holds nothing to free. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }
}
