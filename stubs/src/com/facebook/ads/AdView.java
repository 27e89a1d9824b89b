/* Stand-in for the Facebook Audience Network's banner AdView, a real view that stays empty. */
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing and calls no listener; the SDK's banner requests an ad.
     */
    @Override
    public void loadAd() {
    }

    @Override
    public void destroy() {
    }
}
