/*
 * Tests of browsing the menu tree after an offline start. Each test starts at the main menu, moves
 * by tapping entries and opening the intents those taps start, then checks the recipe titles a
 * page lists. Category and tag pages add a JsonPath filter to StaticData.query and remove it when
 * destroyed. So filters stack up along a path and unwind page by page.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jayway.jsonpath.JsonPath;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;
import com.obdevio.resepmakananlezatindonesia.pages.MenuPage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class BrowseTest extends AppCase {
    MainMenu_ menu;

    @Before
    public void openMainMenu() {
        // Every test begins at the main menu reached by an offline start.
        menu = open(MainMenu_.class, startApp(false));
    }

    /** Taps the entry with this text on the page and opens the page it starts. */
    private Activity tap(Activity page, int id, String text) {
        // The text view's parent is what gets clicked, taken as the row around the text. The text
        // must be on the page, or withText returns null and the call fails.
        click((View) withText(page.findViewById(R.id.container), id, text).getParent());
        return open(next(page));
    }

    private static String header(Activity page) {
        return ((TextView) page.findViewById(R.id.txtmenu)).getText().toString();
    }

    @Test
    public void aButtonOpensItsOneAndSeveralContentLayouts() {
        // Example: the entry "Resep Pilihan-Hari Ini" opens a page headed "RESEP PILIHAN", the
        // first part in upper case.
        Activity page = tap(menu, R.id.txtButton, "Resep Pilihan-Hari Ini");
        assertEquals("RESEP PILIHAN", header(page));
        // type 6 lists recipes 1, 5 and 7, then type 3 recipe 2
        assertEquals(list("Rendang Daging", "Klepon", "Es Cendol", "Soto Ayam"), texts(page.findViewById(R.id.container), R.id.txtTitle));
        assertEquals(list("240 m", "50 m", "30 m", "60 m"), texts(page.findViewById(R.id.container), R.id.txtTime));
        // The no-data notice stays hidden when the list has entries.
        assertEquals(View.GONE, page.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void aCategoryTapNarrowsTheListAndClosingThePageDropsTheFilter() {
        // a category whose id holds "2" is not category 2
        StaticData.content = JsonPath.parse(StaticData.content).set("$[?(@.content_id == 7)].content_category", "12").jsonString();
        Activity page = tap(menu, R.id.txtCategory, "Sup");
        // The filter must match a whole comma-separated entry: "2", "1,2" and "2,3" match, while
        // "12" fails because the 2 must follow the start or a comma.
        assertEquals(list("@.content_category =~ /(.*,)?2(,.*)?/i"), StaticData.query);
        assertEquals("SUP", header(page));
        assertEquals(list("Soto Ayam", "Sayur Asem"), texts(page.findViewById(R.id.container), R.id.txtTitle));
        // Building and destroying a second page on the same intent is enough to drop that page's
        // filter.
        Robolectric.buildActivity(page.getClass(), page.getIntent()).setup().destroy();
        assertTrue(StaticData.query.isEmpty());
    }

    @Test
    public void eachStepAddsItsFilterAndClosingAPageDropsOnlyItsOwn() {
        Activity mains = tap(menu, R.id.txtCategory, "Masakan Utama");
        assertEquals(list("Rendang Daging", "Soto Ayam", "Nasi Goreng"), texts(mains.findViewById(R.id.container), R.id.txtTitle));
        // the favorites page adds no filter, so closing it drops none
        ((ListView) mains.findViewById(R.id.navList)).performItemClick(null, 3, 3);
        // The favorites page is built and destroyed, and the category filter must still be there
        // for the tag tap that follows.
        Robolectric.buildActivity(MenuPage.class, next(mains)).setup().destroy();
        Activity fresh = tap(mains, R.id.txtTags, "segar");
        // The tag filter adds to the category filter, leaving only recipes that are in category 1
        // and tagged "segar".
        assertEquals(list("Soto Ayam"), texts(fresh.findViewById(R.id.container), R.id.txtTitle));
        Robolectric.buildActivity(fresh.getClass(), fresh.getIntent()).setup().destroy();
        // Destroying the tag page leaves only the category page's filter.
        assertEquals(list("@.content_category =~ /(.*,)?1(,.*)?/i"), StaticData.query);
    }

    @Test
    public void aFilteredListReachedWithoutAFilterShowsEveryRecipe() {
        // Reuses layout 2 turned into type 1 with no filter set, so the page has nothing to narrow
        // by.
        HashMap<String, Object> button = JsonPath.parse(StaticData.layout).<List<HashMap<String, Object>>>read("$[?(@.layout_id == 2)]").get(0);
        button.put("layout_type", "1");
        button.put("button_text", "Semua Resep");
        Activity page = open(MenuPage.class, new Intent(app, MenuPage.class).putExtra("layout", button));
        // All seven recipes come back, in their stored order.
        assertEquals(list("Rendang Daging", "Soto Ayam", "Nasi Goreng", "Sayur Asem", "Klepon", "Nastar", "Es Cendol"),
                texts(page.findViewById(R.id.container), R.id.txtTitle));
    }

    @Test
    public void aSubcategoryOfACategoryLayout() {
        Activity page = tap(menu, R.id.txtCategory, "Kue Basah");
        // A subcategory narrows the list to its own recipes.
        assertEquals(list("Klepon"), texts(page.findViewById(R.id.container), R.id.txtTitle));
    }

    @Test
    public void aTagTapNarrowsTheList() {
        Activity page = tap(menu, R.id.txtTags, "manis");
        assertEquals("MANIS", header(page));
        assertEquals(list("Klepon", "Nastar", "Es Cendol"), texts(page.findViewById(R.id.container), R.id.txtTitle));
    }

    @Test
    public void addingARecipeWithoutLoginOpensTheDrawer() {
        Activity page = tap(menu, R.id.txtTags, "pedas");
        // Without a saved profile, the add button shows the login toast and opens the right-hand
        // drawer.
        click(page.findViewById(R.id.btnAddContent));
        assertEquals("You must login first", ShadowToast.getTextOfLatestToast());
        assertTrue(drawerOpen(page));
    }
}
