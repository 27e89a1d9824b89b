/*
 * Reads ad unit IDs and server settings from string resources when it is built. Each endpoint and
 * image-folder URL is apps_server with a resource path appended.
 */
package com.obdevio.resepmakananlezatindonesia.server;

import android.content.Context;

import com.obdevio.resepmakananlezatindonesia.R;

public class ServerData{
    public String admob_unit_id, admob_unit_id_banner, apps_id, apps_server, server_get, server_get_v2, server_insert, server_update, server_delete, image_original_folder, image_thumbnail_folder, image_ads;
    /**
     * A static field, so every instance shares it, and doPOSTToServer reads it directly for each
     * POST.
     */
    public static String server_key="YOUR_SERVER_KEY";

    public ServerData(Context context){

        admob_unit_id=context.getString(R.string.admob_unit_id);
        admob_unit_id_banner=context.getString(R.string.admob_unit_id_banner);
        apps_id=context.getString(R.string.apps_id);
        apps_server=context.getString(R.string.apps_server);

        server_get=apps_server+context.getString(R.string.server_get);
        server_get_v2=apps_server+context.getString(R.string.server_get_v2);
        server_update=apps_server+context.getString(R.string.server_update);
        server_insert=apps_server+context.getString(R.string.server_insert);
        server_delete=apps_server+context.getString(R.string.server_delete);

        image_original_folder=apps_server+context.getString(R.string.image_original_folder);
        image_thumbnail_folder=apps_server+context.getString(R.string.image_thumbnail_folder);
        image_ads=apps_server+context.getString(R.string.image_ads);
    }
}
