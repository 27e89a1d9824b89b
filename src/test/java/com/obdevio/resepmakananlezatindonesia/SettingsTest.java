/*
 * Checks that the settings page shows the name from a saved profile and that its switch writes the
 * reminder flag to preferences and relabels itself, in both directions.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.pages.SettingPage;
import com.obdevio.resepmakananlezatindonesia.server.Profile;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsTest extends AppCase {

    @Test
    public void showsTheProfileAndKeepsTheReminderSwitch() {
        startApp(false);
        // Saved before the page is opened, so the profile is already in preferences when the page
        // is built.
        new Profile(app, "0", "7", "0", "g-1", "Budi", "", "", "budi@example.com").saveToPreferences();
        SettingPage page = open(SettingPage.class, new Intent(app, SettingPage.class));
        assertEquals("Budi", ((TextView) page.findViewById(R.id.txtUsername)).getText().toString());
        // R.id.swOnOff is read here as the text label; the switch itself is R.id.swSetting.
        TextView label = (TextView) page.findViewById(R.id.swOnOff);
        assertEquals("(ON)", label.getText().toString());
        ((Switch) page.findViewById(R.id.swSetting)).setChecked(false);
        // The default given is the opposite of the expected value, so the assert fails if the key
        // was never written at all; the same holds for the check after the switch is turned back
        // on.
        assertFalse(app.getSharedPreferences("reminder", 0).getBoolean("isreminderon", true));
        assertEquals("(OFF)", label.getText().toString());
        ((Switch) page.findViewById(R.id.swSetting)).setChecked(true);
        assertTrue(app.getSharedPreferences("reminder", 0).getBoolean("isreminderon", false));
        assertEquals("(ON)", label.getText().toString());
    }
}
