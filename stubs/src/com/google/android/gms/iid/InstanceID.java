/*
 * Stand-in for Google's InstanceID: the token of this install is made once and kept in the
 * "instance_id" preferences, as the real one keeps it until the app's data is cleared.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final Context context;

    private InstanceID(Context context) {
        this.context = context;
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        SharedPreferences sp = context.getSharedPreferences("instance_id", Context.MODE_PRIVATE);
        String key = authorizedEntity + ":" + scope;
        String token = sp.getString(key, null);
        if (token == null) {
            // Made locally and never fails, unlike the library, which asks a server and can throw
            // IOException.
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, token).commit();
        }
        return token;
    }
}
