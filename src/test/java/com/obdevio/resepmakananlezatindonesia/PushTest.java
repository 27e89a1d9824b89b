/*
 * Feeds GCM-style message bundles straight into the GCMMessage service and follows the
 * notification it posts under id 21. push fills in title, message, content_id and apps_id, then
 * returns the intent the notification would start, or null when nothing was posted. A content_id
 * that names a recipe opens that recipe page, which then starts the message dialog and backs out
 * to the main menu. Content id 0 opens the main menu, which starts the dialog itself. An apps_id
 * of 8 instead of 7 posts nothing.
 */
package com.obdevio.resepmakananlezatindonesia;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.obdevio.resepmakananlezatindonesia.gcm.GCMMessage;
import com.obdevio.resepmakananlezatindonesia.plugin.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppCase {
    NotificationManager notifications;

    @Before
    public void startTheApp() {
        startApp(false);
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a message to the push service as GCM would, and returns the intent its notification opens. */
    private Intent push(String apps_id, String content_id, String message) {
        Bundle data = new Bundle();
        data.putString("title", "Resep Dapur");
        data.putString("message", message);
        data.putString("content_id", content_id);
        data.putString("apps_id", apps_id);
        // The service is built and created on every call, so each message reaches a fresh
        // instance; the first argument is passed as the sender.
        Robolectric.buildService(GCMMessage.class).create().get().onMessageReceived("100000000007", data);
        // Only id 21 is looked up, so a null here means this message posted nothing, which
        // aMessageForAnotherAppPostsNothing relies on.
        Notification posted = shadowOf(notifications).getNotification(21);
        if (posted == null) {
            return null;
        }
        assertEquals(message, posted.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its saved intent is what tapping the notification
        // would start.
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessageNamingARecipeOpensItsPageAndBackLandsOnTheMainMenu() {
        Activity recipe = open(push("7", "5", "Coba klepon hari ini"));
        assertEquals("Klepon", ((TextView) recipe.findViewById(R.id.title)).getText().toString());
        Intent dialog = next(recipe);
        assertEquals(Dialog.class.getName(), dialog.getComponent().getClassName());
        assertEquals("Coba klepon hari ini", dialog.getStringExtra("message"));
        // Back on a pushed recipe page must start the main menu rather than only finishing.
        recipe.onBackPressed();
        assertEquals(".pages.MainMenu_", nextPage(recipe));
    }

    @Test
    public void aMessageWithoutARecipeOpensTheMainMenuWithIt() {
        Activity menu = open(push("7", "0", "Resep baru setiap hari"));
        assertEquals(".pages.MainMenu_", menu.getComponentName().getShortClassName());
        Activity dialog = open(next(menu));
        assertEquals("Resep baru setiap hari", ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void aMessageForAnotherAppPostsNothing() {
        assertEquals(null, push("8", "0", "bukan untuk kita"));
        assertEquals(0, shadowOf(notifications).size());
    }
}
