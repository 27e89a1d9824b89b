/*
 * Drives the start-up online and offline and checks what it leaves behind: the intent to the main
 * menu with its conn extra, this device's record and push token on the app server, the recipes and
 * ad config loaded into StaticData, and the files written to the app's files dir. The server keeps
 * records for its whole run, so every lookup is narrowed to this test's own device id.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.obdevio.resepmakananlezatindonesia.ads.AppsajaAds;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartUpTest extends AppCase {
    String device;

    @Before
    public void deviceId() {
        // A fresh random id per test, so records that earlier tests left on the server never
        // match.
        device = "device-" + UUID.randomUUID();
        // The permission is granted first, so the app may read the device id set on the telephony
        // shadow.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(device);
    }

    /**
     * Gives the first kept record of that kind carrying this test's device_id, or null when there
     * is none, which the offline test relies on.
     */
    private Map<String, String> record(String kind) {
        for (Map<String, String> record : kept(kind)) {
            if (device.equals(record.get("device_id"))) {
                return record;
            }
        }
        return null;
    }

    /**
     * The push token the app stored in the "gcm" preferences, or null when it stored none.
     */
    private String token() {
        return app.getSharedPreferences("gcm", 0).getString("token", null);
    }

    @Test
    public void firstStartRegistersTheDeviceAndTakesTheServersNewerData() {
        Intent toMenu = startApp(true);
        assertEquals(MainMenu_.class.getName(), toMenu.getComponent().getClassName());
        assertEquals(1, toMenu.getIntExtra("conn", 0));
        assertEquals(token(), record("user").get("token"));
        assertEquals("7", record("user").get("apps_id"));
        // Ayam Betutu and ad id 11 come only from the server's data and config; offline, the
        // bundled files give Rendang Daging and id 1 instead.
        assertTrue(StaticData.content.contains("Ayam Betutu"));
        assertEquals(11, new AppsajaAds(StaticData.config_object).mag_ads_banner.mag_ads_id);
        assertTrue(new File(app.getFilesDir(), "version.json").length() > 0);
    }

    @Test
    public void aStartWithAnotherTokenUpdatesIt() {
        // The device is registered with a different token first, so the start-up finds a mismatch
        // and has to send update_token.
        post(new ServerData(app).server_insert, "kind", "user", "device_id", device, "token", "old-token", "apps_id", "7");
        startApp(true);
        assertEquals(token(), record("update_token").get("token"));
        assertFalse(token().equals("old-token"));
    }

    @Test
    public void offlineTheBundledFilesAreUsed() throws IOException {
        // Written before the start, so the test can see it loaded: "1,5\n" ends up in
        // StaticData.favorites as "1,5", without the newline.
        FileOutputStream favorites = app.openFileOutput("favorites.json", Context.MODE_PRIVATE);
        favorites.write("1,5\n".getBytes());
        favorites.close();
        Intent toMenu = startApp(false);
        assertEquals(-1, toMenu.getIntExtra("conn", 0));
        assertTrue(StaticData.content.contains("Rendang Daging"));
        assertFalse(StaticData.content.contains("Ayam Betutu"));
        assertEquals(1, new AppsajaAds(StaticData.config_object).mag_ads_banner.mag_ads_id);
        assertEquals("http://127.0.0.1:18093/privacy.html", StaticData.pp_link);
        assertEquals("1,5", StaticData.favorites);
        // Starting offline sends no registration, so the server holds no user record for this
        // device.
        assertNull(record("user"));
    }

    @Test
    public void aStoredConfigWithoutAdsGivesWayToTheBundledOne() throws IOException {
        // "{}" is a stored config with no ads section; the start-up uses the bundled config
        // instead, giving ad id 1.
        FileOutputStream config = app.openFileOutput("config.json", Context.MODE_PRIVATE);
        config.write("{}".getBytes());
        config.close();
        startApp(false);
        assertEquals(1, new AppsajaAds(StaticData.config_object).mag_ads_banner.mag_ads_id);
    }
}
