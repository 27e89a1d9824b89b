/*
 * Checks the recipe page reached by tapping the "manis" tag and then the Klepon row: its three
 * tabs, their texts, restore after recreation, text zoom, scrolling to the end and the ad toggle.
 * Setup walks the real navigation so the page gets the intent the list builds. The recreation test
 * reuses that intent to build a controller it can recreate. Every pager change is followed by
 * idling the main looper, so the chosen tab's views are in place before they are read.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.pages.ContentPage_;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecipePageTest extends AppCase {
    Activity recipe;

    @Before
    public void openKlepon() {
        MainMenu_ menu = open(MainMenu_.class, startApp(false));
        click((View) withText(menu.findViewById(R.id.container), R.id.txtTags, "manis").getParent());
        Activity list = open(next(menu));
        click((View) withText(list.findViewById(R.id.container), R.id.txtTitle, "Klepon").getParent());
        recipe = open(next(list));
    }

    /**
     * Looks the id up in the whole activity, so it finds only views of pages the pager has already
     * built.
     */
    private String text(int id) {
        return ((TextView) recipe.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecipeInThreeTabs() {
        assertEquals("Klepon", text(R.id.title));
        assertEquals("MANIS", text(R.id.txttitle));
        TabLayout tabs = (TabLayout) recipe.findViewById(R.id.tabMenu);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Cara Masak", tabs.getTabAt(2).getText().toString());
        assertEquals("Kue basah hijau berisi gula merah cair dibalut kelapa parut.", text(R.id.txtcontent));
        assertEquals("Waktu : 50 menit", text(R.id.txtTime));
        assertEquals("Kalori : 200", text(R.id.txtCal));
        assertEquals("Tepung ketan, air daun suji, gula merah, kelapa parut", text(R.id.txtBahan));
        ((ViewPager) recipe.findViewById(R.id.contentpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        assertEquals("Bentuk adonan bulat berisi gula merah, rebus sampai mengapung, gulingkan di kelapa.", text(R.id.txtMasak));
    }

    @Test
    public void theTabsComeBackWhenThePageIsRecreated() {
        // recreate works on a controller, so a second page is built on the same intent instead of
        // reusing the activity opened in setup.
        ActivityController<ContentPage_> page = Robolectric.buildActivity(ContentPage_.class, recipe.getIntent()).setup();
        ((ViewPager) page.get().findViewById(R.id.contentpager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // After recreate the restored pages must still show their texts. Page 2 was current, so
        // both the ingredients and the cooking views are found. Moving back to 0 brings the
        // description into view again.
        recipe = page.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Tepung ketan, air daun suji, gula merah, kelapa parut", text(R.id.txtBahan));
        assertEquals("Bentuk adonan bulat berisi gula merah, rebus sampai mengapung, gulingkan di kelapa.", text(R.id.txtMasak));
        ((ViewPager) recipe.findViewById(R.id.contentpager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        TextView about = (TextView) recipe.findViewById(R.id.txtcontent);
        assertEquals("Kue basah hijau berisi gula merah cair dibalut kelapa parut.", about.getText().toString());
        float size = about.getTextSize();
        // Zoom must still work on the rebuilt page, adding 5 to the size.
        click(recipe.findViewById(R.id.imgZoomIn));
        assertEquals(size + 5, about.getTextSize(), 0.01);
    }

    @Test
    public void zoomChangesTheTextSize() {
        TextView about = (TextView) recipe.findViewById(R.id.txtcontent);
        float size = about.getTextSize();
        // Two zoom-ins add 10 and one zoom-out takes 5 back, so a starting size of 40 becomes 50
        // and then 45.
        click(recipe.findViewById(R.id.imgZoomIn));
        click(recipe.findViewById(R.id.imgZoomIn));
        assertEquals(size + 10, about.getTextSize(), 0.01);
        click(recipe.findViewById(R.id.imgZoomOut));
        assertEquals(size + 5, about.getTextSize(), 0.01);
    }

    @Test
    public void theDownButtonScrollsToTheEnd() {
        ScrollView about = (ScrollView) ((View) recipe.findViewById(R.id.txtcontent).getParent()).getParent();
        click(recipe.findViewById(R.id.imgDown));
        // Idling 30 seconds of looper time lets the scroll started by the click finish. The end
        // position is the child's height minus the ScrollView's height, for example 2000 - 800 =
        // 1200.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(about.getScrollY() > 0);
        assertEquals(about.getChildAt(0).getHeight() - about.getHeight(), about.getScrollY());
    }

    @Test
    public void hideAdsTogglesTheAdBox() {
        // The control toggles: the first click hides the image container and the second shows it
        // again.
        click(recipe.findViewById(R.id.imgHideAds));
        assertEquals(View.GONE, recipe.findViewById(R.id.imgcontainer).getVisibility());
        click(recipe.findViewById(R.id.imgHideAds));
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.imgcontainer).getVisibility());
    }
}
