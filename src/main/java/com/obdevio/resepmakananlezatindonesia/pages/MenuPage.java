/*
 * Shows one page of a menu tree held as JSON in StaticData, chosen by the "layout" map in the
 * intent. onCreate sets the header, drawer, ads and Facebook and Google sign-in, then runs
 * GetData, or GetDataFavorites for layout_type 999, whose onPostExecute inflates a row per child
 * layout, category or content item. Category and tag clicks push a JsonPath condition onto the
 * shared StaticData.query and open another MenuPage with the "query" extra; its onDestroy pops
 * that condition. Content lists go into StaticData.content_list under a fresh UUID that
 * ContentPage_ receives with a row index. Favorites are a comma-separated id list in a private
 * file and StaticData.favorites.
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.obdevio.resepmakananlezatindonesia.plugin.LayoutClickListener;
import com.obdevio.resepmakananlezatindonesia.plugin.MenuAdapter;
import com.obdevio.resepmakananlezatindonesia.plugin.NavItem;
import com.obdevio.resepmakananlezatindonesia.plugin.ProgressDialogTimer;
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
import com.facebook.ads.InterstitialAd;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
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
import com.jayway.jsonpath.JsonPath;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONObject;

/**
 * Holds the views, login clients and ad objects that onCreate fills in and that the drawer
 * handler, the row listeners, the lifecycle methods and the two loading tasks read later, so
 * onCreate must have run before any of those callbacks fire.
 */
public class MenuPage extends AppCompatActivity {
    /**
     * Facebook interstitial, assigned only when the chosen interstitial type is the Facebook one;
     * otherwise it stays null, is handed to Interstitial.show as null, and onDestroy skips
     * destroying it.
     */
    InterstitialAd FBInterstitialAd;
    /**
     * apps_id is parsed from the apps_id string resource. The content_id field is not assigned
     * anywhere in this class, so the ad calls receive its default 0; the content_id names inside
     * the row loops are separate local variables.
     */
    int apps_id, content_id;
    /**
     * Facebook callback manager; onActivityResult hands it every result whose request code is not
     * RC_SIGN_IN, which is the only way the login button's FacebookCallback gets called.
     */
    CallbackManager cm;
    Tracker mTracker;
    /**
     * Login state read from preferences. It is rebuilt in onCreate, in onResume and after each
     * successful login, so the is_login checks in the drawer and on the add-content button see the
     * latest saved profile.
     */
    Profile profile;
    /**
     * Per-page ad settings built from the layout map and StaticData.config_object; only created on
     * the branch where the page has a layout map.
     */
    AppsajaAds page_ads;
    ImageView btnSearch, btnMenu, btnMenuClose, btnBack, imgProfile;
    /**
     * Loading dialog opened just before ads are requested and passed into the Facebook loader and
     * Interstitial.show along with the ad objects.
     */
    ProgressDialog progress_ads;
    ListView mDrawerList;
    DrawerLayout mDrawerLayout;
    RelativeLayout mDrawerPane, menubox, line;
    /**
     * Drawer entries; the item click handler dispatches on list position, so the order they are
     * added in onCreate (0 about, 1 more apps, 2 rate, 3 favorites, 4 write, 5 privacy policy, 6
     * settings) must stay in step with the branches there.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<>();
    LinearLayout magBanner;
    Supersonic ss;
    TextView txtTitle, txtNoData, txtmenu, txtName;
    GoogleApiClient mGoogleApiClient;
    ScrollView mainscroll;
    /**
     * Request code that onActivityResult checks to tell a Google sign-in result apart from results
     * meant for the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    LinearLayout container;
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * Layout row that opened this page, read from the "layout" intent extra. Its layout_type picks
     * the header and the loader, and its layout_id, category_id, content_id, button_text and tag
     * values feed the child queries.
     */
    public HashMap<String, Object> layout;
    Button btnLogout;
    /**
     * Private file name that every favorite toggle rewrites with the whole comma-separated id
     * list.
     */
    String fav_filename = "favorites.json";
    /**
     * Row view under construction; each loader branch reassigns it, so it only refers to the
     * latest inflated row and is not a list of rows.
     */
    View menu;
    LoginButton login_button_fb;
    SignInButton sign_in_button;
    /**
     * textmenu is the header text, reused in the analytics screen name and the share text;
     * is_from_menu becomes "gcm" when the page was started with the gcm extra, which makes
     * onBackPressed open MainMenu_.
     */
    String textmenu, imagemenu, is_from_menu;
    /**
     * Image views whose drawables onDestroy clears: the header icons plus the row images loaded
     * for button rows and child-category rows.
     */
    ArrayList imagesOnActivity;
    PlusOneButton pob;
    private static final int PLUS_ONE_REQUEST_CODE = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the device's natural orientation and hides the support action bar; the pages
        // layout supplies its own header with back, menu and search icons.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getSupportActionBar().hide();
        setContentView(R.layout.pages);
        btnSearch = (ImageView) findViewById(R.id.btnSearch);
        btnBack = (ImageView) findViewById(R.id.btnBack);
        btnMenu = (ImageView) findViewById(R.id.btnMenu);
        btnMenuClose = (ImageView) findViewById(R.id.btnMenuClose);
        container = (LinearLayout) findViewById(R.id.container);
        menubox = (RelativeLayout) findViewById(R.id.menubox);
        mainscroll = (ScrollView) findViewById(R.id.mainscroll);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        sign_in_button = (SignInButton) findViewById(R.id.sign_in_button);
        login_button_fb = (LoginButton) findViewById(R.id.login_button_fb);
        btnLogout = (Button) findViewById(R.id.btnLogout);
        txtName = (TextView) findViewById(R.id.txtName);
        imgProfile = (ImageView) findViewById(R.id.imgProfile);
        // get apps_id
        apps_id = Integer.valueOf(getString(R.string.apps_id));
        // get categories
        layout = (HashMap) getIntent().getSerializableExtra("layout");

        // make image on activity for recycling memory
        imagesOnActivity = new ArrayList();
        // Header icons registered for onDestroy's drawable cleanup; if an id is absent from the
        // layout, findViewById adds null, which the instanceof check there skips.
        imagesOnActivity.add(findViewById(R.id.btnBack));
        imagesOnActivity.add(findViewById(R.id.btnMenu));
        imagesOnActivity.add(findViewById(R.id.btnSearch));
        imagesOnActivity.add(findViewById(R.id.btnMenuClose));
        imagesOnActivity.add(findViewById(R.id.iconDrawer));
        imagesOnActivity.add(findViewById(R.id.imgMenu));

        pob = (PlusOneButton) findViewById(R.id.plus_one_button);

        txtmenu = (TextView) findViewById(R.id.txtmenu);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setTextColor(Color.WHITE);
        ImageView imgmenu = (ImageView) findViewById(R.id.imgmenu);
        int drawable = R.drawable.icon;
            // Picks header text, remote image name and fallback drawable by layout_type, parsed
            // from its string form. Example: type 1 with button_text "Soup-Hot" gives textmenu
            // "Soup", shown as "SOUP". Types 3 and 6 set both text and image to empty, so the app
            // icon drawable is shown.
            switch (Integer.valueOf((String)layout.get("layout_type"))) {
                case 1:
                    textmenu = ((String) layout.get("button_text")).split("-")[0];
                    imagemenu = (String) layout.get("button_image");
                    drawable = R.drawable.button;
                    break;
                case 2:
                case 7:
                    textmenu = (String) layout.get("category_name");
                    imagemenu = (String) layout.get("category_image");
                    drawable = R.drawable.category;
                    break;
                case 3:
                case 6:
                    textmenu = "";
                    imagemenu = "";
                    break;
                case 4:
                case 101:
                    // Types 4 and 101 take the first non-empty of button_text, category_name and
                    // tag; each key has to be present as a String because equals is called on its
                    // value.
                    if (!((String)layout.get("button_text")).equals("")){
                        textmenu = (String) layout.get("button_text");
                        imagemenu = (String) layout.get("button_image");
                    } else if (!((String)layout.get("category_name")).equals("")) {
                        textmenu = (String) layout.get("category_name");
                        imagemenu = (String) layout.get("category_image");
                    } else {
                        textmenu = (String) layout.get("tag");
                        imagemenu = "";
                    }
                    break;
                case 5:
                    textmenu = (String) layout.get("tag");
                    imagemenu = "";
                    drawable = R.drawable.tag;
                    break;
                // Favorites page: the title is the part of button_text before the first "-", with
                // the favorite drawable as fallback image.
                case 999:
                    textmenu = ((String) layout.get("button_text")).split("-")[0];
                    imagemenu = (String) layout.get("button_image");
                    drawable = R.drawable.favorite;
                    break;
                default:
                    break;
            }
        txtmenu.setText(textmenu.toUpperCase());

        // A non-empty image name is appended to the server's original-image folder and loaded with
        // Glide, falling back to the app icon on error; an empty name shows the drawable the
        // switch chose.
        if (!imagemenu.equals("")) {
            String img_string = new ServerData(getApplicationContext()).image_original_folder + imagemenu;
            Glide.with(getApplicationContext()).load(img_string)
                    .error(R.drawable.icon)
                    .into(imgmenu);
        } else {
            imgmenu.setImageDrawable(getResources().getDrawable(drawable));
        }
        // Started from a notification (gcm extra): records that for onBackPressed and opens the
        // Dialog activity on top of this page with the notification's message.
        if (getIntent().getBooleanExtra("gcm", false)) {
            is_from_menu = "gcm";
            Intent in = new Intent(this, Dialog.class);
            View imgView = findViewById(R.id.imgmenu);
            Bundle scaleBundle = null;
            // ActivityOptions.makeScaleUpAnimation exists from API 16 (Jelly Bean), so both the
            // bundle and the two-argument startActivity are guarded; older devices start the
            // dialog without the animation.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                scaleBundle = ActivityOptions.makeScaleUpAnimation(imgView, 0, 0, imgView.getWidth(), imgView.getHeight()).toBundle();
            }
            in.putExtra("message", getIntent().getStringExtra("message"));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                startActivity(in, scaleBundle);
            } else {
                startActivity(in);
            }
        }
        // add items to navigation
        mNavItems.add(new NavItem("TENTANG KAMI", R.drawable.ic_info, ""));
        // Only the more-apps and rate entries have their link opened by the click handler; the
        // privacy entry's link from StaticData is not read there, since position 5 starts
        // PrivacyPolicy.
        mNavItems.add(new NavItem("APPS LAINNYA", R.drawable.ic_more, "http://play.google.com/store/apps/developer?id=Sampleworks"));
        // Market-scheme link for this package; when no app handles the scheme, the click handler
        // rewrites the prefix to the web store and opens that instead.
        mNavItems.add(new NavItem("RATE", R.drawable.ic_star, "market://details?id=" + getApplicationContext().getPackageName()));
        mNavItems.add(new NavItem("FAVORIT", R.drawable.ic_bookmark, ""));
        mNavItems.add(new NavItem(getString(R.string.tulis).toUpperCase(), R.drawable.ic_edit, ""));
        mNavItems.add(new NavItem("PRIVACY POLICY", R.drawable.ic_pp, StaticData.pp_link));
        mNavItems.add(new NavItem("PENGATURAN", R.drawable.ic_setting_dark, ""));

        // The drawer pane and its list live in the same pages layout as the header; the list is
        // filled from mNavItems through MenuAdapter.
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);
        MenuAdapter adapter = new MenuAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter);
        // Drawer clicks are told apart only by position, matching the order in which mNavItems was
        // filled.
        mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Favorites opens a new instance of this activity with the map returned by
                // MainMenu.favorites(""), rather than listing favorites inside the current page.
                if (position == 3){
                    Intent i = new Intent(getApplicationContext(), MenuPage.class);
                    i.putExtra("layout", MainMenu.favorites(""));
                    startActivity(i);
                } else if (position == 0) {
                    String message = "All rights reserved \u00a9 2016 Sampleworks";
                    Intent in = new Intent(MenuPage.this, Dialog.class);
                    View imgView = findViewById(R.id.txtName);
                    Bundle scaleBundle = null;
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        scaleBundle = ActivityOptions.makeScaleUpAnimation(imgView, 0, 0, imgView.getWidth(), imgView.getHeight()).toBundle();
                    }
                    in.putExtra("message", message);
                    in.putExtra("appsaja", "Sampleworks");
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        startActivity(in, scaleBundle);
                    } else {
                        startActivity(in);
                    }
                } else if (position == 4){
                    // Writing content needs a saved login; without one a toast asks for it and the
                    // right drawer is opened.
                    if (profile.is_login()){
                        Intent i = new Intent(getApplicationContext(), ContentForm.class);
                        startActivity(i);
                    } else {
                        Toast.makeText(getApplicationContext(), "You must login first", Toast.LENGTH_SHORT).show();
                        mDrawerLayout.openDrawer(Gravity.RIGHT);
                    }
                } else if (position == 5){
                    Intent i = new Intent(getApplicationContext(), PrivacyPolicy.class);
                    startActivity(i);
                } else if (position == 6){
                    Intent i = new Intent(getApplicationContext(), SettingPage.class);
                    startActivity(i);
                } else {
                    // Only positions 1 and 2 reach this branch, and their link strings are opened
                    // with ACTION_VIEW. Without a market app, a market link opens as a web page.
                    String url = mNavItems.get(position).link;
                    Uri uriUrl = Uri.parse(url);
                    Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                    try {
                        startActivity(launchBrowser);
                    } catch (ActivityNotFoundException e) {
                        // No app for the market scheme: the same details path is opened on the web
                        // store by swapping the scheme prefix; a link that is already http, like
                        // the more-apps one, passes through unchanged.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("market://", "http://play.google.com/store/apps/"))));
                    }
                }
            }
        });
        // Search opens the SearchBox activity, scaled up from the search icon where the API allows
        // it.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MenuPage.this, SearchBox.class);
                View imgView = findViewById(R.id.btnSearch);
                Bundle scaleBundle = null;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    scaleBundle = ActivityOptions.makeScaleUpAnimation(imgView, 0, 0, imgView.getWidth(), imgView.getHeight()).toBundle();
                }
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    startActivity(in, scaleBundle);
                } else {
                    startActivity(in);
                }
            }
        });
        // The drawer sits on the right edge, so opening, closing and the isDrawerOpen check in
        // onBackPressed all use Gravity.RIGHT.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
        btnMenuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
            }
        });
        // The back icon goes through onBackPressed, so an open drawer is closed first and a
        // notification-started page returns to the main menu.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Type 999 lists the saved favorite ids; every other type lists child layouts. Both tasks
        // query in doInBackground and add rows to container in onPostExecute on the UI thread.
        if (Integer.valueOf((String) layout.get("layout_type")) == 999) {
            new GetDataFavorites().execute();
        } else {
            new GetData().execute();
        }
        // Banner holder and the separator line above it; both are hidden whenever no banner is
        // shown.
        magBanner = (LinearLayout) findViewById(R.id.magBanner);
        line = (RelativeLayout) findViewById(R.id.line);
        // Ads are only requested with a connection; offline, the banner and line are hidden and
        // the scroll view gets full-size params with zero margins so the content takes the freed
        // space.
        if (Methods.hasInternet(this)) {
            // The progress dialog is opened before any ad call and handed to the loaders below.
            progress_ads = ProgressDialogTimer.show(MenuPage.this, "Loading", "Loading", true);
            // Without a layout map the ads come from resource settings alone: banner and
            // interstitial types, unit ids and placements, with zero and empty values in the
            // house-ad slots.
            if (layout == null) {
                (new ShowAds()).new Banner().show(
                        magBanner,
                        MenuPage.this,
                        getApplicationContext(),
                        Integer.parseInt(getString(R.string.banner_type)),
                        getString(R.string.admob_unit_id_banner),
                        0,
                        "",
                        "",
                        Integer.valueOf(getString(R.string.apps_id)),
                        0,
                        getString(R.string.facebook_banner_placement)
                );
                // Supersonic keeps its SDK instance in ss so onResume and onPause can forward
                // lifecycle calls; Facebook loads its interstitial now and keeps it for onDestroy.
                // Other types leave both fields null.
                if (Integer.parseInt(getString(R.string.interstitial_type)) == StaticData.ADS_TYPE.SUPERSONIC.getID()){
                    ss = SupersonicFactory.getInstance();
                } else if (Integer.parseInt(getString(R.string.interstitial_type)) == StaticData.ADS_TYPE.FACEBOOK.getID()) {
                    FBInterstitialAd = (new ShowAds()).loadFacebookInterstitialAd(getApplicationContext(), getString(R.string.facebook_interstitial_placement), progress_ads);
                }
                (new ShowAds()).new Interstitial().show(MenuPage.this,
                        getApplicationContext(),
                        Integer.parseInt(getString(R.string.interstitial_type)),
                        getString(R.string.admob_unit_id),
                        0,
                        "",
                        "",
                        Integer.valueOf(getString(R.string.apps_id)),
                        0,
                        getString(R.string.supersonic_key),
                        progress_ads,
                        ss,
                        FBInterstitialAd,
                        getString(R.string.mobilecore_id)
                );
            } else {
                // Per-page ad settings come from the layout map merged with the global config in
                // StaticData.config_object.
                page_ads = new AppsajaAds(layout, StaticData.config_object);
                // ads for banner
                if (page_ads.banner_type == 0) {
                    line.setVisibility(View.GONE);
                    magBanner.setVisibility(View.GONE);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    p.setMargins(0, 0, 0, 0);
                    mainscroll.setLayoutParams(p);
                } else {
                    (new ShowAds()).new Banner().show(magBanner,
                            MenuPage.this,
                            getApplicationContext(),
                            page_ads.banner_type,
                            page_ads.admob_banner,
                            page_ads.mag_ads_banner.mag_ads_id,
                            page_ads.mag_ads_banner.mag_ads_image_src,
                            page_ads.mag_ads_banner.mag_ads_link,
                            apps_id,
                            content_id,
                            page_ads.facebook_banner_placement);
                }
                // ads for interstitial
                if (page_ads.interstitial_type == StaticData.ADS_TYPE.SUPERSONIC.getID()){
                    ss = SupersonicFactory.getInstance();
                } else if (page_ads.interstitial_type == StaticData.ADS_TYPE.FACEBOOK.getID()) {
                    // An empty per-page Facebook placement falls back to the placement from
                    // resources.
                    if (page_ads.facebook_interstitial_placement.equals("")) {
                        FBInterstitialAd = (new ShowAds()).loadFacebookInterstitialAd(getApplicationContext(), getString(R.string.facebook_interstitial_placement), progress_ads);
                    } else {
                        FBInterstitialAd = (new ShowAds()).loadFacebookInterstitialAd(getApplicationContext(), page_ads.facebook_interstitial_placement, progress_ads);
                    }
                }
                (new ShowAds()).new Interstitial().show(MenuPage.this,
                        getApplicationContext(),
                        page_ads.interstitial_type,
                        page_ads.admob_interstitial,
                        page_ads.mag_ads_interstitial.mag_ads_id,
                        page_ads.mag_ads_interstitial.mag_ads_image_src,
                        page_ads.mag_ads_interstitial.mag_ads_link,
                        apps_id,
                        content_id,
                        page_ads.supersonic_key,
                        progress_ads,
                        ss,
                        FBInterstitialAd,
                        page_ads.mobilecore_id
                );
            }
        } else {
            // Offline layout: no banner or separator, and the scroll view fills the page.
            line.setVisibility(View.GONE);
            magBanner.setVisibility(View.GONE);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            p.setMargins(0, 0, 0, 0);
            mainscroll.setLayoutParams(p);
        }
        // The click listeners below read the profile field when clicked, so it has to exist before
        // any of them can fire.
        profile = new Profile(getApplicationContext());
        // Logout clears the saved profile, signs out of Facebook and Google, and restores the
        // logged-out look: sign-in buttons shown, logout and name hidden, default user image.
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                profile.destroy();
                LoginManager.getInstance().logOut();
                Auth.GoogleSignInApi.signOut(mGoogleApiClient);
                sign_in_button.setVisibility(View.VISIBLE);
                login_button_fb.setVisibility(View.VISIBLE);
                btnLogout.setVisibility(View.GONE);
                txtName.setVisibility(View.GONE);
                imgProfile.setImageDrawable(getResources().getDrawable(R.drawable.user));
            }
        });
        // login fb
        cm = CallbackManager.Factory.create();
        // Facebook login asks for public profile, email and friends; the CallbackManager must
        // exist before registerCallback, and results only reach it through onActivityResult.
        login_button_fb.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
        login_button_fb.registerCallback(cm, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                // On success a Graph "me" request fetches the fields set below and runs
                // asynchronously; its callback saves the profile and switches the UI to logged-in.
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    // Each getString throws JSONException when its field is
                                    // missing, and the catch then skips both the save and the UI
                                    // update. Email is optional: a user who did not grant it is
                                    // logged in with an empty one. The profile
                                    // below carries the Facebook id in the slot where the Google
                                    // path passes "0".
                                    String id = object.getString("id");
                                    String name = object.getString("name");
                                    String email = object.optString("email");
                                    // The photo URL sits at picture.data.url; getJSONObject throws
                                    // if either level is missing, which lands in the catch.
                                    String picture = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                    // create profile
                                    Profile profile = new Profile(getApplicationContext(),"0", getString(R.string.apps_id), id, "0", name, "", picture, email);

                                    // insert to database
                                    (new Methods.InsertProfile()).execute((new ServerData(getApplicationContext()).server_insert), profile);

                                    // save to preferences
                                    profile.saveToPreferences();
                                    // The name and a circle-cropped photo are shown, with the
                                    // default user image if Glide fails to load it.
                                    txtName.setText(name);
                                    txtName.setVisibility(View.VISIBLE);
                                    Glide.with(getApplicationContext()).load(picture)
                                            .error(R.drawable.user)
                                            .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                                            .into(imgProfile);

                                    // Logged-in look: both sign-in buttons hidden and logout
                                    // shown, the same state onResume sets for a saved login.
                                    login_button_fb.setVisibility(View.GONE);
                                    sign_in_button.setVisibility(View.GONE);
                                    btnLogout.setVisibility(View.VISIBLE);
                                    // Reloads the field from the preferences just saved, replacing
                                    // the logged-out instance that the drawer and add-content
                                    // checks read.
                                    MenuPage.this.profile = new Profile(getApplicationContext());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Requests id, name, email and a 150 by 150 picture, the fields the callback
                // reads.
                parameters.putString("fields", "id,name,email,picture.width(150).height(150)");
                request.setParameters(parameters);
                request.executeAsync();


            }

            @Override
            public void onCancel() {
                // A cancelled Facebook login only shows a toast; the UI stays logged out.
                Toast.makeText(getApplicationContext(), "Login Canceled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
                // A Facebook error shows a toast and logs the stack trace; nothing is saved.
                Toast.makeText(getApplicationContext(), "Login Failed", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        });

        // login gplus
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/plus.login"))
                .requestEmail()
                .build();
        // enableAutoManage ties the Google client's connect and disconnect to this activity's
        // lifecycle; a connection failure is only logged.
        mGoogleApiClient = new GoogleApiClient.Builder(MenuPage.this)
                .enableAutoManage(MenuPage.this /* FragmentActivity */,
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                Log.e("GOOGLE API", "fail build google client API : " + connectionResult.getErrorMessage());
                            }
                        } /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();

        // The button is given the same scopes as the sign-in options the client was built with.
        sign_in_button.setSize(SignInButton.SIZE_STANDARD);
        sign_in_button.setScopes(gso.getScopeArray());
        sign_in_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in screen returns through onActivityResult with RC_SIGN_IN.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });

    }
    /**
     * Routes RC_SIGN_IN to Google sign-in handling and any other request code to the Facebook
     * callback manager, so the two login flows share this one entry point.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A failed or cancelled Google sign-in has no else branch: the login UI is left as it
            // was.
            if (result.isSuccess()) {
                // Signed in successfully, show authenticated UI.
                final GoogleSignInAccount acct = result.getSignInAccount();
                // Loads the signed-in account's Plus person by account id; the callback reads the
                // first entry of the returned buffer.
                Plus.PeopleApi.load(mGoogleApiClient, acct.getId()).setResultCallback(new ResultCallback<People.LoadPeopleResult>() {
                    @Override
                    public void onResult(@NonNull People.LoadPeopleResult loadPeopleResult) {
                        // The Profile below puts "0" in the Facebook id slot and the Plus person
                        // id in the next one, the mirror of the Facebook path.
                        Person person = loadPeopleResult.getPersonBuffer().get(0);
                            // create profile
                        Profile profile = new Profile(getApplicationContext(),"0", getString(R.string.apps_id), "0", person.getId(), person.getDisplayName(), "", person.getImage().getUrl(), acct.getEmail());

                            // insert to database
                        (new Methods.InsertProfile()).execute((new ServerData(getApplicationContext()).server_insert), profile);

                            // save to preferences
                        profile.saveToPreferences();
                        // Same logged-in look as the Facebook path: name shown, sign-in buttons
                        // hidden, logout visible.
                        txtName.setText(person.getDisplayName());
                        txtName.setVisibility(View.VISIBLE);
                        sign_in_button.setVisibility(View.GONE);
                        login_button_fb.setVisibility(View.GONE);
                        btnLogout.setVisibility(View.VISIBLE);
                        // The profile image is only loaded when the person has one; otherwise
                        // imgProfile keeps its current drawable.
                        if (person.hasImage()) {
                            Glide.with(getApplicationContext()).load(person.getImage().getUrl())
                                    .error(R.drawable.user)
                                    .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                                    .into(imgProfile);
                        }
                        // Reloads the field from preferences so later is_login checks see this
                        // login.
                        MenuPage.this.profile = new Profile(getApplicationContext());
                    }
                });

            }
        } else {
            // Everything else, including the Facebook login activity's result, goes to the
            // callback manager.
            cm.onActivityResult(requestCode, resultCode, data);
        }

    }
    /**
     * Forwards resume to Supersonic if it was set up, sends an analytics screen view and redraws
     * the login area from saved preferences, so a login or logout done on another page shows here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(ss != null){
            ss.onResume(this);
        }
        // Initializes the +1 button for this package's store page with request code 0.
        pob.initialize("https://market.android.com/details?id=" + getApplicationContext().getPackageName(), 0);
        // Get tracker and send a ScreenView event
        mTracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        // Screen name is the app name, " ~ ", the raw textmenu and " (Menu)": for textmenu "Soup"
        // it reads "<app name> ~ Soup (Menu)". A new tracker is made on each resume.
        mTracker.setScreenName(getString(R.string.app_name) + " ~ " + textmenu + " (Menu)");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Rereads the profile so the UI below matches what is saved now.
        profile = new Profile(getApplicationContext());
        if (profile.is_login()) {
            sign_in_button.setVisibility(View.GONE);
            login_button_fb.setVisibility(View.GONE);
            btnLogout.setVisibility(View.VISIBLE);
            txtName.setVisibility(View.VISIBLE);
            txtName.setText(profile.profile_name);
            Glide.with(getApplicationContext()).load(profile.profile_photo)
                    .error(R.drawable.user)
                    .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                    .into(imgProfile);
        } else {
            // Logged-out look: both sign-in buttons shown, logout and name hidden, default user
            // image.
            sign_in_button.setVisibility(View.VISIBLE);
            login_button_fb.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.GONE);
            txtName.setVisibility(View.GONE);
            imgProfile.setImageDrawable(getResources().getDrawable(R.drawable.user));
        }
    }
    /**
     * Pairs with onResume: Supersonic is only told about pause when ss was set in onCreate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(ss != null){
            ss.onPause(this);
        }
    }
    /**
     * Only the home item does anything; every item is reported as handled by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Activity's back button
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
    /**
     * Loads the child rows of this page: doInBackground picks the layout maps off the UI thread
     * and onPostExecute inflates a view per row by its layout_type.
     */
    public class GetData extends AsyncTask<Void, Void, List<Map<String, Object>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected List<Map<String, Object>> doInBackground(Void... arg0) {
            // Returns a list of layout maps, either one built in code for type 101 or all layouts
            // whose layout_head equals this page's layout_id.
            List list;
            // Type 101 builds a single type-4 row titled "Favorites", so the page shows one
            // filtered content block using the conditions now in StaticData.query.
            if (((String)layout.get("layout_type")).equals("101")) {
                Map<String, Object> layout = new HashMap<>();
                layout.put("layout_type", "4");
                layout.put("layout_id", "0");
                layout.put("category_id", "0");
                layout.put("layout_head", "0");
                layout.put("layout_order", "0");
                layout.put("button_text", "Favorites");
                layout.put("button_image", "");
                layout.put("content_id", layout.get("content_id"));
                layout.put("created_date", "");
                layout.put("banner", "1");
                layout.put("interstitial", "0");
                layout.put("native", "1");
                list = new ArrayList();
                list.add(layout);
            } else {
                // The layout_id is pasted unquoted into the filter: for layout_id "12" the path is
                // "$.[?(@.layout_head == 12)]", and rows keep their order in StaticData.layout.
                list = JsonPath.parse(StaticData.layout).read("$.[?(@.layout_head == "+layout.get("layout_id")+")]");
            }
            return list;
        }
        @Override
        protected void onPostExecute(final List<Map<String, Object>> result) {
            super.onPostExecute(result);
            // With no rows the no-data text stays visible and the loop below adds nothing.
            if (result.size() > 0){
                txtNoData.setVisibility(View.GONE);
            }

            // Each child layout becomes one or more views appended to container in list order.
            for (int i = 0; i < result.size(); i++) {
                Map<String, Object> layout = result.get(i);
                Integer layout_type = Integer.valueOf((String) layout.get("layout_type"));
                LayoutInflater li = getLayoutInflater();
                // Placeholder so menu is never left pointing at a row from a previous iteration
                // when a type has no view.
                menu =  new View(getApplicationContext());
                switch (layout_type){
                    // Button row: shows text and image and opens another MenuPage for this row's
                    // own layout map, whose children are the layouts headed by its layout_id.
                    case 1: // button layout
                        menu = li.inflate(R.layout.button, container, false);
                        TextView tv = (TextView) menu.findViewById(R.id.txtButton);
                        tv.setText((String) layout.get("button_text"));
                        ImageView iv = (ImageView) menu.findViewById(R.id.imgButton);
                        String images = (String) layout.get("button_image");
                        if (!images.equals("")){
                            String img_string = new ServerData(getApplicationContext()).image_original_folder + images;
                            Glide.with(getApplicationContext()).load(img_string)
                                    .error(R.drawable.arrow)
                                    .into(iv);
                            imagesOnActivity.add(iv);
                        }
                        RelativeLayout boxButton = (RelativeLayout) menu.findViewById(R.id.boxButton);
                        // LayoutClickListener keeps the row map passed in, which onClick reads as
                        // this.layout when starting the next page.
                        boxButton.setOnClickListener(new LayoutClickListener(layout) {
                            @Override
                            public void onClick(View v) {
                                Intent i = new Intent(getApplicationContext(), MenuPage.class);
                                i.putExtra("layout", this.layout);
                                startActivity(i);
                            }
                        });
                        container.addView(menu);
                        break;
                    case 2: // category layout
                        // get category from id
                        List<Map<String, Object>> category_search = JsonPath.parse(StaticData.category).read("$[?(@.category_head == " + layout.get("category_id") + ")]");
                        // Child categories are those whose category_head equals the row's
                        // category_id; each becomes its own row with name and optional image.
                        for (final Map<String, Object> category: category_search){
                            menu = li.inflate(R.layout.category, container, false);
                            TextView txtCategory = (TextView) menu.findViewById(R.id.txtCategory);
                            txtCategory.setText((String) category.get("category_name"));
                            ImageView imgCategory = (ImageView) menu.findViewById(R.id.imgCategory);
                            String imagecategory = (String) category.get("category_image");
                            if (!imagecategory.equals("")){
                                String img_string = new ServerData(getApplicationContext()).image_original_folder + imagecategory;
                                Glide.with(getApplicationContext()).load(img_string)
                                        .error(R.drawable.arrow)
                                        .into(imgCategory);
                                imagesOnActivity.add(imgCategory);
                            }
                            RelativeLayout boxCategory = (RelativeLayout) menu.findViewById(R.id.boxCategory);
                            // Name and image are captured per category so each click puts its own
                            // category into the map sent to the next page.
                            final String cname = (String) category.get("category_name");
                            final String cimage = (String) category.get("category_image");
                            boxCategory.setOnClickListener(new LayoutClickListener(layout) {
                                @Override
                                public void onClick(View v) {
                                    // Adds a match of the whole id in the comma-separated
                                    // content_category, which the opened page drops again in
                                    // onDestroy. Category id 1 matches "1" and "2,1" but not "12".
                                    StaticData.query.add("@.content_category =~ /(.*,)?" + category.get("category_id") + "(,.*)?/i");
                                    // The next page reads category_name and category_image for its
                                    // header.
                                    this.layout.put("category_name", cname);
                                    this.layout.put("category_image", cimage);
                                    Intent i = new Intent(getApplicationContext(), MenuPage.class);
                                    i.putExtra("layout", this.layout);
                                    // The "query" extra tells the opened page's onDestroy to pop
                                    // the condition just added.
                                    i.putExtra("query", true);
                                    startActivity(i);
                                }
                            });
                            container.addView(menu);
                        }
                        break;
                    case 3: // content layout
                        // Single content row: the item whose content_id matches the row's
                        // content_id. Its list goes into StaticData.content_list under a fresh
                        // UUID, with c_i counting the index.
                        List<Map<String, Object>> c_o = new ArrayList();
                        final String uuid_uniq = UUID.randomUUID().toString();
                        int c_i = 0;
                        List<Map<String, Object>> content_search = JsonPath.parse(StaticData.content).read("$[?(@.content_id == " + layout.get("content_id") + ")]");
                        for (Map<String, Object> content: content_search){
                            c_o.add(content);
                            menu = li.inflate(R.layout.one_content, container, false);
                            final String content_id = (String) content.get("content_id");
                            final String content_description = (String) content.get("content_description");
                            String content_tags = (String) content.get("content_tags");
                            String content_title = (String) content.get("content_title");
                            TextView txtTitle = (TextView) menu.findViewById(R.id.txtTitle);
                            txtTitle.setText(content_title);
                            TextView txtDescription = (TextView) menu.findViewById(R.id.txtContent);
                            // Only the text before the first "###" is shown as the description.
                            // content_tags needs at least two "###" parts: "30 ### 250" shows "30
                            // m" and "250 cal".
                            txtDescription.setText(content_description.split("###")[0].trim());
                            TextView txtTime = (TextView) menu.findViewById(R.id.txtTime);
                            txtTime.setText(content_tags.split("###")[0].trim() + " m");
                            TextView txtCal = (TextView) menu.findViewById(R.id.txtCal);
                            txtCal.setText(content_tags.split("###")[1].trim() + " cal");
                            ImageView imgContent = (ImageView) menu.findViewById(R.id.imgContent);
                            String imgcontent = (String) content.get("images");
                            // An empty image name leaves the layout's default image; otherwise the
                            // image is loaded from the server folder with an arrow on error.
                            if (!imgcontent.equals("")){
                                String img_string = new ServerData(getApplicationContext()).image_original_folder + imgcontent;
                                Glide.with(getApplicationContext()).load(img_string)
                                        .error(R.drawable.arrow)
                                        .into(imgContent);
                            }
                            final ImageView imgFavorites = (ImageView) menu.findViewById(R.id.imgFavorites);
                            // Pre-fills the star when this id is an exact entry in the
                            // comma-separated favorites, so id "1" does not match a stored "12".
                            ArrayList favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                            if (favorite_ids.contains(content_id)) {
                                imgFavorites.setImageDrawable(getResources().getDrawable(R.drawable.star));
                            }
                            // Toggles this content's id in the favorites: removes it if present,
                            // otherwise appends it, then rewrites the file and updates the icon
                            // and toast.
                            imgFavorites.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = "Added to Favorites";
                                    int fav_icon = R.drawable.star;
                                    ArrayList favorite_ids;
                                    // "".split(",") yields one empty entry, so an empty favorites
                                    // string gets an empty list instead; otherwise the first added
                                    // id would be stored as ",5".
                                    if (StaticData.favorites.equals("")) {
                                        favorite_ids = new ArrayList();
                                    } else {
                                        favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                                    }
                                    try {
                                        String all_fav_data = "";
                                        // First favorite: the list is just this id.
                                        if (favorite_ids.size() == 0) {
                                            favorite_ids.add(content_id.trim());
                                        } else {
                                            // ArrayList.remove(Object) drops the first equal
                                            // entry. With favorites "3,7", clicking id 7 leaves
                                            // "3" and shows the outline star; clicking id 5 gives
                                            // "3,7,5".
                                            if (favorite_ids.contains(content_id.trim())) {
                                                // remove from favorites
                                                favorite_ids.remove(content_id.trim());
                                                message = "Removed from favorites";
                                                fav_icon = R.drawable.starline;
                                            } else {
                                                // add to favorites
                                                favorite_ids.add(content_id.trim());
                                            }
                                        }
                                        // Joins the ids with commas and no trailing separator: [3,
                                        // 7, 5] becomes "3,7,5".
                                        for (int i = 0; i < favorite_ids.size(); i++) {
                                            if (i == 0) {
                                                all_fav_data += favorite_ids.get(i).toString().trim();
                                            } else {
                                                all_fav_data += "," + favorite_ids.get(i).toString().trim();
                                            }
                                        }
                                        // get output stream
                                        FileOutputStream outputStream = openFileOutput(fav_filename, Context.MODE_PRIVATE);
                                        // The private file is rewritten with the full new list
                                        // each time, so StaticData.favorites, set after it, mirrors
                                        // it rather than holding a delta.
                                        outputStream.write(all_fav_data.trim().getBytes());
                                        outputStream.close();
                                        // set new favorites once the file holds them
                                        StaticData.favorites = all_fav_data.trim();
                                        // The icon changes only after the file write succeeded.
                                        imgFavorites.setImageDrawable(getResources().getDrawable(fav_icon));
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    } catch (IOException ioe) {
                                        // On an IOException StaticData.favorites and the icon keep
                                        // their old values, and a toast reports the failure.
                                        ioe.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Something error when add to favorites", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            ImageView imgShare = (ImageView) menu.findViewById(R.id.imgShare);
                            imgShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sIntent = new Intent();
                                    sIntent.setAction(Intent.ACTION_SEND);
                                    // Shares the first 20 words of the description (see
                                    // getNString), a line naming the app, and its store link
                                    // through the system chooser.
                                    sIntent.putExtra(Intent.EXTRA_TEXT, getNString(content_description, 20) + "\nMore " + getString(R.string.share) + " from " + getString(R.string.app_name) + " available at Play Store\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                    sIntent.setType("text/plain");
                                    startActivity(Intent.createChooser(sIntent, "Share this Content"));
                                }
                            });
                            // Copies the running index into a final local, since the listener runs
                            // after c_i has moved on.
                            final int ci = c_i;
                            // menu layout listener
                            menu.setOnClickListener(new LayoutClickListener(content) {
                                @Override
                                public void onClick(View v) {
                                    // ContentPage_ gets the UUID of this row list, the page title
                                    // as "whichfrom" and the row's position in that list.
                                    Intent sIntent = new Intent(getApplicationContext(), ContentPage_.class);
                                    sIntent.putExtra("content_coll_id", uuid_uniq);
                                    sIntent.putExtra("whichfrom", txtmenu.getText().toString().trim());
                                    sIntent.putExtra("contentindex", ci);
                                    startActivity(sIntent);
                                }
                            });
                            container.addView(menu);
                            c_i++;
                        }
                        // The list is stored once all rows are added; clicks happen later, so the
                        // stored list already holds every item they index into.
                        StaticData.content_list.put(uuid_uniq, c_o);
                        break;
                    case 4: // filtered content layout
                        // Filtered content block: one inflated container whose content_box holds a
                        // row per matching item, plus an add-content button.
                        menu = li.inflate(R.layout.content, container, false);
                        LinearLayout content_box = (LinearLayout) menu.findViewById(R.id.content_box);
                        // The add-content button below follows the same login rule as the drawer's
                        // write entry.
                        Button btnAddContent = (Button) menu.findViewById(R.id.btnAddContent);
                        // Joins every pending condition in StaticData.query with " && " into one
                        // JsonPath filter. The "*" start value only marks that nothing has been
                        // added yet. With conditions A and B the result is "A && B"; with none the
                        // query stays "*" and every content row is listed.
                        String query = "*";
                        for (Object q:StaticData.query){
                            if (query.equals("*")){
                                query = (String) q;
                            } else {
                                query = query + " && " + q;
                            }
                        }
                        // "$[*]" lists every content row when no conditions are queued; otherwise
                        // the joined conditions form one filter expression.
                        List<Map<String, Object>> content = JsonPath.parse(StaticData.content).read(query.equals("*") ? "$[*]" : "$[?(" + query + ")]");
                        List<Map<String, Object>> cnt = new ArrayList();
                        // Fresh key for this block's list in StaticData.content_list; cci is each
                        // row's index in it.
                        final String rnd = UUID.randomUUID().toString();
                        int cci = 0;
                        for (Map<String, Object> con: content) {
                            cnt.add(con);
                            // Rows go into content_box inside the block, not straight into
                            // container.
                            View one_content = li.inflate(R.layout.one_content, content_box, false);
                            final String content_id = (String) con.get("content_id");
                            final String content_description = (String) con.get("content_description");
                            String content_tags = (String) con.get("content_tags");
                            String content_title = (String) con.get("content_title");
                            TextView txtTitle = (TextView) one_content.findViewById(R.id.txtTitle);
                            txtTitle.setText(content_title);
                            TextView txtDescription = (TextView) one_content.findViewById(R.id.txtContent);
                            txtDescription.setText(content_description.split("###")[0].trim());
                            TextView txtTime = (TextView) one_content.findViewById(R.id.txtTime);
                            txtTime.setText(content_tags.split("###")[0].trim() + " m");
                            TextView txtCal = (TextView) one_content.findViewById(R.id.txtCal);
                            txtCal.setText(content_tags.split("###")[1].trim() + " cal");
                            ImageView imgContent = (ImageView) one_content.findViewById(R.id.imgContent);
                            String imgcontent = (String) con.get("images");
                            if (!imgcontent.equals("")){
                                String img_string = new ServerData(getApplicationContext()).image_original_folder + imgcontent;
                                Glide.with(getApplicationContext()).load(img_string)
                                        .error(R.drawable.arrow)
                                        .into(imgContent);
                            }
                            final ImageView imgFavorites = (ImageView) one_content.findViewById(R.id.imgFavorites);
                            // Same exact-match star pre-fill as the single content row.
                            ArrayList favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                            if (favorite_ids.contains(content_id)) {
                                imgFavorites.setImageDrawable(getResources().getDrawable(R.drawable.star));
                            }
                            imgFavorites.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = "Added to Favorites";
                                    int fav_icon = R.drawable.star;
                                    ArrayList favorite_ids;
                                    // Reads the shared StaticData.favorites when clicked, not the
                                    // snapshot taken when the row was built, so toggles made on
                                    // other rows or pages are kept.
                                    if (StaticData.favorites.equals("")) {
                                        favorite_ids = new ArrayList();
                                    } else {
                                        favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                                    }
                                    try {
                                        String all_fav_data = "";
                                        if (favorite_ids.size() == 0) {
                                            favorite_ids.add(content_id.trim());
                                        } else {
                                            if (favorite_ids.contains(content_id.trim())) {
                                                // remove from favorites
                                                favorite_ids.remove(content_id.trim());
                                                message = "Removed from favorites";
                                                fav_icon = R.drawable.starline;
                                            } else {
                                                // add to favorites
                                                favorite_ids.add(content_id.trim());
                                            }
                                        }
                                        // Builds the new stored string from scratch each time, so
                                        // removals leave no empty gaps.
                                        for (int i = 0; i < favorite_ids.size(); i++) {
                                            if (i == 0) {
                                                all_fav_data += favorite_ids.get(i).toString().trim();
                                            } else {
                                                all_fav_data += "," + favorite_ids.get(i).toString().trim();
                                            }
                                        }
                                        // get output stream
                                        FileOutputStream outputStream = openFileOutput(fav_filename, Context.MODE_PRIVATE);
                                        // MODE_PRIVATE replaces the file's earlier contents, so it
                                        // always holds just the current list.
                                        outputStream.write(all_fav_data.trim().getBytes());
                                        outputStream.close();
                                        // set new favorites once the file holds them
                                        StaticData.favorites = all_fav_data.trim();
                                        imgFavorites.setImageDrawable(getResources().getDrawable(fav_icon));
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    } catch (IOException ioe) {
                                        ioe.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Something error when add to favorites", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            ImageView imgShare = (ImageView) one_content.findViewById(R.id.imgShare);
                            imgShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sIntent = new Intent();
                                    sIntent.setAction(Intent.ACTION_SEND);
                                    sIntent.putExtra(Intent.EXTRA_TEXT, getNString(content_description, 20) + "\nMore " + getString(R.string.share) + " from " + getString(R.string.app_name) + " available at Play Store\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                    sIntent.setType("text/plain");
                                    startActivity(Intent.createChooser(sIntent, "Share this Content"));
                                }
                            });
                            // Final copy of the row index for the click listener.
                            final int co_i = cci;
                            // menu layout listener
                            one_content.setOnClickListener(new LayoutClickListener(con) {
                                @Override
                                public void onClick(View v) {
                                    Intent sIntent = new Intent(getApplicationContext(), ContentPage_.class);
                                    // Key and index let ContentPage_ find this item within the
                                    // block's stored list.
                                    sIntent.putExtra("content_coll_id", rnd);
                                    sIntent.putExtra("whichfrom", txtmenu.getText().toString().trim());
                                    sIntent.putExtra("contentindex", co_i);
                                    startActivity(sIntent);
                                }
                            });
                            cci++;
                            content_box.addView(one_content);
                        }
                        // Registers the block's list after all its rows are built.
                        StaticData.content_list.put(rnd, cnt);
                        btnAddContent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (profile.is_login()){
                                    Intent i = new Intent(getApplicationContext(), ContentForm.class);
                                    startActivity(i);
                                } else {
                                    Toast.makeText(getApplicationContext(), "You must login first", Toast.LENGTH_SHORT).show();
                                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                                }
                            }
                        });
                        container.addView(menu);
                        break;
                    case 5: // tags layout
                        // Tag row: button_text is split on commas, and each tag becomes a chip in
                        // one shared tags container added to the page once.
                        final String[] tags = ((String) layout.get("button_text")).split(",");
                        ViewGroup tags_container = (ViewGroup) li.inflate(R.layout.tags_container, container, false);
                        for (final String tag:tags) {
                            menu = li.inflate(R.layout.tags, tags_container, false);
                            TextView txtTag = (TextView) menu.findViewById(R.id.txtTags);
                            txtTag.setText(tag);
                            txtTag.setTextColor(Color.WHITE);
                            RelativeLayout boxTags = (RelativeLayout) menu.findViewById(R.id.boxTags);
                            boxTags.setOnClickListener(new LayoutClickListener(layout) {
                                @Override
                                public void onClick(View v) {
                                    // Queues a case-insensitive substring match on content_tags;
                                    // the tag text goes into the regex as is, so "soup" also
                                    // matches "hot soup".
                                    StaticData.query.add("@.content_tags =~ /.*" + tag + ".*/i");
                                    // The next page, with type 5, uses tag as its header text.
                                    this.layout.put("tag", tag);
                                    Intent i = new Intent(getApplicationContext(), MenuPage.class);
                                    i.putExtra("layout", this.layout);
                                    i.putExtra("query", true);
                                    startActivity(i);
                                }
                            });
                            tags_container.addView(menu);
                        }
                        container.addView(tags_container);
                        break;
                    case 6: // multiple content
                        // Multiple content: button_text holds a comma-separated id list, e.g.
                        // "4,9" gives "IN [4,9]". Matches come back in StaticData.content order.
                        List<Map<String, Object>> content1 = JsonPath.parse(StaticData.content).read("$[?(@.content_id IN [" + layout.get("button_text") + "])]");
                        List<Map<String, Object>> cnt1 = new ArrayList();
                        final String rnd1 = UUID.randomUUID().toString();
                        int c_o_i = 0;
                        for (Map<String, Object> con: content1){
                            cnt1.add(con);
                            menu = li.inflate(R.layout.one_content, container, false);
                            final String content_id = (String) con.get("content_id");
                            final String content_description = (String) con.get("content_description");
                            String content_tags = (String) con.get("content_tags");
                            String content_title = (String) con.get("content_title");
                            TextView txtTitle = (TextView) menu.findViewById(R.id.txtTitle);
                            txtTitle.setText(content_title);
                            TextView txtDescription = (TextView) menu.findViewById(R.id.txtContent);
                            txtDescription.setText(content_description.split("###")[0].trim());
                            TextView txtTime = (TextView) menu.findViewById(R.id.txtTime);
                            txtTime.setText(content_tags.split("###")[0].trim() + " m");
                            TextView txtCal = (TextView) menu.findViewById(R.id.txtCal);
                            txtCal.setText(content_tags.split("###")[1].trim() + " cal");
                            ImageView imgContent = (ImageView) menu.findViewById(R.id.imgContent);
                            String imgcontent = (String) con.get("images");
                            if (!imgcontent.equals("")){
                                String img_string = new ServerData(getApplicationContext()).image_original_folder + imgcontent;
                                Glide.with(getApplicationContext()).load(img_string)
                                        .error(R.drawable.arrow)
                                        .into(imgContent);
                            }
                            final ImageView imgFavorites = (ImageView) menu.findViewById(R.id.imgFavorites);
                            ArrayList favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                            if (favorite_ids.contains(content_id)) {
                                imgFavorites.setImageDrawable(getResources().getDrawable(R.drawable.star));
                            }
                            imgFavorites.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String message = "Added to Favorites";
                                    int fav_icon = R.drawable.star;
                                    ArrayList favorite_ids;
                                    if (StaticData.favorites.equals("")) {
                                        favorite_ids = new ArrayList();
                                    } else {
                                        favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                                    }
                                    try {
                                        String all_fav_data = "";
                                        if (favorite_ids.size() == 0) {
                                            favorite_ids.add(content_id.trim());
                                        } else {
                                            if (favorite_ids.contains(content_id.trim())) {
                                                // remove from favorites
                                                favorite_ids.remove(content_id.trim());
                                                message = "Removed from favorites";
                                                fav_icon = R.drawable.starline;
                                            } else {
                                                // add to favorites
                                                favorite_ids.add(content_id.trim());
                                            }
                                        }
                                        for (int i = 0; i < favorite_ids.size(); i++) {
                                            if (i == 0) {
                                                all_fav_data += favorite_ids.get(i).toString().trim();
                                            } else {
                                                all_fav_data += "," + favorite_ids.get(i).toString().trim();
                                            }
                                        }
                                        // get output stream
                                        FileOutputStream outputStream = openFileOutput(fav_filename, Context.MODE_PRIVATE);
                                        outputStream.write(all_fav_data.trim().getBytes());
                                        outputStream.close();
                                        // set new favorites once the file holds them
                                        StaticData.favorites = all_fav_data.trim();
                                        imgFavorites.setImageDrawable(getResources().getDrawable(fav_icon));
                                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                    } catch (IOException ioe) {
                                        ioe.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Something error when add to favorites", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            ImageView imgShare = (ImageView) menu.findViewById(R.id.imgShare);
                            imgShare.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent sIntent = new Intent();
                                    sIntent.setAction(Intent.ACTION_SEND);
                                    // This share sends the whole description, not the 20-word cut
                                    // used by the other content rows.
                                    sIntent.putExtra(Intent.EXTRA_TEXT, content_description + "\nMore quotes from " + getString(R.string.app_name) + " available at Play Store\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                    sIntent.setType("text/plain");
                                    startActivity(Intent.createChooser(sIntent, "Share this Content"));
                                }
                            });
                            final int coi = c_o_i;
                            // menu layout listener
                            menu.setOnClickListener(new LayoutClickListener(con) {
                                @Override
                                public void onClick(View v) {
                                    Intent sIntent = new Intent(getApplicationContext(), ContentPage_.class);
                                    sIntent.putExtra("content_coll_id", rnd1);
                                    // These rows send an empty "whichfrom" to ContentPage_.
                                    sIntent.putExtra("whichfrom", "");
                                    sIntent.putExtra("contentindex", coi);
                                    startActivity(sIntent);
                                }
                            });
                            container.addView(menu);
                            c_o_i++;
                        }
                        StaticData.content_list.put(rnd1, cnt1);
                        break;
                    case 7: // multiple category
                        // Multiple category: categories whose category_id is in button_text's
                        // list, each opening a filtered MenuPage like the child-category rows.
                        List<Map<String, Object>> cats = JsonPath.parse(StaticData.category).read("$[?(@.category_id IN [" + layout.get("button_text") + "])]");
                        for (final Map<String, Object> category: cats) {
                            menu = li.inflate(R.layout.category, container, false);
                            TextView txtCategory = (TextView) menu.findViewById(R.id.txtCategory);
                            txtCategory.setText((String) category.get("category_name"));
                            ImageView imgCategory = (ImageView) menu.findViewById(R.id.imgCategory);
                            String imagecategory = (String) category.get("category_image");
                            // An empty image shows the category drawable; these images are not
                            // added to imagesOnActivity.
                            if (imagecategory.equals("")){
                                imgCategory.setImageDrawable(getResources().getDrawable(R.drawable.category));
                            } else {
                                String img_string = new ServerData(getApplicationContext()).image_original_folder + imagecategory;
                                Glide.with(getApplicationContext()).load(img_string)
                                        .error(R.drawable.arrow)
                                        .into(imgCategory);
                            }
                            RelativeLayout boxCategory = (RelativeLayout) menu.findViewById(R.id.boxCategory);
                            final String cname = (String) category.get("category_name");
                            final String cimage = (String) category.get("category_image");
                            boxCategory.setOnClickListener(new LayoutClickListener(layout) {
                                @Override
                                public void onClick(View v) {
                                    // Same whole-id pattern on content_category as the
                                    // child-category rows, popped by the opened page's onDestroy.
                                    StaticData.query.add("@.content_category =~ /(.*,)?" + category.get("category_id") + "(,.*)?/i");
                                    this.layout.put("category_name", cname);
                                    this.layout.put("category_image", cimage);
                                    Intent i = new Intent(getApplicationContext(), MenuPage.class);
                                    i.putExtra("layout", this.layout);
                                    i.putExtra("query", true);
                                    startActivity(i);
                                }
                            });
                            container.addView(menu);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        /**
         * Cuts text to its first n space-separated words plus " ...": with n 2, "a b c" becomes "a
         * b ...". Text of n words or fewer is returned unchanged; repeated spaces count as empty
         * words.
         */
        public String getNString(String str, int n) {
            String[] sArr = str.split(" ");
            if (sArr.length > n) {
                String firstStrs = "";
                for (int i = 0; i < n; i++) {
                    firstStrs += (sArr[i] + " ");
                }
                str = firstStrs.trim() + " ...";
            }
            return str;
        }
    }
    /**
     * Releases the Facebook interstitial, pops this page's query condition and clears the tracked
     * images' drawables.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy interstitial
        if (FBInterstitialAd != null){
            FBInterstitialAd.destroy();
        }
        // A closing page that a category, tag or search step opened ("query" extra) drops the
        // newest condition in StaticData.query, the one that step added. The isEmpty check
        // stops remove(size()-1) from being called with index -1 on an empty list.
        if (getIntent().getBooleanExtra("query", false) && !StaticData.query.isEmpty()){
            StaticData.query.remove(StaticData.query.size()-1);
        }
        // clean memory for better
        for (Object iv: imagesOnActivity){
            // Only ImageView entries are cleared; null entries fail instanceof and are skipped.
            if (iv instanceof ImageView)
                ((ImageView) iv).setImageDrawable(null);
        }
        // Requests a garbage collection; the runtime may ignore it.
        Runtime.getRuntime().gc();
    }
    /**
     * Lists the favorite content items: doInBackground turns StaticData.favorites into an IN
     * filter, and onPostExecute builds one row per match, all sharing one stored list.
     */
    public class GetDataFavorites extends AsyncTask<Void, Void, List<Map<String, Object>>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected List<Map<String, Object>> doInBackground(Void... arg0) {
            List result;
            // No favorites returns null, so onPostExecute adds nothing and the no-data text stays.
            if (StaticData.favorites.equals("")){
                result = null;
            } else {
                // The stored string goes into the filter as is: "3,7" becomes "@.content_id IN
                // [3,7]".
                String full_q = "@.content_id IN [" + StaticData.favorites + "]";
                result = JsonPath.parse(StaticData.content).read("$.[?(" + full_q + ")]");
            }
            return result;
        }
        @Override
        protected void onPostExecute(final List<Map<String, Object>> favorites) {
            super.onPostExecute(favorites);
            // A null result skips all row building.
            if (favorites != null ) {
                if (favorites.size() > 0){
                    txtNoData.setVisibility(View.GONE);
                }
                ArrayList content_coll = new ArrayList();
                final String rndcontent = UUID.randomUUID().toString();
                int countin = 0;
                // Each favorite is looked up again by content_id; every match is appended to
                // content_coll, and countin numbers rows across all of them.
                for (int i = 0; i < favorites.size(); i++) {
                    Map<String, Object> c = favorites.get(i);
                    LayoutInflater li = getLayoutInflater();
                    menu = new View(getApplicationContext());
                    List<Map<String, Object>> content_search = JsonPath.parse(StaticData.content).read("$[?(@.content_id == " + c.get("content_id") + ")]");
                    for (final Map<String, Object> content : content_search) {
                        content_coll.add(content);
                        menu = li.inflate(R.layout.one_content, container, false);
                        final String content_id = (String) content.get("content_id");
                        final String content_description = (String) content.get("content_description");
                        String content_tags = (String) content.get("content_tags");
                        String content_title = (String) content.get("content_title");
                        TextView txtTitle = (TextView) menu.findViewById(R.id.txtTitle);
                        txtTitle.setText(content_title);
                        TextView txtDescription = (TextView) menu.findViewById(R.id.txtContent);
                        txtDescription.setText(content_description.split("###")[0].trim());
                        TextView txtTime = (TextView) menu.findViewById(R.id.txtTime);
                        txtTime.setText(content_tags.split("###")[0].trim() + " m");
                        TextView txtCal = (TextView) menu.findViewById(R.id.txtCal);
                        txtCal.setText(content_tags.split("###")[1].trim() + " cal");
                        ImageView imgContent = (ImageView) menu.findViewById(R.id.imgContent);
                        String imgcontent = (String) content.get("images");
                        if (!imgcontent.equals("")) {
                            String img_string = new ServerData(getApplicationContext()).image_original_folder + imgcontent;
                            Glide.with(getApplicationContext()).load(img_string)
                                    .error(R.drawable.arrow)
                                    .into(imgContent);
                        }
                        final ImageView imgFavorites = (ImageView) menu.findViewById(R.id.imgFavorites);
                        // Every row starts with a filled star; a toggle changes the icon and
                        // stored list but keeps the row on screen until the page reloads.
                        imgFavorites.setImageDrawable(getResources().getDrawable(R.drawable.star));
                        imgFavorites.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String message = "Added to Favorites";
                                int fav_icon = R.drawable.star;
                                ArrayList favorite_ids;
                                if (StaticData.favorites.equals("")) {
                                    favorite_ids = new ArrayList();
                                } else {
                                    // A non-empty favorites string is split into a mutable list so
                                    // ids can be added or removed.
                                    favorite_ids = new ArrayList(Arrays.asList(StaticData.favorites.split(",")));
                                }
                                try {
                                    String all_fav_data = "";
                                    if (favorite_ids.size() == 0) {
                                        favorite_ids.add(content_id.trim());
                                    } else {
                                        if (favorite_ids.contains(content_id.trim())) {
                                            // remove from favorites
                                            favorite_ids.remove(content_id.trim());
                                            message = "Removed from favorites";
                                            fav_icon = R.drawable.starline;
                                        } else {
                                            // add to favorites
                                            favorite_ids.add(content_id.trim());
                                        }
                                    }
                                    for (int i = 0; i < favorite_ids.size(); i++) {
                                        if (i == 0) {
                                            all_fav_data += favorite_ids.get(i).toString().trim();
                                        } else {
                                            all_fav_data += "," + favorite_ids.get(i).toString().trim();
                                        }
                                    }
                                    // get output stream
                                    FileOutputStream outputStream = openFileOutput(fav_filename, Context.MODE_PRIVATE);
                                    outputStream.write(all_fav_data.trim().getBytes());
                                    outputStream.close();
                                    // set new favorites once the file holds them
                                    StaticData.favorites = all_fav_data.trim();
                                    imgFavorites.setImageDrawable(getResources().getDrawable(fav_icon));
                                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                } catch (IOException ioe) {
                                    ioe.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Something error when add to favorites", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        ImageView imgShare = (ImageView) menu.findViewById(R.id.imgShare);
                        imgShare.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent sIntent = new Intent();
                                sIntent.setAction(Intent.ACTION_SEND);
                                sIntent.putExtra(Intent.EXTRA_TEXT, getNString(content_description, 20) + "\nMore " + getString(R.string.share) + " from " + getString(R.string.app_name) + " available at Play Store\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                                sIntent.setType("text/plain");
                                startActivity(Intent.createChooser(sIntent, "Share this Content"));
                            }
                        });
                        final int ci = countin;
                        // menu layout listener
                        menu.setOnClickListener(new LayoutClickListener(content) {
                            @Override
                            public void onClick(View v) {
                                Intent sIntent = new Intent(getApplicationContext(), ContentPage_.class);
                                sIntent.putExtra("content_coll_id", rndcontent);
                                // ContentPage_ receives "Favorites" as the source title for these
                                // rows.
                                sIntent.putExtra("whichfrom", "Favorites");
                                sIntent.putExtra("contentindex", ci);
                                startActivity(sIntent);
                            }
                        });
                        container.addView(menu);
                        countin++;
                    }
                }
                // One shared list key for all favorite rows, matching the indices given out by
                // countin.
                StaticData.content_list.put(rndcontent, content_coll);
            }

        }
        /**
         * Same word cut as GetData.getNString: first n words plus " ..." when the text is longer.
         */
        public String getNString(String str, int n) {
            String[] sArr = str.split(" ");
            if (sArr.length > n) {
                String firstStrs = "";
                for (int i = 0; i < n; i++) {
                    firstStrs += (sArr[i] + " ");
                }
                str = firstStrs.trim() + " ...";
            }
            return str;
        }
    }
    /**
     * Closes an open drawer first; otherwise leaves the page and, for a notification-started page,
     * opens MainMenu_.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)){
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
            if (is_from_menu != null){
                if (is_from_menu.equals("gcm")) {
                    // Only pages started with the gcm extra open the main menu when leaving.
                    Intent i = new Intent(this, MainMenu_.class);
                    startActivity(i);
                }
            }
            // finish after super.onBackPressed ends this activity even if the superclass did not.
            finish();
            // clean ram for better
            Runtime.getRuntime().gc();
        }
    }
    /**
     * Sets up share, rate and search on the options menu; returning true shows it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem share_item = menu.findItem(R.id.menu_item_share);
        share_item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent sIntent = new Intent();
                sIntent.setAction(Intent.ACTION_SEND);
                // Share text uses the raw textmenu header and the app's store link.
                sIntent.putExtra(Intent.EXTRA_TEXT, "Hi, I like to share with you " + textmenu + " from " + getString(R.string.app_name) + "\nfor futher information you can download " +
                        getString(R.string.app_name) + " Apps at playstore" + "\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                sIntent.setType("text/plain");
                startActivity(Intent.createChooser(sIntent, "Share this Content"));
                // Returning false lets normal handling go on to onOptionsItemSelected, which does
                // nothing for this item.
                return false;
            }
        });
        MenuItem rate_item = menu.findItem(R.id.menu_item_rate);
        rate_item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Tries the market scheme first and falls back to the web store page when no app
                // handles it.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                }
                return false;
            }
        });
        // The search view takes its searchable configuration from this activity's component.
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        SearchView searchView =
                (SearchView) menu.findItem(R.id.search).getActionView();

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // true makes the inflated menu appear.
        return true;
    }
}
