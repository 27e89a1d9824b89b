/*
 * The home activity puts a built root layout into its own intent, then lets MenuPage build the
 * page from it. After that it reports an offline or unreachable start with a toast and hands a
 * push message to Dialog. It also reschedules the daily reminder alarm each time it is created.
 * layout() is the one builder for layouts that come from no server data and is shared with
 * favorites(). All its values are strings because AppsajaAds.type compares the flags with "0".
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.plugin.Dialog;
import com.obdevio.resepmakananlezatindonesia.plugin.NotifService;

import org.androidannotations.annotations.EActivity;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Home page: MenuPage showing the root of the layout tree, the layouts whose layout_head is 0. The
 * "conn" extra is SplashScreen's connection code; a push "message" extra is shown in Dialog.
 */
@EActivity
public class MainMenu extends MenuPage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate so the extra is already in the intent when MenuPage's
        // onCreate runs; interstitial "1" leaves the config to decide the interstitial.
        getIntent().putExtra("layout", layout("1", getString(R.string.app_name), "", "1"));
        super.onCreate(savedInstanceState);
        // The default of 1 means a start without the extra shows no toast; only -1 and -2 do.
        int conn = getIntent().getIntExtra("conn", 1);
        if (conn == -1) {
            Toast.makeText(getApplicationContext(), "Tidak ada koneksi internet, resep tersimpan yang ditampilkan", Toast.LENGTH_LONG).show();
        } else if (conn == -2) {
            Toast.makeText(getApplicationContext(), "Server tidak dapat dihubungi, resep tersimpan yang ditampilkan", Toast.LENGTH_LONG).show();
        }
        if (getIntent().getStringExtra("message") != null) {
            Intent in = new Intent(this, Dialog.class);
            in.putExtra("message", getIntent().getStringExtra("message"));
            startActivity(in);
        }
        // The daily reminder: NotifService runs every day at StaticData.jam_notif o'clock.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, StaticData.jam_notif);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Example: with jam_notif 7 and the app opened at 09:30, next is today 07:00, which has
        // passed, so it moves to tomorrow 07:00. A start time in the past would make the alarm
        // fire at once.
        if (next.before(Calendar.getInstance())) {
            next.add(Calendar.DATE, 1);
        }
        // Request code 0 with the same service intent yields the same PendingIntent each time, so
        // setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent reminder = PendingIntent.getService(this, 0, new Intent(this, NotifService.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminder);
    }

    /**
     * The layout MenuPage opens as the favorites page (type 999), with the header image named
     * button_image ("" for the built-in one).
     */
    public static HashMap<String, Object> favorites(String button_image) {
        // Interstitial "0" makes AppsajaAds give type 0, so the favorites page never shows an
        // interstitial; banner and native stay with the config.
        return layout("999", "Favorit", button_image, "0");
    }

    /**
     * Every id is "0" and layout_head is "0", so the result is a top-level layout tied to no
     * category or content.
     */
    static HashMap<String, Object> layout(String layout_type, String button_text, String button_image, String interstitial) {
        HashMap<String, Object> layout = new HashMap<String, Object>();
        layout.put("layout_type", layout_type);
        layout.put("layout_id", "0");
        layout.put("category_id", "0");
        layout.put("layout_head", "0");
        layout.put("button_text", button_text);
        layout.put("button_image", button_image);
        layout.put("content_id", "0");
        layout.put("banner", "1");
        layout.put("interstitial", interstitial);
        layout.put("native", "1");
        return layout;
    }
}
