/*
 * Runs searches from the main menu's search button through the search box to the results page, and
 * from a result into a filtered list. search types the word, presses go and opens whatever the box
 * started. A hit is highlighted in its title with a background span. Tapping the hit sets
 * StaticData.query to a content_id filter before the list opens under the SEARCH RESULT heading.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SearchTest extends AppCase {
    MainMenu_ menu;

    @Before
    public void openMainMenu() {
        menu = open(MainMenu_.class, startApp(false));
    }

    /**
     * Each call starts again from the main menu's search button, so two searches in one test open
     * two separate boxes.
     */
    private Activity search(String word) {
        click(menu.findViewById(R.id.btnSearch));
        Activity box = open(next(menu));
        ((EditText) box.findViewById(R.id.edtSearch)).setText(word);
        click(box.findViewById(R.id.btnGo));
        return open(next(box));
    }

    @Test
    public void aWordFindsHighlightedRecipesThatOpenAsAFilteredList() {
        Activity results = search("ayam");
        assertEquals(View.GONE, results.findViewById(R.id.txtError).getVisibility());
        View container = results.findViewById(R.id.container);
        assertEquals(list("Soto Ayam"), texts(container, R.id.txtTitle));
        Spanned title = (Spanned) ((TextView) withText(container, R.id.txtTitle, "Soto Ayam")).getText();
        BackgroundColorSpan mark = title.getSpans(0, title.length(), BackgroundColorSpan.class)[0];
        // The span covers the match as it sits in the title. "ayam" matches "Ayam" in "Soto Ayam"
        // from index 5 to 9, so the match ignores case.
        assertEquals(5, title.getSpanStart(mark));
        assertEquals(9, title.getSpanEnd(mark));
        click(((ViewGroup) container).getChildAt(0));
        // The query is a JsonPath regex on content_id with the i flag, built from the tapped
        // recipe's id, 2.
        assertEquals(list("@.content_id =~ /2/i"), StaticData.query);
        Activity list = open(next(results));
        assertEquals("SEARCH RESULT", ((TextView) list.findViewById(R.id.txtmenu)).getText().toString());
        assertEquals(list("Soto Ayam"), texts(list.findViewById(R.id.container), R.id.txtTitle));
    }

    @Test
    public void noMatchKeepsTheErrorText() {
        Activity results = search("durian");
        assertEquals(View.VISIBLE, results.findViewById(R.id.txtError).getVisibility());
        assertEquals(0, ((ViewGroup) results.findViewById(R.id.container)).getChildCount());
        // the words are looked for as typed, brackets included
        results = search("ayam (");
        // The bracketed word must still end on the error text with no rows, rather than failing
        // the search.
        assertEquals(View.VISIBLE, results.findViewById(R.id.txtError).getVisibility());
        assertEquals(0, ((ViewGroup) results.findViewById(R.id.container)).getChildCount());
    }
}
