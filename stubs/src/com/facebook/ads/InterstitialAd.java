/* Stand-in for the Facebook Audience Network's InterstitialAd: loading ends in onError, no fill. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        // The error is reported at once, inside loadAd; the SDK answers later, after a request.
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public boolean show() {
        return false;
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
