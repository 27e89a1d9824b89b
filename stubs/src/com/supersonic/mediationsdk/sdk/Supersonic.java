/* Stand-in for the Supersonic mediation SDK: there is no ad network, so init and load fail. */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;

public class Supersonic {
    private InterstitialListener listener;

    public void setInterstitialListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        listener.onInterstitialInitFailed(new SupersonicError("no ad network here"));
    }

    public void loadInterstitial() {
        listener.onInterstitialLoadFailed(new SupersonicError("no fill"));
    }

    public boolean isInterstitialReady() {
        return false;
    }

    /**
     * Always reports a show failure; the real SDK shows an interstitial once one has loaded.
     */
    public void showInterstitial() {
        listener.onInterstitialShowFailed(new SupersonicError("no interstitial ready"));
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }
}
