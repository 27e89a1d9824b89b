/*
 * Robolectric tests of the ad code against the config loaded at start and the app server. They
 * check how the config and the layout flags choose each ad type. They check that the own banner
 * and interstitial show the server's images and record impressions and clicks there. They also
 * check that each network's type builds that network's view. Counts of kept records are taken
 * before each action because the server keeps records from earlier tests and runs.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obdevio.resepmakananlezatindonesia.ads.AppsajaAds;
import com.obdevio.resepmakananlezatindonesia.ads.InterstitialMAGAds;
import com.obdevio.resepmakananlezatindonesia.ads.ShowAds;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdsTest extends AppCase {

    /**
     * The newest record the server has kept of that kind; the list must not be empty.
     */
    private static Map<String, String> last(List<Map<String, String>> records) {
        return records.get(records.size() - 1);
    }

    @Test
    public void theConfigDecidesEachAdAndALayoutFlagSwitchesItOff() {
        // An offline start still loads the config, which here has banner_type 3 and
        // interstitial_type 0.
        startApp(false);
        AppsajaAds page = new AppsajaAds(StaticData.config_object);
        assertEquals(3, page.banner_type);
        assertEquals(0, page.interstitial_type);
        assertEquals("banner.png", page.mag_ads_banner.mag_ads_image_src);
        assertEquals(2, page.mag_ads_interstitial.mag_ads_id);
        // The config map is shared static state, so this change lasts for the rest of the test and
        // is read by the next AppsajaAds built.
        StaticData.config_object.put("interstitial_type", "4");
        HashMap<String, Object> layout = new HashMap<>();
        layout.put("banner", "0");
        layout.put("interstitial", "1");
        layout.put("native", "1");
        page = new AppsajaAds(layout, StaticData.config_object);
        // The banner flag "0" wins over the config's 3, while the interstitial flag "1" leaves the
        // config's new 4.
        assertEquals(0, page.banner_type);
        assertEquals(4, page.interstitial_type);
        // The layout is read only when an AppsajaAds is built, so the change needs a new instance
        // to show.
        layout.put("interstitial", "0");
        assertEquals(0, new AppsajaAds(layout, StaticData.config_object).interstitial_type);
    }

    @Test
    public void theOwnBannerShowsTheServersImageAndCountsImpressionsAndClicks() throws InterruptedException {
        Intent toMenu = startApp(true);
        // Counted before the menu opens, so the checks below measure growth rather than totals.
        int impressions = kept("ads_impression").size(), clicks = kept("ads_click").size();
        MainMenu_ menu = open(MainMenu_.class, toMenu);
        assertEquals(impressions + 1, kept("ads_impression").size());
        // Opening the menu alone records one banner impression, carrying the banner's ad id and
        // the app id.
        assertEquals("11", last(kept("ads_impression")).get("mag_ads_id"));
        assertEquals("7", last(kept("ads_impression")).get("apps_id"));
        ImageView banner = (ImageView) menu.findViewById(R.id.magBannerImg);
        // Glide delivers its result on the main looper, so this waits up to 100 rounds of 50 ms,
        // about 5 s, idling the looper each round.
        for (int i = 0; i < 100 && !(banner.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The width shows the bitmap came from the server's image and not from the error drawable.
        assertEquals(320, ((GlideBitmapDrawable) banner.getDrawable()).getBitmap().getWidth());
        click(banner);
        assertEquals(clicks + 1, kept("ads_click").size());
        assertEquals("11", last(kept("ads_click")).get("mag_ads_id"));
        // The tap records a click with the same ad id and then starts a view intent for the ad's
        // link.
        assertEquals("http://127.0.0.1:18093/promo.html", next(menu).getDataString());
    }

    @Test
    public void aPageAskingForTheOwnInterstitialOpensIt() {
        Intent toMenu = startApp(true);
        // Set before the menu opens; with this type, the first page the menu starts is
        // InterstitialMAGAds.
        StaticData.config_object.put("interstitial_type", "3");
        MainMenu_ menu = open(MainMenu_.class, toMenu);
        Intent ad = next(menu);
        assertEquals(InterstitialMAGAds.class.getName(), ad.getComponent().getClassName());
        assertEquals("interstitial.png", ad.getStringExtra("ads_name"));
        int impressions = kept("ads_impression").size(), clicks = kept("ads_click").size();
        // The impression is recorded when the started intent is opened as a page, not when it is
        // merely started.
        Activity interstitial = open(ad);
        assertEquals(impressions + 1, kept("ads_impression").size());
        assertEquals("2", last(kept("ads_impression")).get("mag_ads_id"));
        click(interstitial.findViewById(R.id.imgAds));
        assertEquals(clicks + 1, kept("ads_click").size());
        assertEquals("http://127.0.0.1:18093/promo.html", next(interstitial).getDataString());
        // After the click, the ad page finishes itself.
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void eachAdTypeGoesThroughItsNetwork() {
        MainMenu_ menu = open(MainMenu_.class, startApp(false));
        ShowAds ads = new ShowAds();

        LinearLayout admob = (LinearLayout) LayoutInflater.from(menu).inflate(R.layout.banner, null);
        // Type 1 puts an AdMob AdView as the first child and adds no own-banner image.
        ads.new Banner().show(admob, menu, app, 1, "", 0, "", "", 7, 0, "");
        assertEquals(app.getString(R.string.admob_unit_id_banner), ((com.google.android.gms.ads.AdView) admob.getChildAt(0)).getAdUnitId());
        assertNull(admob.findViewById(R.id.magBannerImg));
        LinearLayout facebook = (LinearLayout) LayoutInflater.from(menu).inflate(R.layout.banner, null);
        // Type 4 adds a Facebook AdView as the second child and hides the own-banner image.
        ads.new Banner().show(facebook, menu, app, 4, "", 0, "", "", 7, 0, "");
        assertTrue(facebook.getChildAt(1) instanceof com.facebook.ads.AdView);
        assertEquals(android.view.View.GONE, facebook.findViewById(R.id.magBannerImg).getVisibility());

        // For each of these types, the progress dialog must be dismissed once the main looper is
        // idle, and none of them may set interstitial_init.
        for (int type : new int[]{0, 2, 4, 5}) {
            ProgressDialog progress = ProgressDialog.show(menu, "Loading", "Loading");
            ads.new Interstitial().show(menu, app, type, "", 0, "", "", 7, 0, "", progress,
                    com.supersonic.mediationsdk.sdk.SupersonicFactory.getInstance(),
                    ads.loadFacebookInterstitialAd(app, "p", progress), "");
            ShadowLooper.idleMainLooper();
            assertFalse("interstitial type " + type, progress.isShowing());
        }
        assertFalse(StaticData.interstitial_init);

        // Both native types build an AdMob NativeExpressAdView with the unit id passed in.
        for (int type : new int[]{1, 4}) {
            RelativeLayout box = new RelativeLayout(menu);
            ads.new Native().show(menu, app, type, "", "native-unit", "", box, false);
            assertEquals("native-unit", ((NativeExpressAdView) box.getChildAt(0)).getAdUnitId());
        }
    }
}
