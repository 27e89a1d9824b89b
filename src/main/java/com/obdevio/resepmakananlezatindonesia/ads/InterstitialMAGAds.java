/*
 * Full-screen activity for the app's own interstitial, driven entirely by its intent extras. One
 * argument array is built once and handed to both server tasks, so the impression and the click
 * report the same ad, user, app and content. The impression is sent as soon as the page is
 * created, whether or not the image loads. The click is sent only from the image's listener, which
 * then opens the link and finishes.
 */
package com.obdevio.resepmakananlezatindonesia.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.bumptech.glide.Glide;

/**
 * The app's own full-screen ad: shows the image named by "ads_name" from the image_ads folder and
 * records the impression; a tap on it records the click and opens "ads_link". Both close it.
 */
public class InterstitialMAGAds extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstitial_mag_ads);
        final Intent in = getIntent();
        final ServerData sd = new ServerData(getApplicationContext());
        // The tasks read this order: ad id, user email, insert address, app id, content id. Absent
        // int extras become "0".
        final String[] ads = {String.valueOf(in.getIntExtra("mag_ads_id", 0)), Methods.get_email(this),
                sd.server_insert, String.valueOf(in.getIntExtra("apps_id", 0)), String.valueOf(in.getIntExtra("content_id", 0))};

        ImageView imgAds = (ImageView) findViewById(R.id.imgAds);
        // The address is the image_ads folder plus the file name; a failed load shows the loading
        // drawable instead.
        Glide.with(getApplicationContext()).load(sd.image_ads + in.getStringExtra("ads_name"))
                .error(R.drawable.loading)
                .into(imgAds);
        new Methods.InsertImpression().execute(ads);

        imgAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Methods.InsertClick().execute(ads);
                // The browser is started before finish so it opens on top, and finishing keeps
                // Back from returning to the ad.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(in.getStringExtra("ads_link"))));
                finish();
            }
        });
        findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing records nothing further on the server.
                finish();
            }
        });
    }
}
