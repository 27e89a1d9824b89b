/*
 * Follows the path from the main menu through the "pedas" tag list to a recipe row's share button,
 * and checks the text offered to the share chooser: the recipe cut short with " ...", then a line
 * pointing to the Play Store listing.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ShareTest extends AppCase {

    @Test
    public void sharesTheFirstTwentyWordsAndTheStoreLink() {
        MainMenu_ menu = open(MainMenu_.class, startApp(false));
        // The click goes to the row holding the tag text, not to the text view itself.
        click((View) withText(menu.findViewById(R.id.container), R.id.txtTags, "pedas").getParent());
        Activity spicy = open(next(menu));
        ViewGroup row = (ViewGroup) withText(spicy.findViewById(R.id.container), R.id.txtTitle, "Rendang Daging").getParent();
        click(row.findViewById(R.id.imgShare));
        Intent chooser = next(spicy);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the intent to share in EXTRA_INTENT, so the text is read from that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Exactly twenty words, from "Rendang" to "hitam", come before " ..."; the rest of the
        // description is dropped.
        assertEquals("Rendang adalah masakan daging bersantan dari Sumatera Barat yang dimasak perlahan berjam-jam"
                + " sampai bumbunya meresap dan kuahnya mengering menjadi hitam ...\nMore resep from Resep Dapur"
                + " available at Play Store\nhttp://play.google.com/store/apps/details?id=com.obdevio.resepmakananlezatindonesia",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
