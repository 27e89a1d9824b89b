/*
 * Checks the entries the main menu builds from the stored layout data and the toast it shows for
 * the connection state in its start intent. The plain intent from startApp(false) yields the
 * no-internet message, and adding a conn extra of -2 yields the server-unreachable one.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.content.Intent;

import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class MainMenuTest extends AppCase {

    @Test
    public void listsTheRootEntriesOfTheLayoutData() {
        MainMenu_ menu = open(MainMenu_.class, startApp(false));
        android.view.View container = menu.findViewById(R.id.container);
        // The root entries come out as one button, five categories and three tags, each list in
        // the order the layout data holds them.
        assertEquals(list("Resep Pilihan-Hari Ini"), texts(container, R.id.txtButton));
        assertEquals(list("Masakan Utama", "Sup", "Minuman", "Kue Basah", "Kue Kering"), texts(container, R.id.txtCategory));
        assertEquals(list("pedas", "manis", "segar"), texts(container, R.id.txtTags));
        assertEquals("Tidak ada koneksi internet, resep tersimpan yang ditampilkan", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tellsWhenTheServerWasNotReached() {
        Intent toMenu = startApp(false).putExtra("conn", -2);
        open(MainMenu_.class, toMenu);
        assertEquals("Server tidak dapat dihubungi, resep tersimpan yang ditampilkan", ShadowToast.getTextOfLatestToast());
    }
}
