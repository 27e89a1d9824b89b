/*
 * Stand-in for Google Cloud Messaging's GcmListenerService. No push server reaches this machine:
 * a message arrives when a caller (a test) calls onMessageReceived on the created service.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public abstract class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
