/*
 * Shows one recipe from a collection kept in StaticData, with its sections paged through a tabbed
 * ViewPager. Around the recipe it adds a right-side navigation drawer, interstitial and native
 * ads, and Facebook and Google sign-in. onCreate reads the collection id and index from the intent
 * and wires the pager, drawer, ads and login callbacks. onResume rebuilds the login panel from the
 * Profile saved in preferences, so each sign-in callback saves a Profile first and then re-reads
 * it. Google sign-in comes back through onActivityResult under RC_SIGN_IN, and every other request
 * code is forwarded to the Facebook CallbackManager.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.ads.AppsajaAds;
import com.obdevio.resepmakananlezatindonesia.ads.ShowAds;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.plugin.Dialog;
import com.obdevio.resepmakananlezatindonesia.plugin.MenuAdapter;
import com.obdevio.resepmakananlezatindonesia.plugin.NavItem;
import com.obdevio.resepmakananlezatindonesia.plugin.ProgressDialogTimer;
import com.obdevio.resepmakananlezatindonesia.plugin.ResepAdapter;
import com.obdevio.resepmakananlezatindonesia.plugin.SearchBox;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.Profile;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.People;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.PlusOneButton;
import com.google.android.gms.plus.model.people.Person;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class ContentPage extends AppCompatActivity {
    @ViewById
    ViewPager contentpager;
    @ViewById
    ImageView btnSearch, btnBack, imgProfile, imgZoomIn, imgZoomOut, btnMenu, btnMenuClose, imgDown, imgHideAds;
    @ViewById
    TextView title, txttitle, txtName, txtcontent;
    @ViewById
    TabLayout tabMenu;
    @ViewById
    LoginButton login_button_fb;
    @ViewById
    SignInButton sign_in_button;
    @ViewById
    LinearLayout container;
    @ViewById
    Button btnLogout;
    @ViewById
    RelativeLayout menubox, imgcontainer, nativecontainer;

    @ViewById
    TextView txtNoData, txtdate;

    @ViewById
    ScrollView mainscroll;

    /**
     * Receives the activity results that onActivityResult forwards for Facebook login; it must
     * exist before login_button_fb registers its callback with it.
     */
    CallbackManager cm;

    /**
     * Parsed from the apps_id string resource in onCreate and passed to the interstitial loader.
     */
    int apps_id;

    int content_id;

    /**
     * Raw list of Map entries for one recipe collection; the entry at the intent's contentindex is
     * the page shown.
     */
    ArrayList content_list;
    /**
     * Collects the header and drawer views whose drawables onDestroy clears; findViewById may put
     * nulls in here, and the instanceof check there skips them.
     */
    ArrayList imagesOnActivity;

    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    RelativeLayout mDrawerPane;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * The order of these items fixes the positions the drawer click listener switches on: 0 about,
     * 1 more apps, 2 rate, 3 favorites, 4 write, 5 privacy policy, 6 settings.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    /**
     * A new tracker is created on every onResume and sends one screen view each time.
     */
    Tracker mTracker;

    //social plus
    private static final int RC_SIGN_IN = 9001;
    /**
     * Built at the end of onCreate; the sign-in button, the logout button and the People lookup in
     * onActivityResult all read it at event time, after it has been assigned.
     */
    GoogleApiClient mGoogleApiClient;
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    /**
     * Set up again in onResume with the store page URL of this package and request code 0.
     */
    PlusOneButton pob;

    String fav_filename = "favorites.json";

    //ads
    AppsajaAds page_ads;
    /**
     * Only assigned when the page's interstitial type is Supersonic; onResume and onPause skip
     * their Supersonic calls while it is null.
     */
    Supersonic ss;
    ProgressDialog progress_ads;
    //end ads
    //facebook ads
    NativeAd nativeAd;
    RelativeLayout adView;
    AdChoicesView adChoicesView;
    /**
     * Only assigned when the interstitial type is Facebook; onDestroy destroys it if present.
     */
    InterstitialAd FBInterstitialAd;
    //end


    View menu;
    /**
     * Holds "gcm" only when the page was opened from a notification; onBackPressed then opens the
     * main menu instead of simply leaving.
     */
    String is_from_menu, textmenu, imagemenu;

    /**
     * Read from preferences; onResume and both sign-in callbacks replace it with a fresh read, so
     * the drawer's write entry sees the current login state.
     */
    Profile profile;
    /**
     * Page configuration passed in the intent under "layout"; AppsajaAds reads the ad settings
     * from it.
     */
    public HashMap<String, Object> layout;

    /**
     * Requests a Facebook native ad for placement_id and shows it in nativecontainer; if the
     * request fails, an AdMob smart banner for admob_banner is placed in the same container
     * instead.
     */
    void showNativeAds(String placement_id, String admob_banner) {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getApplicationContext(), placement_id);
        // The listener's callbacks add views to nativecontainer, so this page's layout must
        // already be set when loadAd is called.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Native ad failed to load
                Log.e("nE", error.getErrorMessage());
                // Fallback path: the banner is created, added and loaded in this order, and the
                // emulator is registered as a test device so it gets test ads.
                AdView adView = new AdView(getApplicationContext());
                adView.setAdSize(AdSize.SMART_BANNER);
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
                adView.setAdUnitId(admob_banner);
                nativecontainer.addView(adView);
                adView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                // Add the Ad view into the ad container.
                try {
                    // Ignores callbacks for any ad other than the one last assigned to the
                    // nativeAd field, for example an earlier request if this method was called
                    // again.
                    if (ad == nativeAd) {
                        // Create native UI using the ad metadata.
                        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                        // Inflate the Ad view.
                        adView = (RelativeLayout) inflater.inflate(R.layout.native_ads, nativecontainer, false);
                        // Inflated with attachToRoot false and then added by hand, so adView holds
                        // the native ad's own root RelativeLayout, which the AdChoices icon is
                        // later inserted into.
                        nativecontainer.addView(adView);

                        ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.native_ad_image);
                        ImageView nativeAdImageCover = (ImageView) adView.findViewById(R.id.native_ad_cover);
                        TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                        // Set the title and the call to action text
                        nativeAdSocialContext.setText(nativeAd.getAdTitle());
                        nativeAdSocialContext.setTextColor(Color.WHITE);
                        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                        // Download and display the ad icon.
                        NativeAd.Image adIcon = nativeAd.getAdIcon();
                        NativeAd.downloadAndDisplayImage(adIcon, nativeAdImage);

                        // Download and display the cover image.
                        NativeAd.Image adCover = nativeAd.getAdCoverImage();
                        NativeAd.downloadAndDisplayImage(adCover, nativeAdImageCover);

                        // Add adChoices icon
                        if (adChoicesView == null) {
                            // The AdChoices icon is created only while the field is null, so a
                            // later load on this activity reuses the earlier one and adds no
                            // second icon; index 0 plus bringToFront keeps it drawn over the ad.
                            adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                            adView.addView(adChoicesView, 0);
                            adChoicesView.bringToFront();
                        }

                        // Hook up the native ad View and the native ad object together so that impression and click events can be tracked.
                        nativeAd.registerViewForInteraction(adView);
                        nativeAd.destroy();
                    }
                } catch (Exception ex) {
                    // Any failure while building the ad view is only printed, and the container
                    // keeps whatever had been added before the exception.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the screen orientation so the device's rotation sensor never turns this page.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        //hide action bar
        getSupportActionBar().hide();

        // Inflating the layout here is what triggers the injection of the @ViewById fields used in
        // the rest of onCreate.
        setContentView(R.layout.activity_content_page);


        // The apps_id resource must hold a decimal integer; any other text makes Integer.valueOf
        // throw NumberFormatException and onCreate fails.
        apps_id = Integer.valueOf(getString(R.string.apps_id));

        imagesOnActivity = new ArrayList<>();

        // findViewById returns null for an id that is missing from this layout, and that null is
        // stored in the list as is.
        imagesOnActivity.add(findViewById(R.id.btnBack));
        imagesOnActivity.add(findViewById(R.id.btnMenu));
        imagesOnActivity.add(findViewById(R.id.btnSearch));
        imagesOnActivity.add(findViewById(R.id.btnMenuClose));
        imagesOnActivity.add(findViewById(R.id.iconDrawer));
        imagesOnActivity.add(findViewById(R.id.imgMenu));

        pob = (PlusOneButton) findViewById(R.id.plus_one_button);
        //notification
        if (getIntent().getBooleanExtra("gcm", false)) {
            // Marks a notification launch so that onBackPressed later opens MainMenu_.
            is_from_menu = "gcm";
            // Shows the notification text, taken from the "message" extra, in the Dialog activity
            // on top of this page.
            Intent in = new Intent(this, Dialog.class);

            View imgView = findViewById(R.id.imgmenu);

            Bundle b = null;
            // The scale-up animation needs API 16 (Jelly Bean); older devices start the same
            // intent with no options bundle.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                b = ActivityOptions.makeScaleUpAnimation(imgView, 0, 0, imgView.getWidth(), imgView.getHeight()).toBundle();
            }

            in.putExtra("message", getIntent().getStringExtra("message"));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(in, b);
            } else {
                startActivity(in);
            }
        }

        txttitle.setText(getIntent().getStringExtra("whichfrom"));

        String content_coll_id = getIntent().getStringExtra("content_coll_id");
        int pos = getIntent().getIntExtra("contentindex", 0);

        // Looks up the collection by the content_coll_id extra; if nothing is stored under that
        // id, content_list is null and the next get throws.
        content_list = (ArrayList) StaticData.content_list.get(content_coll_id);
        // contentindex defaults to 0, so an intent without it opens the first recipe of the
        // collection; an index past the end throws IndexOutOfBoundsException.
        Map<String, Object> dt_page = (Map<String, Object>) content_list.get(pos);

        title.setText((String) dt_page.get("content_title"));
        // The recipe's title names the page where it is shared and tracked.
        textmenu = (String) dt_page.get("content_title");

        // Toggles the ad area. When it is visible, it becomes GONE and the icon turns black; from
        // either INVISIBLE or GONE it becomes VISIBLE and the icon turns white.
        imgHideAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vis = imgcontainer.getVisibility();
                if (vis == View.VISIBLE) {
                    vis = View.GONE;
                    imgHideAds.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ads_black));
                } else {
                    vis = View.VISIBLE;
                    imgHideAds.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_ads_white));
                }

                imgcontainer.setVisibility(vis);
            }
        });

        FragmentManager fm = getSupportFragmentManager();

        // The adapter gets the recipe map, the same index read again from the intent, and the zoom
        // and download icons, which it can wire to its own pages.
        final ResepAdapter ra = new ResepAdapter(fm, getApplicationContext(), this, dt_page, getIntent().getIntExtra("contentindex", 0), imgZoomIn, imgZoomOut, imgDown);
        contentpager.setAdapter(ra);

        // Links the tabs to the pager, then adds a listener that follows page swipes and builds
        // the tab titles from the same adapter.
        tabMenu.setupWithViewPager(contentpager);


        contentpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabMenu));
        tabMenu.setTabsFromPagerAdapter(ra);

        // Populate your items
        mNavItems.add(new NavItem("TENTANG KAMI", R.drawable.ic_info, ""));

        mNavItems.add(new NavItem("APPS LAINNYA", R.drawable.ic_more, "http://play.google.com/store/apps/developer?id=Sampledev"));

        mNavItems.add(new NavItem("RATE", R.drawable.ic_star, "market://details?id=" + getApplicationContext().getPackageName()));

        mNavItems.add(new NavItem("FAVORIT", R.drawable.ic_bookmark, ""));

        mNavItems.add(new NavItem(getString(R.string.tulis).toUpperCase(), R.drawable.ic_edit, ""));

        mNavItems.add(new NavItem("PRIVACY POLICY", R.drawable.ic_pp, StaticData.pp_link));

        mNavItems.add(new NavItem("PENGATURAN", R.drawable.ic_setting_dark, ""));

        // inflate and initialize the list
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        // MenuAdapter draws mNavItems in list order, so a list position maps straight to the item
        // at that index.
        MenuAdapter adapter = new MenuAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);

        // Drawer Item click listeners
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 3, 4, 5 and 6 open screens inside the app; only 1 and 2 reach the
                // final branch that opens the item's link.
                if (position == 3) {
                    Intent i = new Intent(getApplicationContext(), MenuPage.class);
                    // Opens MenuPage with the favorites layout built by MainMenu.favorites, passed
                    // an empty string.
                    i.putExtra("layout", MainMenu.favorites(""));
                    startActivity(i);
                } else if (position == 0) {
                    String message = "All rights reserved " + '\u00A9' + " 2016 Sampledev";
                    Intent in = new Intent(ContentPage.this, Dialog.class);

                    View imgView = findViewById(R.id.txtName);

                    Bundle b = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        b = ActivityOptions.makeScaleUpAnimation(imgView, 0, 0, imgView.getWidth(), imgView.getHeight()).toBundle();
                    }

                    in.putExtra("message", message);
                    in.putExtra("appsaja", "Sampledev");
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(in, b);
                    } else {
                        startActivity(in);
                    }
                } else if (position == 4) {
                    // Writing a recipe needs a signed-in profile; without one the user gets a
                    // toast and the drawer is opened again, where the sign-in buttons are.
                    if (profile.is_login()) {
                        Intent i = new Intent(getApplicationContext(), ContentForm.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "You must login first", Toast.LENGTH_SHORT).show();
                        mDrawerLayout.openDrawer(Gravity.RIGHT);
                    }
                } else if (position == 5) {
                    Intent i = new Intent(getApplicationContext(), PrivacyPolicy.class);
                    startActivity(i);
                } else if (position == 6) {
                    Intent i = new Intent(getApplicationContext(), SettingPage.class);
                    startActivity(i);
                } else {
                    String url = mNavItems.get(position).link;
                    Uri uriUrl = Uri.parse(url);
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    // Without a market app, a market link opens as a web page.
                    try {
                        startActivity(launchBrowser);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("market://", "http://play.google.com/store/apps/"))));
                    }
                }
            }
        });

        // Opens the SearchBox activity, scaling it up from the search button on API 16 and above,
        // as in the other dialog launches.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent in = new Intent(ContentPage.this, SearchBox.class);

                View imgView = findViewById(R.id.btnSearch);

                Bundle b = null;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    b = ActivityOptions.makeScaleUpAnimation(imgView, 0, 0, imgView.getWidth(), imgView.getHeight()).toBundle();
                }

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(in, b);
                } else {
                    startActivity(in);
                }
            }
        });

        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer slides in from the right edge, so every open, close and isDrawerOpen
                // call in this class uses Gravity.RIGHT.
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        btnMenuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the header back button through onBackPressed, so it closes an open drawer
                // before it ever leaves the page.
                onBackPressed();
            }
        });


        // Read here even when there is no connection, though only the ad block below uses it.
        layout = (HashMap<String, Object>) getIntent().getSerializableExtra("layout");
        // With no internet, no ad objects are created at all: page_ads, ss and FBInterstitialAd
        // stay null and no loading dialog is shown.
        if (Methods.hasInternet(this)) {
            //init page_ads class for loading ads
            progress_ads = ProgressDialogTimer.show(this, "Loading", "Loading", true);

            // The loading dialog is created first because the Facebook interstitial loader and the
            // interstitial display both receive it.
            page_ads = new AppsajaAds(layout, StaticData.config_object);

            //init supersonic
            if (page_ads.interstitial_type == StaticData.ADS_TYPE.SUPERSONIC.getID()) {
                // Creating the Supersonic instance makes onResume and onPause pass their lifecycle
                // events on to it.
                ss = SupersonicFactory.getInstance();
            } else if (page_ads.interstitial_type == StaticData.ADS_TYPE.FACEBOOK.getID()) {
                //init interstitial facebook
                if (page_ads.facebook_interstitial_placement.equals("")) {
                    // An empty placement in the page configuration falls back to the placement
                    // stored in the app's string resources.
                    FBInterstitialAd = new ShowAds().loadFacebookInterstitialAd(getApplicationContext(), getString(R.string.facebook_interstitial_placement), progress_ads);
                } else {
                    FBInterstitialAd = new ShowAds().loadFacebookInterstitialAd(getApplicationContext(), page_ads.facebook_interstitial_placement, progress_ads);
                }

            }
            //load interstitial
            new ShowAds().new Interstitial()
                    .show(ContentPage.this,
                            getApplicationContext(),
                            page_ads.interstitial_type,
                            page_ads.admob_interstitial,
                            page_ads.mag_ads_interstitial.mag_ads_id, page_ads.mag_ads_interstitial.mag_ads_image_src, page_ads.mag_ads_interstitial.mag_ads_link, apps_id, content_id,
                            page_ads.supersonic_key, progress_ads, ss, FBInterstitialAd, page_ads.mobilecore_id);

            //native ads show
            if (page_ads.native_type != 0) {
                // Keeps the native slot on a different network from the interstitial. An AdMob
                // interstitial gets a Facebook native ad and a Facebook interstitial gets an AdMob
                // one; any other interstitial type leaves the configured native type unchanged.
                int native_type = page_ads.native_type;
                if (page_ads.interstitial_type == StaticData.ADS_TYPE.ADMOB.getID()) {
                    native_type = StaticData.ADS_TYPE.FACEBOOK.getID();
                } else if (page_ads.interstitial_type == StaticData.ADS_TYPE.FACEBOOK.getID()) {
                    native_type = StaticData.ADS_TYPE.ADMOB.getID();
                }

                // A native_type of 0 skips this block, so no native ad is requested and
                // nativecontainer stays empty.
                new ShowAds().new Native()
                        .show(ContentPage.this,
                                getApplicationContext(),
                                native_type,
                                page_ads.facebook_native_placement,
                                page_ads.admob_native,
                                page_ads.admob_banner,
                                nativecontainer,
                                false);
            }
        }

        //facebook login
        profile = new Profile(getApplicationContext());
        // Logout clears the saved profile and signs out of both Facebook and Google, then restores
        // the signed-out panel in the same way as onResume does.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //LOGOUT
                profile.destroy();
                LoginManager.getInstance().logOut();
                // The Google client is built further down in onCreate, but this click handler only
                // runs after onCreate has finished, so the field is set by then.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);

                sign_in_button.setVisibility(View.VISIBLE);
                login_button_fb.setVisibility(View.VISIBLE);

                btnLogout.setVisibility(View.GONE);
                txtName.setVisibility(View.GONE);
                imgProfile.setImageDrawable(getResources().getDrawable(R.drawable.user));
            }
        });


        //LOGIN FACEBOOK
        cm = CallbackManager.Factory.create();

        // Email and friends are requested on top of the public profile; the Graph request below
        // reads email with optString, so a user who declines it still signs in.
        login_button_fb.setReadPermissions(Arrays.asList(
                "public_profile", "email", "user_friends"));
        // Facebook routes its result through cm, which only fires this callback because
        // onActivityResult forwards non-Google request codes to it.
        login_button_fb.registerCallback(cm, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The access token alone does not carry the user's details, so they are fetched
                // with a Graph "me" request and the UI is updated in its callback.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // If the response object is null or lacks a field, an exception is
                            // thrown before any UI change. The catch then skips the whole update
                            // and the sign-in buttons stay visible. A user who withholds email is
                            // logged in with an empty one.
                            String id = object.getString("id");
                            String name = object.getString("name");
                            String email = object.optString("email");
                            String picture = object.getJSONObject("picture").getJSONObject("data").getString("url");

                            // The local final profile hides the field of the same name, which is
                            // why the field is updated later through ContentPage.this. The
                            // Facebook id fills the argument where Google sign-in passes "0", and
                            // Google's person id goes where this call passes "0".
                            final Profile profile = new Profile(getApplicationContext(), "0", getString(R.string.apps_id), id, "0", name, "", picture, email);

                            // Sends the new profile to the server insert URL from ServerData,
                            // separately from the local save below.
                            new Methods.InsertProfile().execute(new ServerData(getApplicationContext()).server_insert, profile);

                            // Saved before the field is re-read from preferences at the end of
                            // this block, so that re-read and later onResume calls find the new
                            // login.
                            profile.saveToPreferences();

                            txtName.setText(name);
                            txtName.setVisibility(View.VISIBLE);
                            Glide.with(getApplicationContext()).load(picture).error(R.drawable.user).bitmapTransform(new CropCircleTransformation(getApplicationContext())).into(imgProfile);
                            login_button_fb.setVisibility(View.GONE);
                            sign_in_button.setVisibility(View.GONE);
                            btnLogout.setVisibility(View.VISIBLE);

                            //update profile
                            ContentPage.this.profile = new Profile(getApplicationContext());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // Picture is requested at 150 by 150, and the response nests its address as
                // picture.data.url, which is the path read above.
                parameters.putString("fields", "id,name,email,picture.width(150).height(150)");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error only show a toast; the sign-in buttons stay visible so the user
                // can try again.
                Toast.makeText(getApplicationContext(), "Login Canceled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });
        //end

        //google client
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .build();

        //init google client
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    // A failed connection is only logged; the sign-in and logout buttons still
                    // call the client afterwards.
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        Log.e("GOOGLE API", "fail build google client API : " + connectionResult.getErrorMessage());
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();
        //end google client

        //google+ sign-in button
        sign_in_button.setSize(SignInButton.SIZE_STANDARD);
        // Gives the button the same scopes as the options above (plus.login and email), so what it
        // shows matches what is requested.
        sign_in_button.setScopes(gso.getScopeArray());
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                // The result comes back in onActivityResult under RC_SIGN_IN, which keeps it apart
                // from the Facebook login results.
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
        // end google+ sign-in button
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in code is handled here; all other codes go to the Facebook
        // CallbackManager, including request codes from other launches.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            // A failed or cancelled Google sign-in changes nothing, and the signed-out panel stays
            // as it was.
            if (result.isSuccess()) {
                final GoogleSignInAccount acct = result.getSignInAccount();

                // The sign-in account gives the id and email, while the display name and photo
                // come from a Google+ People lookup by that id, answered asynchronously.
                Plus.PeopleApi.load(mGoogleApiClient, acct.getId())
                        .setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                            @Override
                            public void onResult(@NonNull People.LoadPeopleResult loadPeopleResult) {
                                // Takes the first person in the result buffer; the lookup is by a
                                // single account id.
                                Person person = loadPeopleResult.getPersonBuffer().get(0);
                                // Email comes from the sign-in account and not from the Person.
                                // The person id is placed in the slot after the "0", mirroring the
                                // Facebook call in onCreate.
                                final Profile profile = new Profile(getApplicationContext(), "0", getString(R.string.apps_id), "0", person.getId(), person.getDisplayName(), "", person.getImage().getUrl(), acct.getEmail());
                                new Methods.InsertProfile().execute(new ServerData(getApplicationContext()).server_insert, profile);

                                // Saved before the field is re-read at the end of this callback,
                                // for the same reason as in the Facebook path.
                                profile.saveToPreferences();
                                txtName.setText(person.getDisplayName());
                                txtName.setVisibility(View.VISIBLE);

                                sign_in_button.setVisibility(View.GONE);
                                login_button_fb.setVisibility(View.GONE);
                                btnLogout.setVisibility(View.VISIBLE);

                                // The photo is only loaded when the person has one; otherwise
                                // imgProfile keeps its current image.
                                if (person.hasImage()) {
                                    Glide.with(getApplicationContext()).load(person.getImage().getUrl()).error(R.drawable.user).bitmapTransform(new CropCircleTransformation(getApplicationContext())).into(imgProfile);
                                }

                                //update profile
                                ContentPage.this.profile = new Profile(getApplicationContext());
                            }
                        });
            }
        } else {
            //LOGIN FB
            cm.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // ss is non-null only for Supersonic interstitials created while online, so other pages
        // skip this call.
        if (ss != null) {
            ss.onResume(this);
        }

        // Runs on every resume, so the +1 button is refreshed each time the page comes back into
        // view.
        pob.initialize("https://market.android.com/details?id=" + getApplicationContext().getPackageName(), 0);

        // The screen name joins the app name and the recipe title, for example "App ~ Soto Ayam
        // (Menu)" for a recipe titled "Soto Ayam".
        mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        mTracker.setScreenName(getString(R.string.app_name) + " ~ " + textmenu + " (Menu)");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        //--- get profile
        profile = new Profile(getApplicationContext());

        // Rebuilds the login panel from the preferences-backed profile, so a sign-in or logout
        // made on another page shows up here when this page is resumed.
        if (profile.is_login()) {
            sign_in_button.setVisibility(View.GONE);
            login_button_fb.setVisibility(View.GONE);

            btnLogout.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.VISIBLE);

            txtName.setText(profile.profile_name);
            Glide.with(getApplicationContext()).load(profile.profile_photo).error(R.drawable.user).bitmapTransform(new CropCircleTransformation(getApplicationContext())).into(imgProfile);
        } else {
            sign_in_button.setVisibility(View.VISIBLE);
            login_button_fb.setVisibility(View.VISIBLE);

            btnLogout.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            imgProfile.setImageDrawable(getResources().getDrawable(R.drawable.user));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Matches the onResume call; Supersonic gets a pause only when it was created in onCreate.
        if (ss != null) {
            ss.onPause(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the page in place; only a second press
        // leaves.
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();

            // A notification launch has no menu page under it, so MainMenu_ is started before this
            // page finishes.
            if (is_from_menu != null) {
                if (is_from_menu.equals("gcm")) {
                    Intent i = new Intent(this, MainMenu_.class);
                    startActivity(i);
                }
            }

            // finish follows super.onBackPressed, and the gc call only requests a collection.
            finish();
            Runtime.getRuntime().gc();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // Share sends plain text that names the recipe title and the store address of this
        // package, and it opens through a chooser.
        MenuItem share_item = menu.findItem(R.id.menu_item_share);
        share_item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent sIntent = new Intent();
                sIntent.setAction(Intent.ACTION_SEND);
                sIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like to share with you " + textmenu + " from " + getString(R.string.app_name) + "\nfor futher information you can download " + getString(R.string.app_name) + " Apps at playstore\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                sIntent.setType("text/plain");

                startActivity(Intent.createChooser(sIntent, "Share this Content"));

                // Returning false lets the normal menu handling still run after this listener.
                return false;
            }
        });

        MenuItem rate_item = menu.findItem(R.id.menu_item_rate);
        rate_item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Opens the store page through a market URI and, when no app handles that URI,
                // falls back to the web store address.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // NO_HISTORY keeps the store screen off the back stack and MULTIPLE_TASK lets it
                // open in a task of its own.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }

                return false;
            }
        });

        // Binds the search action view to the searchable settings declared for this activity's
        // component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //destroy facebook interstitial ad
        if (FBInterstitialAd != null) {
            // Only present when a Facebook interstitial was loaded in onCreate.
            FBInterstitialAd.destroy();
        }

        // Clears the drawables of the collected image views; nulls stored by findViewById fail the
        // instanceof test and are skipped.
        for (Object iv : imagesOnActivity) {
            if (iv instanceof ImageView) {
                ((ImageView) iv).setImageDrawable(null);
            }
        }

        Runtime.getRuntime().gc();
    }
}
