/*
 * Fetches a GCM registration token for the app's sender id and remembers it in the private "gcm"
 * SharedPreferences file. GcmRegister has to run first: it keeps the token in the instance, and
 * isTokenOnSP and saveTokenOnSP compare against or write that kept value.
 */
package com.obdevio.resepmakananlezatindonesia.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.obdevio.resepmakananlezatindonesia.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GcmMethods {
    public Context context;
    public String apps_id;
    private String token;

    public GcmMethods(String apps_id, Context context) {
        this.apps_id = apps_id;
        this.context = context;
    }

    /**
     * Returns the token, or "OIException" when the token request throws IOException, or
     * "GPlayServiceError" when Play services is not available; those two markers are also kept as
     * this.token. Any other exception returns "error" and leaves this.token unchanged.
     */
    public String GcmRegister() {

        try {
            String token = "";
            int available = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            if (available == ConnectionResult.SUCCESS) {
                InstanceID instanceID = InstanceID.getInstance(context);
                try {
                    token = instanceID.getToken(context.getString(R.string.gcm_defaultSenderId),
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
                } catch (IOException e) {
                    token = "OIException";
                    Log.e("TOKEN_ERROR", "error"+ e.getMessage());
                }
            } else {
                token = "GPlayServiceError";
                Log.e("TOKEN", "ERROR ON GETTING GOOGLE PLAY SERVICE : " + available);
            }
            this.token = token;
            return token;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return "error";
    }

    public Boolean isTokenOnSP() {
        SharedPreferences sp = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        String token_sp = sp.getString("token", null);
        // False when nothing is saved yet or the saved value differs from the fetched one; before
        // GcmRegister runs, this.token is null and equals returns false.
        return (token_sp != null && token_sp.equals(this.token));
    }

    public void saveTokenOnSP() {
        SharedPreferences sp = context.getSharedPreferences("gcm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // apply writes to disk in the background without blocking the caller.
        editor.putString("token", this.token);
        editor.apply();
    }



}
