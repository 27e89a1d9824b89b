/*
 * Posts the daily recipe notification whenever it handles an intent, on the IntentService worker
 * thread. Nothing is done when the "isreminderon" flag in the "reminder" preferences is false; it
 * counts as on when the flag was never saved. Otherwise it asks Methods for a new random content
 * id, reads "content_description" from the "today_q" preferences, and shows it under the "today"
 * title with the app icon and the default notification sound. Tapping the notification opens
 * SplashScreen and dismisses it.
 */
package com.obdevio.resepmakananlezatindonesia.plugin;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.obdevio.resepmakananlezatindonesia.R;
import com.obdevio.resepmakananlezatindonesia.pages.SplashScreen;
import com.obdevio.resepmakananlezatindonesia.server.Methods;

public class NotifService extends IntentService {

	public NotifService() {
	    super("Notification Service");
	}
	
	@Override
	protected void onHandleIntent(Intent intent){
		boolean reminderon = getApplicationContext().getSharedPreferences("reminder", Context.MODE_PRIVATE).getBoolean("isreminderon", true);
		
		if(reminderon){
		  //pick new random content
		  Methods.new_random_content_id(this.getAssets(), getApplicationContext());
		  
		  // An empty string is used as the text when the key has not been saved.
		  String desc = getApplicationContext().getSharedPreferences("today_q", Context.MODE_PRIVATE).getString("content_description", "");
		  
		//create notification
          // prepare intent which is triggered if the
          // notification is selected
          Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                  R.drawable.icon);
          NotificationCompat.Builder mBuilder =
                  new NotificationCompat.Builder(this);
          mBuilder.setLargeIcon(largeIcon);
          mBuilder.setSmallIcon(R.drawable.notification_icon);
          mBuilder.setContentTitle(getString(R.string.today));
          mBuilder.setContentText(desc);
          mBuilder.setAutoCancel(true);
          mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
          
          Intent intent_show = new Intent(this, SplashScreen.class);
          
          // The mask keeps 28 bits of the clock, giving a non-negative request code that differs
          // between calls, so each run gets its own PendingIntent instead of updating an earlier
          // one.
          int uniqueInt = ((int) System.currentTimeMillis() & 0xfffffff);
          
          PendingIntent pi = PendingIntent.getActivity(this, uniqueInt, intent_show, PendingIntent.FLAG_UPDATE_CURRENT);
          mBuilder.setContentIntent(pi);
          NotificationManager mNotificationManager =
                  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
          // The fixed id 999 makes each new notification replace the previous one instead of
          // adding another.
          mNotificationManager.notify(999, mBuilder.build());
		}
	}

}
