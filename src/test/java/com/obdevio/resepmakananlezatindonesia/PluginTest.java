/*
 * Hosts the plugin fragments and the list adapter in a bare FragmentActivity, to check them apart
 * from the pages that normally hold them. show adds a fragment to the host's content view with
 * commitNow and idles the main looper before returning its view. Recipe data is pulled from
 * StaticData.content and StaticData.layout with JsonPath filters on content_id or layout_id.
 * ContentAdapter item 0 is the one-page recipe fragment whose tabs, zoom, favourite, ad and share
 * controls are exercised.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jayway.jsonpath.JsonPath;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.plugin.ContentAdapter;
import com.obdevio.resepmakananlezatindonesia.plugin.ListAdapter;
import com.obdevio.resepmakananlezatindonesia.plugin.NewContentFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class PluginTest extends AppCase {
    /**
     * The controller is kept, not just the activity, because recreate is called on it; host is
     * reassigned to the rebuilt activity afterwards.
     */
    ActivityController<FragmentActivity> hosting;
    FragmentActivity host;

    @Before
    public void openHost() {
        startApp(false);
        hosting = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = hosting.get();
    }

    /**
     * commitNow attaches the fragment at once, and idling the looper runs any work it posted, so
     * the view returned is ready to be read.
     */
    private View show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theOnePageRecipeShowsItsTabBoxesAndActs() {
        // A JsonPath filter always yields a list; for content_id 2 it holds the Soto Ayam record
        // that the adapter gets.
        ArrayList<Map<String, Object>> soto = JsonPath.parse(StaticData.content).read("$[?(@.content_id == 2)]");
        RelativeLayout adBox = new RelativeLayout(host);
        // The adBox passed to the adapter is the view that the hide-ads control later sets to
        // GONE.
        View page = show(new ContentAdapter(host.getSupportFragmentManager(), app, host, soto, adBox, 0).getItem(0));
        assertEquals("SOTO AYAM", text(page, R.id.txtTitle));
        assertEquals("Masakan Utama, Sup", text(page, R.id.txtCatContent));
        assertEquals("Waktu : 60 menit", text(page, R.id.txtTime));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tabMenu);
        // Tab 1 shows the ingredients box and hides the description box; tab 2 shows the cooking
        // box.
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, page.findViewById(R.id.boxBahan).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.boxKeterangan).getVisibility());
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, page.findViewById(R.id.boxMasak).getVisibility());
        float size = ((TextView) page.findViewById(R.id.txtMasak)).getTextSize();
        click(page.findViewById(R.id.imgZoomIn));
        // Each zoom-in adds 5 to the text size, so a size of 42 becomes 47.
        assertEquals(size + 5, ((TextView) page.findViewById(R.id.txtMasak)).getTextSize(), 0.01);
        click(page.findViewById(R.id.btnFavorites));
        // Favouriting from this page stores the content id as the whole favourites string, here
        // "2".
        assertEquals("2", StaticData.favorites);
        click(page.findViewById(R.id.imgHideAds));
        assertEquals(View.GONE, adBox.getVisibility());
        click(page.findViewById(R.id.btnShare));
        Intent send = next(host).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(true, send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Soto ayam berkuah kuning"));
    }

    @Test
    public void theOnePageRecipeComesBackWhenItsHostIsRecreated() {
        ArrayList<Map<String, Object>> klepon = JsonPath.parse(StaticData.content).read("$[?(@.content_id == 5)]");
        show(new ContentAdapter(host.getSupportFragmentManager(), app, host, klepon, new RelativeLayout(host), 0).getItem(0));
        // recreate destroys and rebuilds the host. The restored fragment must come back on its own
        // and show KLEPON, the upper-cased title of content 5.
        host = hosting.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals("KLEPON", text(host.getSupportFragmentManager().getFragments().get(0).getView(), R.id.txtTitle));
    }

    @Test
    public void theNewContentButtonOpensTheForm() {
        View page = show(NewContentFragment.newInstance(app, host));
        click(page.findViewById(R.id.btnAddContent));
        assertEquals(".pages.ContentForm", nextPage(host));
    }

    @Test
    public void listRowsOpenMenuOrContentPages() {
        // The first layout_id 1 row is changed to content_as "1" with images set to "no data", and
        // a content record is appended. The adapter therefore gets two kinds of row: position 0
        // starts a list page whose param extra carries that "1" at index 3, and position 1 starts
        // a three-tab recipe page.
        List<Map<String, Object>> rows = JsonPath.parse(StaticData.layout).read("$[?(@.layout_id == 1)]");
        rows.get(0).put("content_as", "1");
        rows.get(0).put("images", "no data");
        rows.addAll(JsonPath.parse(StaticData.content).<List<Map<String, Object>>>read("$[?(@.content_id == 2)]"));
        ListView list = new ListView(host);
        ListAdapter adapter = new ListAdapter(host, rows, new ArrayList());
        click(adapter.getView(0, null, list));
        Intent menu = next(host);
        assertEquals("1", menu.getStringArrayListExtra("param").get(3));
        Activity page = open(menu);
        assertEquals("RESEP PILIHAN", ((TextView) page.findViewById(R.id.txtmenu)).getText().toString());
        assertEquals(list("Rendang Daging", "Klepon", "Es Cendol", "Soto Ayam"), texts(page.findViewById(R.id.container), R.id.txtTitle));
        click(adapter.getView(1, null, list));
        Activity recipe = open(next(host));
        assertEquals("Soto Ayam", text(recipe.findViewById(android.R.id.content), R.id.title));
        assertEquals(3, ((TabLayout) recipe.findViewById(R.id.tabMenu)).getTabCount());
    }
}
