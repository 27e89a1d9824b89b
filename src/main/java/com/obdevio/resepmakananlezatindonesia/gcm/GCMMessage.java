/*
 * Turns a GCM push into a system notification, but only when the message's apps_id equals the
 * app's apps_id string resource. With content_id "0" a tap opens the main menu carrying the
 * message text. Otherwise the service posts a content lookup to the server's get endpoint and
 * points the tap at MenuPage or ContentPage_, depending on the returned content_as. Any exception
 * before notify, such as a missing key or an unparsable reply, is logged and no notification
 * appears.
 */
package com.obdevio.resepmakananlezatindonesia.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.pages.ContentPage_;
import com.obdevio.resepmakananlezatindonesia.data.StaticData;
import com.obdevio.resepmakananlezatindonesia.pages.MainMenu_;
import com.obdevio.resepmakananlezatindonesia.pages.MenuPage;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;
import com.google.android.gms.gcm.GcmListenerService;
import com.jayway.jsonpath.JsonPath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCMMessage extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            String title = data.getString("title");
            String message = data.getString("message");
            String content_id = data.getString("content_id");
            String apps_id = data.getString("apps_id");
            // Bundle.getString returns null for a missing key, so a push without apps_id throws a
            // NullPointerException here and ends in the catch below.
            if (apps_id.equals(getString(R.string.apps_id))) {

                Bitmap largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
                mBuilder.setLargeIcon(largeIcon);
                mBuilder.setSmallIcon(R.drawable.notification_icon);
                mBuilder.setContentTitle(title);
                mBuilder.setContentText(message);
                mBuilder.setAutoCancel(true);
                mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                // Default target: the main menu with the message; it stays when content_id is "0"
                // or the reply has no rows.
                Intent intent_show = new Intent(this, MainMenu_.class);
                intent_show.putExtra("message", message);

                // content_id "0" means a plain message with nothing to look up; a missing
                // content_id throws like apps_id above.
                if (!content_id.equals("0")){
                    JSONArray content_data ;

                    // Parallel lists: entry i of param_name is sent with entry i of param_value,
                    // so they are always added in pairs.
                    ArrayList<String> param_name = new ArrayList<>();
                    ArrayList<String> param_value = new ArrayList<>();

                    param_name.add("kind");
                    param_value.add("content-data");
                    param_name.add("apps_id");
                    param_value.add(apps_id);
                    param_name.add("content_id");
                    param_value.add(content_id);

                    /* load object content from server */
                    String result = Methods.doPOSTToServer(new ServerData(getApplicationContext()).server_get, param_name, param_value);
                    // A reply that is not JSON throws JSONException, so no notification is shown
                    // for this push.
                    JSONObject json = new JSONObject(result);
                    content_data = json.optJSONArray("data");

                    // If several items come back, the last one decides the target screen, since
                    // each pass replaces intent_show. A reply without a data array (the content
                    // is gone) keeps the main menu.
                    for (int i = 0; content_data != null && i < content_data.length(); i++) {
                        JSONObject data_menu = content_data.getJSONObject(i);
                        // Ten values in a fixed order, passed by position in the "param" extra.
                        // The last two mark the source as GCM and carry the message text. The
                        // pages themselves read the row as MenuPage's "layout" or, for
                        // ContentPage, from StaticData.content_list under "content_coll_id".
                        HashMap<String, Object> row = JsonPath.parse(data_menu.toString()).read("$");
                        ArrayList<String> param = new ArrayList<>();
                        // getString throws when any of these keys is missing, which also drops the
                        // notification.
                        param.add(data_menu.getString("content_id"));
                        param.add(data_menu.getString("apps_id"));
                        param.add(data_menu.getString("content_type"));
                        param.add(data_menu.getString("content_as"));
                        param.add(data_menu.getString("content_description"));
                        param.add(data_menu.getString("content_headid"));
                        param.add(data_menu.getString("content_order"));
                        param.add(data_menu.getString("created_date"));
                        param.add("GCM");
                        param.add(message);

                        // content_as "1" opens MenuPage with the row as its layout; any other
                        // value stores the row in the shared content_list and opens ContentPage_,
                        // passing the notification title as "whichfrom".
                        if (data_menu.getString("content_as").equals("1")) {
                            intent_show = new Intent(this, MenuPage.class);
                            intent_show.putStringArrayListExtra("param", param);
                            intent_show.putExtra("layout", row);
                        } else {
                            // A fresh random key per row keeps rows from different notifications
                            // from overwriting each other in the shared map.
                            String content_coll_id = UUID.randomUUID().toString();
                            StaticData.content_list.put(content_coll_id, new ArrayList<>(Collections.singletonList(row)));
                            intent_show = new Intent(this, ContentPage_.class);
                            intent_show.putStringArrayListExtra("param", param);
                            intent_show.putExtra("content_coll_id", content_coll_id);
                            intent_show.putExtra("whichfrom", title);
                        }
                        // "gcm" has the page show the message in Dialog and send Back to the main
                        // menu.
                        intent_show.putExtra("gcm", true);
                        intent_show.putExtra("message", message);
                    }

                }

                /* Time-based request code so each notification gets its own pending intent */
                int uniqueInt = (int) (System.currentTimeMillis() & 0xfffffff);
                // The mask keeps the low 28 bits, so the request code lies between 0 and 268435455
                // and is never negative; codes differ for pushes at different milliseconds except
                // when the 28-bit value wraps, about every 3.1 days, and FLAG_UPDATE_CURRENT then
                // refreshes the older intent's extras.
                PendingIntent apps_pending_intent = PendingIntent.getActivity(this, uniqueInt, intent_show, PendingIntent.FLAG_UPDATE_CURRENT);
                /* Set pending intent to builder */
                mBuilder.setContentIntent(apps_pending_intent);

                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The fixed id 21 makes a newer notification replace one from this app still
                // showing under that id.
                mNotificationManager.notify(21, mBuilder.build());
            }

        } catch (Exception ne) {
            // String.valueOf turns a null exception message into the text "null".
            Log.e("Error get Notif", String.valueOf(ne.getMessage()));
        }
    }

}
