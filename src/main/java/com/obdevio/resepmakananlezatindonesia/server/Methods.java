/*
 * Holds static helpers used by the app's server layer. One helper picks a random content entry
 * from the locally stored data.json and remembers it in the "today_q" preferences. Two helpers
 * send plain HTTP GET and form-encoded POST requests and return the reply, or an error text, as a
 * string. Others check network reach and read device and account details. Three AsyncTasks build
 * name/value lists for profile, ad-impression and ad-click records and send them through
 * doPOSTToServer, which appends ServerData.server_key to each one.
 */
package com.obdevio.resepmakananlezatindonesia.server;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Patterns;

import com.jayway.jsonpath.JsonPath;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Methods {

    // Picks a random content entry from the stored data.json and saves it as today's content
    public static String new_random_content_id(AssetManager as, Context context)
    {
        // Stays "" unless data.json is read and parsed below, so the emptiness check after the
        // loop decides whether any pick is made.
        String content_json="";
        String name[]=null;

        try {
            // The names come from the asset folder "files", but each is opened from the app's
            // internal files directory, so a name without a copied file there throws an
            // IOException that is caught below, and that name is skipped.
            name=as.list("files");
        } catch (Exception e) {
            e.printStackTrace();
        }

        for(String s:name){
            File file = new File(context.getFilesDir(), s);
            StringBuilder text = new StringBuilder();

            BufferedReader br;

            try {
                br = new BufferedReader(new FileReader(file));
                String line;

                // readLine strips line endings, so '\n' is added back to keep the text as it was
                // before parsing.
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }

                // Only data.json is parsed; any other listed file is read and then ignored.
                switch(s){
                    case "data.json":
                        try {
                            // content_json stays "" when data.json is missing or has no data.content string.
                            content_json=new JSONObject(text.toString()).getJSONObject("data").getString("content");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }

                br.close();
            }
            catch (IOException e) {
                e.printStackTrace();
            }
        }

        // With no content to pick from, today's earlier pick stays and null is returned.
        if (content_json.isEmpty()) return null;
        // The "content" value is itself JSON text; "*" returns every top-level element, and each
        // is read as a key-to-value map.
        List<Map<String, Object>> content=JsonPath.parse(content_json).read("*");

        // nextInt needs a size above zero.
        if (content.isEmpty()) return null;
        // nextInt gives 0 up to size minus one, so with 3 entries rnd is 0, 1 or 2.
        int rnd=new Random().nextInt(content.size());
        Map<String, Object> c_today=content.get(rnd);

        SharedPreferences sp = context.getSharedPreferences("today_q", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The casts need content_id and content_description to be strings in the JSON; apply
        // writes in the background, so this method returns before the store finishes.
        editor.putString("content_id",(String)c_today.get("content_id"));
        editor.putString("content_description", (String) c_today.get("content_description"));
        editor.apply();

        return (String)c_today.get("content_id");
    }

    public static String getJSONFromUrl(String stringURL) {

        // The result is the body, the HTTP reason phrase, or an exception message, all as one
        // string, so callers can't tell a failure from a body by its type.
        String result="";

        try {
            StringBuilder response = new StringBuilder();

            URL url = new URL(stringURL);

            HttpURLConnection httpconn = (HttpURLConnection) url.openConnection();
            // Connect and read each give up after 5 seconds and fall into the catch block.
            httpconn.setConnectTimeout(5000);
            httpconn.setReadTimeout(5000);

            if (httpconn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader input = new BufferedReader(
                        new InputStreamReader(httpconn.getInputStream()),8192);

                String strLine = null;

                while ((strLine = input.readLine()) != null) {
                    // Lines are joined with no separator, which is fine for JSON but drops line
                    // breaks.
                    response.append(strLine);
                }

                input.close();

                result = response.toString();
            }
            else{
                result = httpconn.getResponseMessage();
            }

        } catch (Exception ex) {
            Log.e("e","masuk exception");
            ex.printStackTrace();
            // The returned string becomes the exception's message, which can be null.
            result = ex.getMessage();

        }

        return result;
    }

    public static Boolean hasInternet(Activity a) {
        ConnectivityManager cm =
                (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a missing network
        // gives false, not an exception.
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Names and values pair up by index, so params_value needs at least as many items as
     * params_name.
     */
    public static String doPOSTToServer(String urlString, ArrayList<String> params_name, ArrayList<String> params_value) {

        String result;

        try {
            StringBuilder response = new StringBuilder();

            URL url = new URL(urlString);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            Uri.Builder builder = new Uri.Builder();
            String query;

            for(int i=0;i<params_name.size();i++) {
                builder.appendQueryParameter(params_name.get(i), params_value.get(i));
            }
            // server_key is always added after the caller's parameters, so callers never pass it
            // themselves.
            builder.appendQueryParameter("server_key", ServerData.server_key);
            // Uri.Builder percent-encodes each pair, giving an "a=1&b=2" form body.
            query = builder.build().getEncodedQuery();

            OutputStream os = conn.getOutputStream();
            BufferedWriter writer =
                    new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(query);
            writer.flush();
            // The body is written and closed before getResponseCode, which sends the request and
            // reads the reply.
            writer.close();
            os.close();

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader input = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()),8192);

                String strLine = null;

                while ((strLine = input.readLine()) != null) {
                    response.append(strLine);
                }

                input.close();

                result = response.toString();
            }
            else{
                result = conn.getResponseMessage();
            }

        } catch (Exception ex) {
            // Any failure, including a timeout (15 seconds to connect, 10 to read), returns the
            // exception message instead of throwing.
            result = ex.getMessage();

        }

        return result;
    }

    public static String getDeviceID(Context context) {
        String device_id;
        try {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            // On any exception, such as a missing phone permission, a fixed message string is
            // returned in place of an ID.
            device_id = telephonyManager.getDeviceId();
        } catch (Exception e) {
            Log.e("errorDID",e.getMessage());
            device_id = "error on getting, Exception Occured";
        }

        return device_id;
    }

    public static Boolean isConnectedToServer(String url, int timeout) {
        try{
            URL myUrl = new URL(url);
            URLConnection connection = myUrl.openConnection();
            connection.setConnectTimeout(timeout);
            // True once the connection opens within timeout milliseconds; no response status is
            // read, so an HTTP error still counts as connected.
            connection.connect();
            return true;
        } catch (Exception e) {

            return false;
        }
    }

    public static class InsertProfile extends AsyncTask<Object, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... profile) {

            // profile[0] is the POST URL, read with toString, and profile[1] must be a Profile.
            Profile p=(Profile) profile[1];

            ArrayList<String> param_name = new ArrayList<>();
            ArrayList<String> param_value = new ArrayList<>();

            param_name.add("kind");
            param_value.add("profile");

            param_name.add("apps_id");
            param_value.add(p.apps_id);

            param_name.add("facebook_id");
            param_value.add(p.facebook_id);

            param_name.add("person_id");
            param_value.add(p.person_id);

            param_name.add("profile_name");
            param_value.add(p.profile_name);

            param_name.add("profile_nickname");
            param_value.add(p.profile_nickname);

            param_name.add("profile_photo");
            param_value.add(p.profile_photo);

            param_name.add("profile_email");
            param_value.add(p.profile_email);

            // The server reply is discarded, so "success" is returned even when the POST fails.
            Methods.doPOSTToServer(profile[0].toString(), param_name, param_value);

            return "success";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    public static class InsertImpression extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... ads) {

            // Expected argument order is ad ID, email, POST URL, apps ID, content ID; ads[2] is
            // the URL and is not sent as a field.
            ArrayList<String> param_name = new ArrayList<>();
            ArrayList<String> param_value = new ArrayList<>();

            param_name.add("kind");
            param_value.add("ads_impression");

            param_name.add("mag_ads_id");
            param_value.add(ads[0]);

            param_name.add("ads_impression_email");
            param_value.add(ads[1]);

            param_name.add("apps_id");
            param_value.add(ads[3]);

            param_name.add("content_id");
            param_value.add(ads[4]);

            // The reply is ignored, as it is for the other tasks.
            Methods.doPOSTToServer(ads[2], param_name, param_value);

            return "success";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    public static class InsertClick extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... ads) {

            // Same argument order as InsertImpression, but the record kind is "ads_click" and the
            // email is sent as ads_click_email.
            ArrayList<String> param_name = new ArrayList<>();
            ArrayList<String> param_value = new ArrayList<>();

            param_name.add("kind");
            param_value.add("ads_click");

            param_name.add("mag_ads_id");
            param_value.add(ads[0]);

            param_name.add("ads_click_email");
            param_value.add(ads[1]);

            param_name.add("apps_id");
            param_value.add(ads[3]);

            param_name.add("content_id");
            param_value.add(ads[4]);

            Methods.doPOSTToServer(ads[2], param_name, param_value);

            return "success";

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    public static String get_email(Context context)
    {
        String user_email="";
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        Account[] accounts = AccountManager.get(context).getAccounts();
        // The first account whose name matches the email pattern wins, and "" is returned when
        // none matches.
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                user_email = account.name;
                break;
            }
        }
        return user_email;
    }
}
