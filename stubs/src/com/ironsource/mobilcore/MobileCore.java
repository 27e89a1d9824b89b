/* Stand-in for the MobileCore SDK, which no registry serves: there is no ad network, so init and load fail. */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.content.Context;

public class MobileCore {
    public enum AD_UNITS { INTERSTITIAL }

    public enum AD_UNIT_TRIGGER { MAIN_MENU }

    public enum LOG_TYPE { DEBUG }

    private static AdUnitEventListener listener;

    public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
        listener = adUnitEventListener;
    }

    public static void init(Context context, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        for (AD_UNITS unit : adUnits) {
            listener.onAdUnitEvent(unit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_INIT_FAILED);
        }
    }

    public static void loadAdUnit(AD_UNITS adUnit, AD_UNIT_TRIGGER trigger) {
        listener.onAdUnitEvent(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_LOAD_ERROR, trigger);
    }

    /**
     * Shows nothing, unlike the real SDK, which displays a loaded interstitial.
     */
    public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger, Object callback) {
    }
}
