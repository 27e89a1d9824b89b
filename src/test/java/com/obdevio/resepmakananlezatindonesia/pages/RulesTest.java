/*
 * Calls app helpers directly, one rule at a time: saveJSON in the splash's ConnectionCheck keeps
 * only a real reply, MenuPage cuts text after a word limit, SearchPage highlights a word in any
 * case, and ContentForm reports a refused recipe and closes.
 */
package com.obdevio.resepmakananlezatindonesia.pages;

import android.content.Intent;
import android.text.Spanned;
import android.widget.EditText;

import com.obdevio.resepmakananlezatindonesia.AppCase;
import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.server.Profile;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on, where a page would not show a fault. */
public class RulesTest extends AppCase {

    @Test
    public void aServerReplyCarryingJsonCodeIsNotSavedOverTheFile() throws IOException {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).get();
        File config = new File(app.getFilesDir(), "config.json");
        splash.new ConnectionCheck().saveJSON("{\"ads\": {\"banner_type\": \"1\"}}", "config.json");
        // Neither this json_code error reply nor the plain "Not Found" body below may replace the
        // file, so only the first write remains.
        splash.new ConnectionCheck().saveJSON("{\"json_code\": \"0\", \"error_message\": \"no\"}", "config.json");
        splash.new ConnectionCheck().saveJSON("Not Found", "config.json");
        assertEquals("{\"ads\": {\"banner_type\": \"1\"}}", new String(Files.readAllBytes(config.toPath())));
    }

    @Test
    public void wordsAreCutAfterTheLimitAndHighlightedWhateverTheirCase() {
        MainMenu_ menu = open(MainMenu_.class, startApp(false));
        MenuPage.GetData rows = menu.new GetData();
        // With a limit of 3 all three words fit and nothing is cut; with 2, the first two are kept
        // and " ..." is appended.
        assertEquals("Sup ayam kuning", rows.getNString("Sup ayam kuning", 3));
        assertEquals("Sup ayam ...", rows.getNString("Sup ayam kuning", 2));
        SearchPage search = open(SearchPage.class, new Intent(app, SearchPage.class).putExtra("query", "x"));
        Spanned marked = search.new GetData().color_this_word("AYAM", "Soto Ayam");
        // "AYAM" matches "Ayam" in "Soto Ayam" at index 5 (S0 o1 t2 o3, space 4), so the span
        // starts there.
        assertEquals(5, marked.getSpanStart(marked.getSpans(0, 9, Object.class)[0]));
        // A word that is not in the text gives no span at all.
        assertEquals(0, search.new GetData().color_this_word("bakso", "Soto Ayam").getSpans(0, 9, Object.class).length);
    }

    @Test
    public void aRecipeTheServerRefusesIsReportedAndTheFormCloses() {
        startApp(false);
        // Saved so that is_login already holds before the form is opened.
        new Profile(app, "0", "7", "fb-3", "0", "Sari", "", "", "").saveToPreferences();
        assertTrue(new Profile(app).is_login());
        ContentForm form = open(ContentForm.class, new Intent(app, ContentForm.class));
        ((EditText) form.findViewById(R.id.edtTitle)).setText("Bakso");
        ((EditText) form.findViewById(R.id.edtContent)).setText("Bakso sapi");
        // A wrong server_key makes the server answer with json_code 0; the finally block restores
        // the static key, so later tests in the same run still reach the server.
        String key = ServerData.server_key;
        ServerData.server_key = "not the key";
        try {
            click(form.findViewById(R.id.btnSave));
        } finally {
            ServerData.server_key = key;
        }
        assertEquals("Fail when saving", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // destroy clears the login, and is_login then reports false.
        new Profile(app).destroy();
        assertFalse(new Profile(app).is_login());
    }
}
