/*
 * Builds the main menu's options into a MenuBuilder and fires its items directly, checking the
 * intents they start. Share is wrapped in a chooser, so its text is read from the chooser's
 * EXTRA_INTENT. Rate first targets the market URI. Once a browser is registered for the web URI
 * and activity checking is on, the same item ends up starting the web URI instead.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.view.menu.MenuBuilder;
import android.widget.SearchView;

import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OptionsMenuTest extends AppCase {
    MainMenu_ menu;
    MenuBuilder options;

    @Before
    public void openMainMenu() {
        menu = open(MainMenu_.class, startApp(false));
        // onCreateOptionsMenu must fill this builder before any performIdentifierAction; on an
        // empty builder the item ids would find nothing.
        options = new MenuBuilder(menu);
        menu.onCreateOptionsMenu(options);
    }

    @Test
    public void shareTellsAboutTheApp() {
        options.performIdentifierAction(R.id.menu_item_share, 0);
        Intent send = next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi, I like to share with you Resep Dapur from Resep Dapur\n"));
    }

    @Test
    public void rateOpensTheMarketOrElseTheWebPage() {
        options.performIdentifierAction(R.id.menu_item_rate, 0);
        assertEquals("market://details?id=com.obdevio.resepmakananlezatindonesia", next(menu).getDataString());

        String web = "http://play.google.com/store/apps/details?id=com.obdevio.resepmakananlezatindonesia";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Only the web URI gets a resolver. With checkActivities on, starting the market intent
        // now fails while the web one resolves, and that is the case in which the rate item falls
        // back to the web page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        options.performIdentifierAction(R.id.menu_item_rate, 0);
        assertEquals(web, next(menu).getDataString());
    }

    @Test
    public void searchIsASearchView() {
        assertTrue(options.findItem(R.id.search).getActionView() instanceof SearchView);
    }
}
