/*
 * Tests of ContentForm, the recipe submission page, after an offline start. A profile saved to
 * preferences counts as a login. The form checks the title and then the content before it sends
 * the recipe to the app server and closes.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.widget.EditText;

import com.obdevio.resepmakananlezatindonesia.pages.ContentForm;
import com.obdevio.resepmakananlezatindonesia.server.Profile;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ContentFormTest extends AppCase {

    @Before
    public void loadData() {
        startApp(false);
    }

    private void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void aFullFormReachesTheServerAndCloses() {
        // Saving this profile is what the form reads as a login, and its people id should appear
        // on the sent recipe.
        new Profile(app, "0", "7", "fb-9", "0", "Sari", "", "", "sari@example.com").saveToPreferences();
        ContentForm form = open(ContentForm.class, new android.content.Intent(app, ContentForm.class));
        // Saving an empty form stops at the first missing field, the title, and keeps the form
        // open.
        click(form.findViewById(R.id.btnSave));
        assertEquals("Title can't empty", ShadowToast.getTextOfLatestToast());
        // A random suffix makes the title unique, so the newest kept record can be matched to this
        // run.
        String title = "Pepes Ikan " + UUID.randomUUID();
        type(form, R.id.edtTitle, title);
        click(form.findViewById(R.id.btnSave));
        assertEquals("Content can't empty", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        type(form, R.id.edtContent, "Ikan dibumbui lalu dikukus");
        type(form, R.id.edtBahan, "ikan, bumbu kuning");
        type(form, R.id.edtMasak, "bungkus daun pisang, kukus");
        click(form.findViewById(R.id.btnSave));
        assertEquals("Saved to server, please wait for review, thank you", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        List<Map<String, String>> sent = kept("content_user");
        Map<String, String> recipe = sent.get(sent.size() - 1);
        assertEquals(title, recipe.get("title"));
        // The description joins the content, the ingredients and the steps with " ### ", in that
        // order.
        assertEquals("Ikan dibumbui lalu dikukus ### ikan, bumbu kuning ### bungkus daun pisang, kukus", recipe.get("description"));
        assertEquals("fb-9", recipe.get("people_id"));
    }

    @Test
    public void withoutLoginTheFormCloses() {
        // With no profile saved, the form shows its notice and finishes at once.
        ContentForm form = open(ContentForm.class, new android.content.Intent(app, ContentForm.class));
        assertEquals("Sorry you must login first", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }
}
