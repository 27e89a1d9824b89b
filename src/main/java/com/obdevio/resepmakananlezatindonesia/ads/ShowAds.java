/*
 * Shows ads from several networks (AdMob, Facebook Audience Network, Supersonic, MobileCore, or
 * the app's own server-hosted ads) as banners, native views or interstitials. Each show method
 * switches on an integer type code: 0 shows nothing, 1 AdMob, 2 Supersonic, 3 the server's own ad,
 * 4 Facebook, 5 MobileCore. An unsupported code ends in a toast. Interstitial paths receive a
 * ProgressDialog the caller has already shown, and dismiss it once an ad opens or fails.
 * StaticData.interstitial_init and StaticData.interstitial_mc_init are static flags that remember
 * whether Supersonic and MobileCore have finished initialising, so later calls go straight to
 * loading.
 */
package com.obdevio.resepmakananlezatindonesia.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.sdk.InterstitialListener;
import com.supersonic.mediationsdk.sdk.Supersonic;

import java.util.UUID;

public class ShowAds {


    /**
     * Builds a Facebook interstitial that shows itself as soon as it loads, then starts the load.
     * It returns the ad object while the load is still running, so the caller gets an ad that has
     * not yet been displayed. The progress dialog is closed only when the ad is displayed or
     * fails. A successful load alone leaves it open.
     */
    public InterstitialAd loadFacebookInterstitialAd(Context mContext, String placement_id, final ProgressDialog progress) {
        // Instantiate an InterstitialAd object
        final InterstitialAd ads = new InterstitialAd(mContext, placement_id);
        // The listener is attached before loadAd so that the load callback cannot fire before
        // anyone is listening for it.
        ads.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // The dialog stays visible for the whole load and is dismissed only once the ad is
                // actually on screen.
                progress.dismiss();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Only a fixed text is logged here. The AdError detail is dropped, unlike the
                // Facebook branch of Interstitial.show, which logs the message.
                Log.e("FB_ADS", "ERROR");
                progress.dismiss();
            }

            // Showing inside onAdLoaded means the ad appears the moment it arrives, with no
            // further call from the caller.
            @Override
            public void onAdLoaded(Ad ad) {
                // Show the ad when it's done loading.
                ads.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // Load the interstitial ad
        ads.loadAd();
        // The returned ad is mid-load; calling show on it before onAdLoaded has fired would run
        // ahead of the listener above.
        return ads;
    }

    /**
     * Adds a fixed 50-high Facebook banner to the container and starts its request. The view is
     * attached before loadAd, so it sits in the layout while the request runs.
     */
    public void loadFacebookBannerAd(Context mContext, LinearLayout ads_container, String placement_id) {
        AdView adView = new AdView(mContext, placement_id, AdSize.BANNER_HEIGHT_50);
        ads_container.addView(adView);
        adView.loadAd();
    }

    /**
     * Inner class that is not static, so it is created through an existing ShowAds instance. It
     * fills a banner container with the ad chosen by the type code.
     */
    public class Banner {
        /**
         * ads_container must hold an ImageView with id magBannerImg. admob_id is used only for
         * type 1, the mag_ads_* values together with apps_id and content_id only for type 3, and
         * facebook_banner_placement only for type 4.
         */
        public void show(LinearLayout ads_container, final Activity activity, final Context context,
                         int type, String admob_id, final int mag_ads_id, final String mag_ads_src,
                         final String mag_ads_link, final int apps_id,
                         final int content_id, String facebook_banner_placement) {

            // The image is looked up before the switch because three branches treat it
            // differently: AdMob removes it, the server ad fills it, and Facebook hides it.
            ImageView magBannerImg = (ImageView) ads_container.findViewById(R.id.magBannerImg);
            // The AdMob view is created for every type but is attached to the container only in
            // case 1.
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(context);

            switch (type) {
                // Type 0 leaves the container untouched, so magBannerImg keeps whatever the layout
                // gave it.
                case 0: // no ads

                    break;

                case 1: // AdMob

                    adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);

                    // Registering the emulator as a test device makes requests sent from an
                    // emulator receive test ads rather than live ones.
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .build();

                    // A null or empty id falls back to the admob_unit_id_banner string resource.
                    // Otherwise the caller's unit id is used.
                    if (admob_id == null || admob_id.equals("")) {
                        adView.setAdUnitId(activity.getString(R.string.admob_unit_id_banner));
                    } else {
                        adView.setAdUnitId(admob_id);
                    }
                    ads_container.addView(adView);
                    adView.loadAd(adRequest);

                    // The placeholder image is removed from the container entirely, so the AdMob
                    // view is the only child left in its place.
                    ads_container.removeView(magBannerImg);

                    break;

                case 3: // own banner image from the server

                    // The image address is the image_ads base from ServerData joined directly with
                    // mag_ads_src. For example, a base ending in a slash plus "a.png" gives
                    // base/a.png. The loading drawable is shown if the fetch fails.
                    Glide.with(context).load(new ServerData(context).image_ads + mag_ads_src).error(R.drawable.loading).into(magBannerImg);

                    magBannerImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every tap first records a click through Methods.InsertClick. It
                            // passes the ad id, the value returned by Methods.get_email, the
                            // server_insert value, the app id and the content id, all as strings,
                            // and only then opens the link.
                            new Methods.InsertClick().execute(String.valueOf(mag_ads_id), Methods.get_email(context), new ServerData(context).server_insert, String.valueOf(apps_id), String.valueOf(content_id));

                            // ACTION_VIEW on the parsed link lets the system choose the app that
                            // opens it, usually a browser for a web address.
                            Uri uriUrl = Uri.parse(mag_ads_link);
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                            activity.startActivity(launchBrowser);
                        }
                    });

                    // The impression is recorded once for each call to show, as soon as the image
                    // request has been set up, not when Glide finishes drawing it.
                    new Methods.InsertImpression().execute(String.valueOf(mag_ads_id), Methods.get_email(context), new ServerData(context).server_insert, String.valueOf(apps_id), String.valueOf(content_id));

                    break;

                case 4: // Facebook

                    AdView avFB;
                    // An empty placement falls back to the facebook_banner_placement string
                    // resource.
                    if (facebook_banner_placement.equals("")) {
                        avFB = new AdView(context, activity.getString(R.string.facebook_banner_placement), AdSize.BANNER_HEIGHT_50);
                    } else {
                        avFB = new AdView(context, facebook_banner_placement, AdSize.BANNER_HEIGHT_50);
                    }

                    ads_container.addView(avFB);
                    avFB.loadAd();
                    // GONE, unlike INVISIBLE, also frees the image's layout space, so the Facebook
                    // banner is not pushed down by an empty slot.
                    magBannerImg.setVisibility(View.GONE);
                    break;

                default:
                    // Any type not handled above, including 2 and 5, which only interstitials
                    // support, ends here with a toast.
                    Toast.makeText(context, "Show banner ads Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Inner class that is not static. It renders a native ad into a RelativeLayout. The four size
     * fields give AdMob native express sizes in dp: 280x132 for the compact bar form and 360x250
     * for the large form.
     */
    public class Native {

        int width_med = 280;
        int width_lag = 360;
        int height_med = 132;
        int height_lag = 250;

        /**
         * facebook_bar picks the compact form (true) or the large form (false) for both networks.
         * admob_native supplies the AdMob unit id, and facebook_native the Facebook placement.
         */
        public void show(final Activity activity, final Context context, final int type, final String facebook_native, final String admob_native, final String admob_banner, final RelativeLayout nativecontainer, final Boolean facebook_bar) {

            switch (type) {
                case 0: // no ads

                    break;

                case 1: // AdMob native express

                    NativeExpressAdView adView = new NativeExpressAdView(context);
                    AdRequest request = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .build();


                    // Both branches set the same unit id and differ only in size. For example,
                    // facebook_bar true gives AdSize(280, 132).
                    if (facebook_bar) {
                        adView.setAdSize(new com.google.android.gms.ads.AdSize(width_med, height_med));
                        adView.setAdUnitId(admob_native);

                    } else {
                        adView.setAdSize(new com.google.android.gms.ads.AdSize(width_lag, height_lag));
                        adView.setAdUnitId(admob_native);
                    }

                    // The view wraps its content and is centred by a layout rule, while the
                    // container's own gravity is centred too, so the ad sits in the middle
                    // whichever one the layout honours.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                    nativecontainer.setGravity(Gravity.CENTER_HORIZONTAL);
                    nativecontainer.addView(adView, layoutParams);

                    adView.loadAd(request);

                    break;

                case 4: // Facebook native, falling back to AdMob on error

                    // A Facebook native ad is requested first. If it fails, onError builds the
                    // same AdMob native express view as case 1, so the container gets one
                    // network's ad or the other.
                    final NativeAd nativeAd = new NativeAd(context, facebook_native);
                    nativeAd.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError error) {
                            // This block repeats case 1 line for line. Any change to AdMob sizing
                            // or centring has to be made in both places to keep the two paths
                            // alike.
                            NativeExpressAdView adView = new NativeExpressAdView(context);
                            AdRequest request = new AdRequest.Builder()
                                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                                    .build();


                            if (facebook_bar) {
                                adView.setAdSize(new com.google.android.gms.ads.AdSize(width_med, height_med));
                                adView.setAdUnitId(admob_native);

                            } else {
                                adView.setAdSize(new com.google.android.gms.ads.AdSize(width_lag, height_lag));
                                adView.setAdUnitId(admob_native);
                            }

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

                            nativecontainer.setGravity(Gravity.CENTER_HORIZONTAL);
                            nativecontainer.addView(adView, layoutParams);

                            adView.loadAd(request);
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            try {
                                // This guard ignores load callbacks that do not belong to this
                                // listener's own ad object.
                                if (ad != nativeAd) {
                                    return;
                                }
                                // The layout is inflated with attachToRoot set to false so that it
                                // picks up the container's layout params, and is then added
                                // explicitly with addView.
                                LayoutInflater inflater = LayoutInflater.from(context);
                                // Inflate the ad view and add it into the ad container.
                                RelativeLayout adView;
                                // The bar layout uses the iconNative, headlineNative, imgNative
                                // and btnNative ids. The large layout uses the native_ad_* ids, so
                                // each branch has to match its own layout file.
                                if (facebook_bar) {
                                    adView = (RelativeLayout) inflater.inflate(R.layout.ads_native_facebook_bar, nativecontainer, false);
                                    nativecontainer.addView(adView);

                                    // Create native UI using the ad metadata.
                                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.iconNative);
                                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.headlineNative);
                                    ImageView nativeAdImageCover = (ImageView) adView.findViewById(R.id.imgNative);
                                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.btnNative);

                                    // Set the Text.
                                    nativeAdTitle.setText(nativeAd.getAdTitle());
                                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                                    // Download and display the ad icon.
                                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                                    // Download and display the cover image.
                                    NativeAd.Image adCover = nativeAd.getAdCoverImage();
                                    NativeAd.downloadAndDisplayImage(adCover, nativeAdImageCover);

                                } else {
                                    adView = (RelativeLayout) inflater.inflate(R.layout.ads_native_facebook, nativecontainer, false);
                                    nativecontainer.addView(adView);

                                    // Create native UI using the ad metadata.
                                    ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.native_ad_image);
                                    ImageView nativeAdImageCover = (ImageView) adView.findViewById(R.id.native_ad_cover);
                                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                                    // Set the Text.
                                    nativeAdSocialContext.setText(nativeAd.getAdTitle());
                                    nativeAdSocialContext.setTextColor(Color.WHITE);
                                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                                    // Download and display the ad icon.
                                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdImage);

                                    // Download and display the cover image.
                                    NativeAd.Image adCover = nativeAd.getAdCoverImage();
                                    NativeAd.downloadAndDisplayImage(adCover, nativeAdImageCover);
                                }

                                // Add adChoices icon
                                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                                adView.addView(adChoicesView, 0);
                                adChoicesView.bringToFront();


                                // Register the ad view for interaction.
                                nativeAd.registerViewForInteraction(adView);
                                nativeAd.destroy();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                        }
                    });
                    // Request an ad
                    nativeAd.loadAd();

                    break;

                default:
                    // Types other than 0, 1 and 4 only produce a toast and leave the container
                    // empty.
                    Toast.makeText(context, "Show native ads Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Inner class that is not static. It shows a full-screen ad for the given type and is
     * responsible for dismissing the progress dialog the caller has shown.
     */
    public class Interstitial {

        /**
         * ss must be given for type 2, FBInterstitialAd for type 4, and mobilecore_id for type 5,
         * since those branches call methods on them. The mag_ads_* values are used only by type 3.
         */
        public void show(final Activity activity, final Context context, int type, String admob_id,
                         final int mag_ads_id, final String mag_ads_src, final String mag_ads_link, final int apps_id,
                         final int content_id, final String supersonic_key, final ProgressDialog progress,
                         final Supersonic ss, final InterstitialAd FBInterstitialAd, String mobilecore_id) {
            switch (type) {
                case 0: // no ads
                    // Nothing is loaded for type 0, so the dialog is dismissed at once.
                    progress.dismiss();
                    break;

                case 1: // AdMob

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                            .build();


                    // A new AdMob interstitial is created on every call, so no loaded ad is kept
                    // between calls.
                    final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                    // A null or empty id falls back to the admob_unit_id string resource.
                    if (admob_id == null || admob_id.equals("")) {
                        interstitial.setAdUnitId(activity.getString(R.string.admob_unit_id));
                    } else {
                        interstitial.setAdUnitId(admob_id);
                    }

                    interstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The ad is shown as soon as it loads and the dialog is dismissed
                            // right after. onAdOpened dismisses it again when the ad actually
                            // opens.
                            interstitial.show();
                            progress.dismiss();
                        }

                        @Override
                        public void onAdOpened() {
                            progress.dismiss();
                        }
                    });
                    interstitial.loadAd(adRequest);

                    break;

                case 3: // own interstitial activity

                    // Opens the InterstitialMAGAds activity with the server ad's image name, link,
                    // ad id, app id and content id as extras. These are the same values Banner
                    // uses for its type 3 ad.
                    final Intent ads_intent = new Intent(activity, InterstitialMAGAds.class);
                    ads_intent.putExtra("ads_name", mag_ads_src);
                    ads_intent.putExtra("ads_link", mag_ads_link);
                    ads_intent.putExtra("mag_ads_id", mag_ads_id);
                    ads_intent.putExtra("apps_id", apps_id);
                    ads_intent.putExtra("content_id", content_id);
                    activity.startActivity(ads_intent);
                    // startActivity returns before the new activity appears, so the dialog closes
                    // immediately rather than when the ad is on screen.
                    progress.dismiss();

                    break;

                case 4: // Facebook

                    // This replaces any listener already set on the passed ad, such as the one
                    // loadFacebookInterstitialAd attaches. From here on only these callbacks
                    // handle showing and dismissal.
                    FBInterstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            progress.dismiss();
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e("FB_ADS", adError.getErrorMessage());
                            progress.dismiss();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Show the ad when it's done loading.
                            FBInterstitialAd.show();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }
                    });

                    // The load starts on the caller's ad object. The ad is shown from onAdLoaded
                    // above.
                    FBInterstitialAd.loadAd();

                    break;

                case 2: // Supersonic

                    // The listener is set before init or load on every call, so the latest dialog
                    // and ss are the ones its callbacks use.
                    ss.setInterstitialListener(new InterstitialListener() {

                        /**
                         * Called after the interstitial has been initialized.
                         */
                        @Override
                        public void onInterstitialInitSuccess() {
                            // The first load starts straight after a successful init. The flag is
                            // then set so later calls skip initInterstitial.
                            ss.loadInterstitial();


                            StaticData.interstitial_init = true;
                        }

                        @Override
                        public void onInterstitialInitFailed(SupersonicError supersonicError) {
                            Log.e("errorInit", supersonicError.getErrorMessage());
                            // The flag is cleared on failure, so the next call tries to initialise
                            // again.
                            StaticData.interstitial_init = false;
                            progress.dismiss();
                        }

                        /**
                         * Called after an interstitial has been loaded
                         */
                        @Override
                        public void onInterstitialReady() {
                            // Readiness is checked again before showing, so nothing is shown if
                            // the SDK reports the interstitial is not available.
                            if (ss.isInterstitialReady()) {
                                ss.showInterstitial();
                            }
                        }

                        /**
                         * Called after an interstitial has attempted to load but failed.
                         *
                         * @param supersonicError - object represents the reason of load failure
                         */
                        @Override
                        public void onInterstitialLoadFailed(SupersonicError supersonicError) {
                            Log.e("errorLoad", supersonicError.getErrorMessage());
                            progress.dismiss();
                        }

                        /*
                        * Called each time an interstitial has opened
                        */
                        @Override
                        public void onInterstitialOpen() {
                            progress.dismiss();
                        }

                        /*
                        * Called when the interstitial has closed
                        */
                        @Override
                        public void onInterstitialClose() {
                            progress.dismiss();
                        }

                        /**
                         * Called when an interstitial has been shown
                         */
                        @Override
                        public void onInterstitialShowSuccess() {
                            progress.dismiss();
                        }

                        /**
                         * Called when an interstitial has failed to show
                         *
                         * @param supersonicError - object represents the reason of the failure
                         */
                        @Override
                        public void onInterstitialShowFailed(SupersonicError supersonicError) {
                            Log.e("errorLoad", supersonicError.getErrorMessage());
                            progress.dismiss();
                        }

                        /*
                        * Called each time the end user has clicked on the interstitial ad
                        */
                        @Override
                        public void onInterstitialClick() {

                        }
                    });


                    // The first call, or any call after a failed init, initialises with a new
                    // random UUID as the user id. Once init has succeeded, later calls only load,
                    // and the listener above shows the ad when it is ready.
                    if (StaticData.interstitial_init) {
                        ss.loadInterstitial();
                    } else {
                        ss.initInterstitial(activity, supersonic_key, UUID.randomUUID().toString());
                    }
                    break;

                case 5: // MobileCore

                    // The listener is set through a static MobileCore method and drives the whole
                    // flow. An interstitial init success sets the flag and loads with the
                    // MAIN_MENU trigger. An interstitial ready event shows the ad. Every other
                    // event dismisses the dialog.
                    MobileCore.setAdUnitEventListener(new AdUnitEventListener() {
                        @Override
                        public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, AdUnitEventListener.EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER... trigger) {

                            if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL && eventType == EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED) {

                                StaticData.interstitial_mc_init = true;
                                MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.MAIN_MENU);

                            } else if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL && eventType == EVENT_TYPE.AD_UNIT_READY) {

                                // Each trigger in the ready event is checked in turn. Only
                                // MAIN_MENU shows the ad, but the dialog is dismissed on every
                                // pass whichever trigger matched.
                                for (MobileCore.AD_UNIT_TRIGGER myTrigger : trigger) {
                                    if (myTrigger.equals(MobileCore.AD_UNIT_TRIGGER.MAIN_MENU)) {
                                        MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_TRIGGER.MAIN_MENU, null);
                                        progress.dismiss();
                                    } else {
                                        progress.dismiss();
                                    }
                                }
                            } else {
                                // Events for other ad units, and interstitial events other than
                                // init success and ready, also close the dialog.
                                progress.dismiss();
                            }
                        }
                    });

                    // An empty id falls back to the mobilecore_id string resource. The reassigned
                    // value is used only by the init call below.
                    if (mobilecore_id.equals("")) {
                        mobilecore_id = activity.getString(R.string.mobilecore_id);
                    }

                    // Once init has succeeded, later calls only load again, and the listener above
                    // shows the ad when MobileCore reports it ready.
                    if (StaticData.interstitial_mc_init) {
                        MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNIT_TRIGGER.MAIN_MENU);
                    } else {
                        MobileCore.init(context, mobilecore_id, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
                    }
                    break;

                default:
                    // Any type not handled above ends here with a toast, and the dialog is not
                    // dismissed on this path.
                    Toast.makeText(context, "Show banner ads Failed", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
