/*
 * Checks marking recipes as favourites from the sweets list and from a recipe page, and showing
 * them on the favourites page. Setup opens the main menu, taps the row whose tag reads "manis" and
 * opens the list it starts. star clicks the heart of one named row. file reads favorites.json from
 * the app's files directory. favoritesPage taps drawer position 3. Favourites are stored as
 * comma-separated content ids, so the tests compare StaticData.favorites and the file against
 * plain strings such as "5,7".
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

public class FavoritesTest extends AppCase {
    MainMenu_ menu;
    Activity sweets;

    @Before
    public void openSweets() {
        menu = open(MainMenu_.class, startApp(false));
        click((View) withText(menu.findViewById(R.id.container), R.id.txtTags, "manis").getParent());
        sweets = open(next(menu));
    }

    /**
     * Finds the title view by its text, then climbs to its parent row, so the heart clicked
     * belongs to that recipe and not to the first row.
     */
    private void star(Activity page, String title) {
        ViewGroup row = (ViewGroup) withText(page.findViewById(R.id.container), R.id.txtTitle, title).getParent();
        click(row.findViewById(R.id.imgFavorites));
    }

    /**
     * Reads the whole file as text; Files.readAllBytes throws an IOException if the file does not
     * exist.
     */
    private String file() throws IOException {
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "favorites.json").toPath()));
    }

    private Activity favoritesPage() {
        ListView drawer = (ListView) menu.findViewById(R.id.navList);
        drawer.performItemClick(null, 3, 3);
        return open(next(menu));
    }

    @Test
    public void aTapAddsAndASecondRemovesTheRecipe() throws IOException {
        // Klepon and Es Cendol are content ids 5 and 7, so two taps give "5,7". Tapping Klepon
        // again drops the 5 and leaves "7", and the favourites page then lists only Es Cendol.
        star(sweets, "Klepon");
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        star(sweets, "Es Cendol");
        assertEquals("5,7", StaticData.favorites);
        assertEquals("5,7", file());
        star(sweets, "Klepon");
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals("7", file());
        Activity favorites = favoritesPage();
        assertEquals("FAVORIT", ((android.widget.TextView) favorites.findViewById(R.id.txtmenu)).getText().toString());
        assertEquals(list("Es Cendol"), texts(favorites.findViewById(R.id.container), R.id.txtTitle));
        assertEquals(View.GONE, favorites.findViewById(R.id.txtNoData).getVisibility());
    }

    @Test
    public void theRecipePageHeartDoesTheSame() throws IOException {
        // Nastar is id 6. The first press on the recipe page heart writes "6", and the second
        // press leaves the file present but empty.
        click((View) withText(sweets.findViewById(R.id.container), R.id.txtTitle, "Nastar").getParent());
        Activity recipe = open(next(sweets));
        click(recipe.findViewById(R.id.btnFavorites));
        assertEquals("6", file());
        click(recipe.findViewById(R.id.btnFavorites));
        assertEquals("", file());
    }

    @Test
    public void withoutFavoritesThePageSaysSo() {
        // With nothing starred, the page shows its no-data text and adds no rows to the container.
        Activity favorites = favoritesPage();
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.txtNoData).getVisibility());
        assertEquals(0, ((ViewGroup) favorites.findViewById(R.id.container)).getChildCount());
    }
}
