/*
 * Shows the user's profile name and round profile photo, and lets the user turn a reminder flag on
 * or off. The flag is kept in the "reminder" shared preferences under "isreminderon". onCreate
 * reads the flag once to set the switch and its ON/OFF label. The checked-change listener then
 * writes every later toggle back, updates the label and shows a toast. Last, the ad settings in
 * StaticData.config_object decide whether the banner container is hidden or filled through
 * ShowAds.Banner.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.ads.AppsajaAds;
import com.obdevio.resepmakananlezatindonesia.ads.ShowAds;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.server.Profile;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class SettingPage extends AppCompatActivity {
    ImageView imgPP;
    TextView txtUsername,swOnOff;
    Switch swSetting;
    Profile profile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is fixed and does not follow the device sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        getSupportActionBar().hide();
        setContentView(R.layout.setting_page);
        imgPP = (ImageView)findViewById(R.id.imgPP);
        txtUsername = (TextView)findViewById(R.id.txtUsername);
        swOnOff = (TextView)findViewById(R.id.swOnOff);
        swSetting = (Switch)findViewById(R.id.swSetting);
        profile = new Profile(getApplicationContext());
        txtUsername.setText(profile.profile_name);
        // If the photo cannot be loaded, Glide shows R.drawable.user instead. Either image is
        // cropped to a circle before it goes into imgPP.
        Glide.with(getApplicationContext())
                .load(profile.profile_photo)
                .error(R.drawable.user)
                .bitmapTransform(new CropCircleTransformation(getApplicationContext()))
                .into(imgPP); // profile picture
        // The flag lives in the "reminder" preferences under "isreminderon" and defaults to true,
        // so the switch shows ON until the user turns it off.
        boolean reminderon = getApplicationContext().getSharedPreferences("reminder",MODE_PRIVATE).getBoolean("isreminderon",true);
        // The label text and colours here must stay the same as those in the listener below, so
        // the label looks alike at startup and after a toggle.
        if(reminderon){
            swOnOff.setText("(ON)");
            swOnOff.setTextColor(Color.parseColor("#ffd599"));
        } else{
            swOnOff.setText("(OFF)");
            swOnOff.setTextColor(Color.WHITE);
        }
        // The switch is set before the listener is attached. This startup state therefore writes
        // nothing back and shows no toast.
        swSetting.setChecked(reminderon);
        swSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // ON
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("reminder",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isreminderon",true);
                    // apply() updates the in-memory preferences at once and writes them to disk in
                    // the background, so the next read of "isreminderon" already sees true.
                    editor.apply();
                    swOnOff.setText("(ON)");
                    swOnOff.setTextColor(Color.parseColor("#ffd599"));
                    Toast.makeText(getApplicationContext(),"Pengingat di aktifkan",Toast.LENGTH_SHORT).show();
                }
                else{
                    // OFF
                    SharedPreferences sp = getApplicationContext().getSharedPreferences("reminder",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("isreminderon",false);
                    // Stores false, which overrides the default of true that onCreate reads.
                    editor.apply();
                    swOnOff.setText("(OFF)");
                    swOnOff.setTextColor(Color.WHITE);
                    Toast.makeText(getApplicationContext(),"Pengingat di matikan",Toast.LENGTH_SHORT).show();
                }
            }
        });

        LinearLayout magBanner = (LinearLayout)findViewById(R.id.magBanner);
        // StaticData.config_object holds the "$.ads" map that the splash screen's load step fills
        // before this page can open.
        AppsajaAds page_ads = new AppsajaAds(StaticData.config_object);
        // banner_type 0 means no banner is shown. GONE takes the container out of the layout, so
        // it leaves no empty space.
        if(page_ads.banner_type==0){
            magBanner.setVisibility(View.GONE);
        }
        else{
            // Any other banner type goes to ShowAds along with the ids for each ad source.
            // Integer.valueOf throws NumberFormatException if R.string.apps_id is not a whole
            // number.
            new ShowAds().new Banner().show(
                    magBanner,
                    this,
                    getApplicationContext(),
                    page_ads.banner_type,
                    page_ads.admob_banner,
                    page_ads.mag_ads_banner.mag_ads_id,
                    page_ads.mag_ads_banner.mag_ads_image_src,
                    page_ads.mag_ads_banner.mag_ads_link,
                    Integer.valueOf(getString(R.string.apps_id)),0,
                    page_ads.facebook_banner_placement
            );
        }
    }
}
