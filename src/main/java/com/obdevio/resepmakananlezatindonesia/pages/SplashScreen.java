/*
 * Launch screen that gets local data ready and then opens MainMenu_. onCreate starts
 * ConnectionCheck in the background and sends an analytics screen view. The task copies bundled
 * asset files into internal storage. If the internet and the server can both be reached, it
 * registers for push messages, records the token and compares version.json with the server so it
 * can refresh config.json and data.json. The task returns 1 online, -1 with no internet, -2 with
 * no server, -3 if the user record fails, and 0 if registration fails. That code goes to the menu
 * as the "conn" extra, after onPostExecute has loaded the stored files into StaticData.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.gcm.GcmMethods;
import com.obdevio.resepmakananlezatindonesia.gcm.users.MAGUser;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.PathNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {
    Tracker mTracker;
    GcmMethods gcm;
    String apps_id;
    ArrayList imagesOnActivity;
    ImageView imgSplashScreen;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        imagesOnActivity = new ArrayList();
        setContentView(R.layout.activity_splash_screen);
        imgSplashScreen = (ImageView) findViewById(R.id.imgSplashScreen);
        // Views in this list are cleared in onDestroy.
        imagesOnActivity.add(imgSplashScreen);
        // apps_id is used both for push registration and as a parameter on every server request.
        apps_id = new ServerData(getApplicationContext()).apps_id;
        gcm = new GcmMethods(apps_id,getApplicationContext());


        // The task runs off the UI thread. The splash stays on screen until onPostExecute starts
        // the next activity.
        new ConnectionCheck().execute();

        // Obtain a Tracker instance.
        mTracker = GoogleAnalytics.getInstance(this)
                .newTracker(R.xml.global_tracker);
        // Send a screen view.
        mTracker.setScreenName(getString(R.string.app_name)+" ~ (Splash Screen)");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Goes through each view collected in onCreate and drops its drawable, then asks for a
        // garbage collection. That call is only a hint to the runtime.
        for (Object iv : imagesOnActivity){
            if (iv instanceof ImageView) {
                ImageView img = (ImageView)iv;
                img.setImageDrawable(null);
                Drawable d = img.getDrawable();
                if (d instanceof BitmapDrawable) {
                    BitmapDrawable bdw = (BitmapDrawable) d;
                    Bitmap b = bdw.getBitmap();
                    b.recycle();
                }
            }
        }
        Runtime.getRuntime().gc();
    }

    public class ConnectionCheck extends AsyncTask<Void,Void,Integer> {
        /**
         * Copies each file under assets/files into the app's private files directory. Names that
         * already exist are skipped, so files later replaced by server downloads are not
         * overwritten by the bundled copies.
         */
        void copyAssets() {
            AssetManager assetManager = getAssets();
            String[] files = null;
            try {
                files = assetManager.list("files");
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (String filename : files) {
                // copy only files that are not there yet
                if (!getApplicationContext().getFileStreamPath(filename).exists()) {
                    InputStream in;
                    OutputStream out;
                    try {
                        in = assetManager.open("files/" + filename);
                        out = openFileOutput(filename, MODE_PRIVATE);

                        // The streams are closed only after the copy has finished. An exception
                        // here skips that file, and the loop moves on to the next one.
                        copyfiles(in, out);
                        in.close();
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Copies in 4 KiB chunks until read returns -1. Only the bytes actually read are written.
         * For example, a 10,000-byte file goes out as 4096, 4096 and then 1808 bytes.
         */
        void copyfiles(InputStream in, OutputStream out) throws IOException {
            byte[] buffer = new byte[1024 * 4];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }

        /** True once text is stored as filename. */
        boolean saveJSON(String text,String filename){
            try {
                JSONObject json = new JSONObject(text);
                // A reply carrying a "json_code" key is not stored, and text that is not a JSON
                // object is dropped through the JSONException. In both cases the previous file
                // stays in place and false is returned.
                if(!json.has("json_code")){
                    try {
                        FileOutputStream outputStream = openFileOutput(filename, MODE_PRIVATE);
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        outputStream.write(text.getBytes());
                        outputStream.close();
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }
        /**
         * Reads each asset name back from internal storage, so it picks up either the bundled copy
         * or a newer download. Lines are joined with '\n', and the content is sent to StaticData
         * by file name. Any other file name, such as version.json, is read but not used.
         */
        void load_to_static_data(){
            AssetManager assetManager = getAssets();
            String[] files = null;
            try {
                files = assetManager.list("files");
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (String filename : files) {
                File file = new File(getApplicationContext().getFilesDir(), filename);
                StringBuilder text = new StringBuilder();

                try {
                    BufferedReader br = new BufferedReader(new FileReader(file));
                    String line;

                    while ((line = br.readLine()) != null) {
                        text.append(line);
                        text.append('\n');
                    }
                    switch (filename){
                        case "data.json":
                            StaticData.data_object = text.toString();
                            try {
                                // Each field parses the text again from the "data" object. If one
                                // key is missing, the fields set before it keep their new values
                                // and the rest keep their old ones. For example, with no "layout",
                                // content and category are updated and layout is not.
                                StaticData.content = new JSONObject(text.toString()).getJSONObject("data").getString("content");
                                StaticData.category = new JSONObject(text.toString()).getJSONObject("data").getString("category");
                                StaticData.layout = new JSONObject(text.toString()).getJSONObject("data").getString("layout");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case "config.json":
                            // "$.ads" must be a JSON object for JsonPath to return a Map. Any
                            // other shape fails this cast. A stored config without such an
                            // object gives way to the bundled one.
                            try {
                                StaticData.config_object = (Map<String,Object>)
                                        JsonPath.parse(text.toString()).read("$.ads");
                            } catch (PathNotFoundException | ClassCastException e) {
                                // The fallback reads the bundled asset, not the stored file, so it
                                // does not depend on the stored file's content.
                                StaticData.config_object = JsonPath.parse(assetManager.open("files/config.json")).read("$.ads");
                            }
                            break;
                        case "favorites.json":
                            // trim removes the trailing '\n' that the read loop adds after the
                            // last line.
                            StaticData.favorites = text.toString().trim();
                            break;
                    }
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute(){
            super.onPreExecute();

        }
        @Override
        protected Integer doInBackground(Void ...arg0){
            int online;
            // Runs before any network check, so the bundled files are in place for
            // load_to_static_data even when offline.
            copyAssets();
            if(Methods.hasInternet(SplashScreen.this)){
                // Being online is not enough. server_get must also answer within the given limit,
                // or the result is -2.
                if(Methods.isConnectedToServer(new ServerData(getApplicationContext()).server_get, 5000)){
                    online = 1;
                    String token;
                    try {
                        // If registration throws, the outer catch returns 0 and the config and
                        // data refresh is skipped.
                        token = gcm.GcmRegister();
                        try {
                            // The token is saved to preferences once registration has gone
                            // through. The user-table check runs until a launch saves it, so a
                            // registration that throws is tried again on the next launch.
                            if(!gcm.isTokenOnSP()){
                                try {
                                    MAGUser magUser = new MAGUser(token, getApplicationContext());
                                    // "no data" inserts a new user and "token" updates the stored
                                    // token. Any other answer changes nothing but still marks the
                                    // token as saved.
                                    if (magUser.isExistInDatabase(gcm.apps_id).equals("no data")) {
                                        // insert user
                                        magUser.insertUser(gcm.apps_id);
                                    } else if (magUser.isExistInDatabase(gcm.apps_id).equals("token")) {
                                        // update token
                                        magUser.updateToken(gcm.apps_id);
                                    }
                                    gcm.saveTokenOnSP();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // -3 means the user record failed, and it also skips the
                                    // version check.
                                    return -3;
                                }
                            }

                            try{
                                String config="",data="";
                                // saved starts as true. When both versions already match,
                                // version.json is still rewritten with the server's reply.
                                boolean saved = true;
                                ArrayList<String>
                                        param_name_version = new ArrayList<>(),
                                        param_value_version = new ArrayList<>(),
                                        param_name_ads = new ArrayList<>(),
                                        param_value_ads = new ArrayList<>(),
                                        param_name_data = new ArrayList<>(),
                                        param_value_data = new ArrayList<>();

                                // Parameter names and values are paired by index across the two
                                // lists, so they must be added in the same order.
                                param_name_version.add("kind");
                                param_value_version.add("version");
                                param_name_version.add("apps_id");
                                param_value_version.add(apps_id);

                                String version = Methods.doPOSTToServer(
                                        new ServerData(getApplicationContext()).server_get,
                                        param_name_version,
                                        param_value_version
                                );

                                JSONObject version_from_server = new JSONObject(version);
                                String
                                        filename = "version.json";
                                FileInputStream fileIn = openFileInput(filename);
                                InputStreamReader inputRead= new InputStreamReader(fileIn);

                                // The loop adds 9999-char chunks together, so a longer
                                // version.json is still read in full.
                                char[] inputBuffer= new char[9999];
                                String s = "";
                                int charRead;

                                while ((charRead=inputRead.read(inputBuffer))>0) {
                                    s += String.copyValueOf(inputBuffer,0,charRead);
                                }
                                inputRead.close();
                                JSONObject version_at_files = new JSONObject(s);

                                String
                                        version_ads_server = version_from_server.getJSONObject("version").getString("ads_version"),
                                        version_ads_file = version_at_files.getJSONObject("version").getString("ads_version"),
                                        version_data_server = version_from_server.getJSONObject("version").getString("data_version"),
                                        version_data_file = version_at_files.getJSONObject("version").getString("data_version");
                                // A change in either version fetches both files. For example, ads
                                // "3" against "3" with data "5" against "4" still downloads config
                                // and data.
                                if (!version_ads_server.equals(version_ads_file) || !version_data_server.equals(version_data_file)){
                                    param_name_ads.add("kind");
                                    param_value_ads.add("ads");
                                    param_name_ads.add("apps_id");
                                    param_value_ads.add(apps_id);

                                    config = Methods.doPOSTToServer(
                                            new ServerData(getApplicationContext()).server_get,
                                            param_name_ads,
                                            param_value_ads
                                    );
                                    // saveJSON returns false for a reply that has "json_code" or
                                    // is not a JSON object, and leaves the old config.json in
                                    // place.
                                    saved = saveJSON(config,"config.json");

                                    param_name_data.add("kind");
                                    param_value_data.add("data");
                                    param_name_data.add("apps_id");
                                    param_value_data.add(apps_id);

                                    data = Methods.doPOSTToServer(
                                            new ServerData(getApplicationContext()).server_get,
                                            param_name_data,
                                            param_value_data
                                    );
                                    // The &= needs both saves to succeed. For example, true with a
                                    // failed data save gives false, and version.json keeps the old
                                    // versions.
                                    saved &= saveJSON(data,"data.json");
                                }
                                // version.json is written only after both downloads are stored,
                                // so if one throws or is not stored, the old versions stay on disk
                                // and the next launch compares again.
                                if (saved) saveJSON(version,"version.json");
                            } catch (Exception e){
                                // A failed download or comparison is only logged here, so the
                                // result stays 1 and the files already on disk are used.
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure after registration that the inner block does not catch
                            // gives the result 0.
                            return 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
                else{
                    online = -2;    // tidak terhubung ke server
                }
            }
            else{
                // The network checks give -1 for no internet and -2 for a server that cannot be
                // reached. In those cases nothing is downloaded and only the bundled files or
                // earlier downloads are used.
                online = -1;    // tidak terhubung ke internet
            }
            return online;
        }
        @Override
        protected  void onPostExecute(Integer result){
            super.onPostExecute(result);
            // Runs on the UI thread whatever the result. The stored files are loaded first, so
            // config_object is set before "pp_link" is read from it.
            load_to_static_data();
            StaticData.pp_link = (String) StaticData.config_object.get("pp_link");
            Intent i = new Intent(SplashScreen.this, MainMenu_.class);
            // The menu gets the result code under "conn" to know how the connection check turned
            // out.
            i.putExtra("conn",result);
            startActivity(i);
            // finish takes the splash screen off the back stack, so pressing back in the menu does
            // not return to it.
            SplashScreen.this.finish();
        }
    }
}
