/*
 * Stand-in for the Facebook SDK (com.facebook), which no registry serves: only the members this app
 * calls. It talks to no Facebook server.
 */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        // Only keeps the context; the SDK also loads the app's settings from the manifest.
        applicationContext = context;
    }
}
