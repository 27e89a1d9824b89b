/*
 * Collects what the server needs to register a device for pushes: the GCM token, the email from
 * Methods.get_email, location fields from a JSON location service and the device id, all at
 * construction time. The three request methods then post these to the server and reduce its JSON
 * reply to a string: isExistInDatabase queries user_status, insertUser adds the user, updateToken
 * replaces the token. Each request waits on the calling thread until the reply arrives.
 */
package com.obdevio.resepmakananlezatindonesia.gcm.users;

import android.content.Context;
import android.util.Log;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.server.Methods;
import com.obdevio.resepmakananlezatindonesia.server.ServerData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MAGUser {

    public Context context;
    public String token, user_email, country, country_code, city_name, region, region_code, device_id;

    /**
     * Fetches the location over the network through the inner Location class before returning; a
     * failed fetch fills "-" values and a non-success status leaves the fields null, and neither
     * case throws.
     */
    public MAGUser(String token, Context context) throws JSONException {
        this.context = context;
        this.token = token;
        /* Get Email */
        this.user_email = Methods.get_email(context);

        /* Get Location Name */
        Location location = new Location();
        // Location is an inner class that reads this.context, so it depends on the assignment
        // above; its fields are copied out here.
        this.region = location.regionName;
        this.region_code = location.region;
        this.city_name = location.city;
        this.country = location.country;
        this.country_code = location.countryCode;

        /* Get Device ID */
        device_id = Methods.getDeviceID(context);
    }

    /**
     * Returns the server's "data" text when json_code is "1" and the word "exists" for any other
     * code, e.g. {"json_code":"1","data":"x"} gives "x" and {"json_code":"0"} gives "exists". A
     * reply that is not JSON throws.
     */
    public String isExistInDatabase(String apps_id) throws Exception {
        // Parallel lists: names and values are matched by index.
        ArrayList params_name = new ArrayList();
        ArrayList params_value = new ArrayList();

        params_name.add("kind");
        params_value.add("user_status");
        params_name.add("apps_id");
        params_value.add(apps_id);
        params_name.add("device_id");
        params_value.add(device_id);
        params_name.add("token");
        params_value.add(token);

        String hasil = Methods.doPOSTToServer(new ServerData(context).server_get, params_name, params_value);
        JSONObject response = new JSONObject(hasil);

        return response.getString("json_code").equals("1") ? response.getString("data") : "exists";
    }

    /**
     * Sends every collected field to the insert endpoint; json_code "0" returns the server's
     * error_message and any other code returns "success".
     */
    public String insertUser(String apps_id) throws JSONException {

        ArrayList params_name = new ArrayList();
        ArrayList params_value = new ArrayList();

        params_name.add("kind");
        params_value.add("user");
        params_name.add("user_email");
        params_value.add(user_email);
        params_name.add("city_name");
        params_value.add(city_name);
        params_name.add("region");
        params_value.add(region);
        params_name.add("region_code");
        params_value.add(region_code);
        params_name.add("country");
        params_value.add(country);
        params_name.add("country_code");
        params_value.add(country_code);
        params_name.add("apps_id");
        params_value.add(apps_id);
        params_name.add("token");
        params_value.add(token);
        params_name.add("device_id");
        params_value.add(device_id);

        String hasil = Methods.doPOSTToServer(new ServerData(context).server_insert, params_name, params_value);
             /* Get the Response Code */
        JSONObject response = new JSONObject(hasil);
        return response.getString("json_code").equals("0") ? response.getString("error_message") : "success";
    }

    /**
     * Sends only the token, device id and apps_id to the update endpoint, reducing the reply by
     * the same rule as insertUser.
     */
    public String updateToken(String apps_id) throws JSONException {
        ArrayList params_name = new ArrayList();
        ArrayList params_value = new ArrayList();
        params_name.add("kind");
        params_value.add("update_token");
        params_name.add("token");
        params_value.add(token);
        params_name.add("device_id");
        params_value.add(device_id);
        params_name.add("apps_id");
        params_value.add(apps_id);

        String hasil = Methods.doPOSTToServer(new ServerData(context).server_update, params_name, params_value);
        JSONObject response = new JSONObject(hasil);
        return response.getString("json_code").equals("0") ? response.getString("error_message") : "success";
    }

    public class Location {
        String regionName, region, countryCode, country, as, city, isp, lat, lon, org, query, status, timezone, zip;

        public Location() {
            try {
                String data_location = Methods.getJSONFromUrl(context.getString(R.string.location_server));
                JSONObject location = new JSONObject(data_location);
                // Only a "success" status fills the fields; any other status logs the server's
                // message and leaves every field null.
                if (location.getString("status").equals("success")) {
                    status = location.getString("status");
                    as = location.getString("as");
                    city = location.getString("city");
                    country = location.getString("country");
                    countryCode = location.getString("countryCode");
                    isp = location.getString("isp");
                    lat = location.getString("lat");
                    lon = location.getString("lon");
                    org = location.getString("org");
                    query = location.getString("query");
                    region = location.getString("region");
                    regionName = location.getString("regionName");
                    timezone = location.getString("timezone");
                    zip = location.getString("zip");
                } else {
                    Log.e("ERROR_ON_LOAD_DATA", location.getString("message"));
                }
            } catch (Exception jse) {
                // Any exception, whether network, parse or a missing key, sets every field to "-"
                // except countryCode, which becomes "0", overwriting values filled before the
                // failure.
                status = "-";
                as = "-";
                city = "-";
                country = "-";
                countryCode = "0";
                isp = "-";
                lat = "-";
                lon = "-";
                org = "-";
                query = "-";
                region = "-";
                regionName = "-";
                timezone = "-";
                zip = "-";
                jse.printStackTrace();
            }
        }
    }

}
