/*
 * Turns the "ads" config map into one page's ad settings. Each of the three type numbers goes
 * through type(), where a layout flag can force 0 before the config's value is parsed. The network
 * ids and keys are copied as plain strings, and the two own-ad entries become MAGAds. Nothing is
 * cached, so an instance built after the config map changes picks up the new values.
 */
package com.obdevio.resepmakananlezatindonesia.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad settings of one page, read from the "ads" object of config.json. A layout's "banner",
 * "interstitial" or "native" flag of "0" switches that ad off on its page; without a layout the
 * config alone decides.
 */
public class AppsajaAds {
    public int banner_type, interstitial_type, native_type;
    public String admob_banner, admob_interstitial, admob_native, facebook_banner_placement,
            facebook_interstitial_placement, facebook_native_placement, supersonic_key, mobilecore_id;
    public MAGAds mag_ads_banner, mag_ads_interstitial;

    /**
     * Passing a null layout leaves every type to the config's value.
     */
    public AppsajaAds(Map<String, Object> config) {
        this(null, config);
    }

    public AppsajaAds(HashMap<String, Object> layout, Map<String, Object> config) {
        // Example: a layout banner flag of "0" with config banner_type "3" gives 0, while the same
        // config with no layout gives 3.
        banner_type = type(layout, "banner", config.get("banner_type"));
        interstitial_type = type(layout, "interstitial", config.get("interstitial_type"));
        native_type = type(layout, "native", config.get("native_type"));
        admob_banner = (String) config.get("admob_banner");
        admob_interstitial = (String) config.get("admob_interstitial");
        admob_native = (String) config.get("admob_native");
        facebook_banner_placement = (String) config.get("facebook_banner_placement");
        facebook_interstitial_placement = (String) config.get("facebook_interstitial_placement");
        facebook_native_placement = (String) config.get("facebook_native_placement");
        supersonic_key = (String) config.get("supersonic_key");
        mobilecore_id = (String) config.get("mobilecore_id");
        // Both own-ad entries must be present as maps, because MAGAds calls get on the map it is
        // given.
        mag_ads_banner = new MAGAds((Map<String, Object>) config.get("mag_ads_banner"));
        mag_ads_interstitial = new MAGAds((Map<String, Object>) config.get("mag_ads_interstitial"));
    }

    // 0 is no ad; the other numbers are StaticData.ADS_TYPE ids, and 5 is MobileCore.
    static int type(HashMap<String, Object> layout, String flag, Object config_type) {
        // Only the exact string "0" turns the ad off; "1", a missing flag or a number 0 all fall
        // through to the config.
        if (layout != null && "0".equals(layout.get(flag))) {
            return 0;
        }
        // String.valueOf accepts the value both as a string like "4" and as a number. Anything
        // that is not an integer makes parseInt throw NumberFormatException, including a missing
        // key, which becomes "null".
        return Integer.parseInt(String.valueOf(config_type));
    }

    /**
     * The app's own ("MAG") ad: its id on the server, its image in the image_ads folder and the
     * link a tap opens.
     */
    public static class MAGAds {
        public int mag_ads_id;
        public String mag_ads_image_src, mag_ads_link;

        MAGAds(Map<String, Object> ads) {
            // Same parsing rule as type(): the id may arrive as a string or as a number.
            mag_ads_id = Integer.parseInt(String.valueOf(ads.get("mag_ads_id")));
            mag_ads_image_src = (String) ads.get("mag_ads_image_src");
            mag_ads_link = (String) ads.get("mag_ads_link");
        }
    }
}
