/*
 * Drives the main menu's navigation drawer and checks where each of its seven entries leads. Every
 * test opens the main menu from the intent startApp(false) gives. It then taps one row through
 * tap, which hands back the intent the menu started next. Where a test needs the target page
 * itself, it opens that intent. Position 0 is the about dialog, 1 and 2 are store links, 4 is
 * writing, 5 is the privacy policy and 6 is settings.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;
import com.obdevio.resepmakananlezatindonesia.server.Profile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppCase {
    MainMenu_ menu;

    @Before
    public void openMainMenu() {
        menu = open(MainMenu_.class, startApp(false));
    }

    /**
     * Asserts that the drawer still holds seven rows before clicking, so a changed adapter fails
     * here rather than tapping the wrong row. The position is passed both as the row index and as
     * the row id. The result is whatever intent the menu started next. writingNeedsALogin expects
     * it to be null when the tap started nothing.
     */
    private Intent tap(int position) {
        ListView drawer = (ListView) menu.findViewById(R.id.navList);
        assertEquals(7, drawer.getAdapter().getCount());
        drawer.performItemClick(null, position, position);
        return next(menu);
    }

    @Test
    public void aboutOpensTheDialog() {
        Activity dialog = open(tap(0));
        assertEquals("All rights reserved \u00a9 2016 Sampleworks", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txtAppsaja).getVisibility());
        click(dialog.findViewById(R.id.btnClose));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void moreAppsAndRateOpenTheirLinks() {
        assertEquals("http://play.google.com/store/apps/developer?id=Sampleworks", tap(1).getDataString());
        assertEquals("market://details?id=com.obdevio.resepmakananlezatindonesia", tap(2).getDataString());
    }

    @Test
    public void writingNeedsALogin() {
        // Without a saved profile, the write entry starts no page: it shows a toast and leaves the
        // drawer open.
        assertEquals(null, tap(4));
        assertEquals("You must login first", ShadowToast.getTextOfLatestToast());
        assertTrue(drawerOpen(menu));
        // After the profile is saved to the preferences, a fresh main menu is opened so the same
        // tap is made on a page created with the profile in place. That tap must then lead to the
        // content form.
        new Profile(app, "0", "7", "fb-1", "0", "Sari", "", "", "").saveToPreferences();
        menu = open(MainMenu_.class, new Intent(app, MainMenu_.class));
        assertEquals(".pages.ContentForm", tap(4).getComponent().getShortClassName());
    }

    @Test
    public void privacyPolicyShowsTheConfiguredPage() {
        Activity policy = open(tap(5));
        // The first child of the policy page's content view is taken to be the WebView. Its last
        // loaded URL must equal whatever StaticData.pp_link holds.
        WebView web = (WebView) ((android.view.ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(StaticData.pp_link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void settingsOpensTheSettingPage() {
        assertEquals(".pages.SettingPage", tap(6).getComponent().getShortClassName());
    }
}
