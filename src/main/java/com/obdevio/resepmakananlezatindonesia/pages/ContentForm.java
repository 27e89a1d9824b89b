/*
 * Lets a logged-in user submit a recipe from four text fields to the server's insert endpoint as a
 * "content_user" entry. On Save the fields are checked, joined into one description and posted by
 * InsertContent off the main thread; its result shows a toast and closes the screen. A banner is
 * hidden or filled from the ad settings in StaticData.config_object.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.ads.AppsajaAds;
import com.obdevio.resepmakananlezatindonesia.ads.ShowAds;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.Profile;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;

import java.util.ArrayList;

import org.json.JSONObject;

@SuppressWarnings("ALL")
public class ContentForm extends AppCompatActivity {

    EditText edtContent;
    EditText edtTitle;
    EditText edtMasak;
    EditText edtBahan;
    Button btnSave;
    Profile profile;
    LinearLayout magBanner;
    View menu ;
    RelativeLayout t_cont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Ignore the orientation sensor */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getSupportActionBar().hide();
        setContentView(R.layout.content_form);

        profile = new Profile(getApplicationContext());
        // Without a login the user sees a toast and finish is requested for this screen.
        if(!profile.is_login()){
            Toast.makeText(getApplicationContext(),"Sorry you must login first", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        btnSave = (Button) findViewById(R.id.btnSave);
        edtTitle = (EditText) findViewById(R.id.edtTitle);
        edtContent = (EditText) findViewById(R.id.edtContent);
        edtBahan = (EditText) findViewById(R.id.edtBahan);
        edtMasak = (EditText) findViewById(R.id.edtMasak);

        magBanner = (LinearLayout) findViewById(R.id.magBanner);
        AppsajaAds page_ads = new AppsajaAds(StaticData.config_object);
        // banner_type 0 hides the banner area; any other value hands the ad settings to ShowAds to
        // fill magBanner.
        if (page_ads.banner_type == 0) {
            magBanner.setVisibility(View.GONE);
        }
        else {
            new ShowAds().new Banner().show(magBanner, this, getApplicationContext(),
                    page_ads.banner_type, page_ads.admob_banner,
                    page_ads.mag_ads_banner.mag_ads_id,
                    page_ads.mag_ads_banner.mag_ads_image_src,page_ads.mag_ads_banner.mag_ads_link,
                    Integer.valueOf(getString(R.string.apps_id)), 0, page_ads.facebook_banner_placement
            );
        }

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile is read again on each tap, so the sender id reflects the login at
                // the moment of saving.
                Profile profile = new Profile(getApplicationContext());
                String content = edtContent.getText().toString().trim();
                String bahan = edtBahan.getText().toString().trim();
                String masak = edtMasak.getText().toString().trim();
                String title = edtTitle.getText().toString().trim();

                // Title and content are required after trimming, while the other two fields may be
                // empty; e.g. a title of only spaces trims to "" and is rejected with focus moved
                // back to it.
                if(title.equals("")){
                    Toast.makeText(getApplicationContext(),"Title can't empty",Toast.LENGTH_SHORT).show(); edtTitle.requestFocus();
                }else if(content.equals("")){
                    Toast.makeText(getApplicationContext(),"Content can't empty",Toast.LENGTH_SHORT).show(); edtContent.requestFocus();
                }else{
                    ArrayList param_name = new ArrayList();
                    ArrayList param_value = new ArrayList();
                    param_name.add("kind"); param_value.add("content_user");
                    param_name.add("apps_id"); param_value.add(getString(R.string.apps_id));
                    // Uses facebook_id unless it is "0", then person_id; e.g. facebook_id "0" with
                    // person_id "42" sends "42".
                    param_name.add("people_id"); param_value.add((profile.facebook_id.equals("0")) ? profile.person_id : profile.facebook_id);
                    param_name.add("title"); param_value.add(title);
                    // The three texts are joined with " ### ", and an empty part keeps its
                    // separators: "a", "", "c" gives "a ###  ### c".
                    param_name.add("description"); param_value.add(content+" ### "+bahan+" ### "+masak);
                    param_name.add("tags"); param_value.add("");
                    // Arguments go by position, context, URL, names, values, because
                    // doInBackground casts them in that order.
                    new InsertContent(ContentForm.this).execute(getApplicationContext(),new ServerData(getApplicationContext()).server_insert, param_name,param_value);
                }
            }
        });

    }

    /**
     * Posts the form on a background thread and reports the outcome; it holds the activity only to
     * finish it afterwards.
     */
    public static class InsertContent extends AsyncTask<Object, Void, String> {
        Context context; Activity activity ;

        public InsertContent(Activity activity) { this.activity=activity; this.context= activity.getApplicationContext(); }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected String doInBackground(Object... object) {
            // Replaces the stored context with the first argument, which the toast later uses.
            this.context = (Context) object[0];
            return Methods.doPOSTToServer(object[1].toString(), (ArrayList) object[2], (ArrayList) object[3]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This default stays when the reply is null or not JSON, since the parse throws before
            // msg is reassigned.
            String msg = "Something happens when saving";
            try{
                JSONObject jo = new JSONObject(result);
                // json_code "1" counts as saved; any other code shows the failure text.
                msg = (jo.getString("json_code").equals("1")) ? "Saved to server, please wait for review, thank you" : "Fail when saving";
            }catch (Exception je){ je.printStackTrace();}
            finally {
                // Runs on every path, so one submission always ends with a toast and the screen
                // closed, whatever the reply.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
