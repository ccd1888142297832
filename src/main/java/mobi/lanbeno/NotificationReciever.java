/*
 * Shows a local notification after a delay. startTimerNotification stores an image name, title and
 * text in the "SlotNotificationData" preferences and schedules an alarm that broadcasts back to
 * this receiver. onReceive reads those values and posts a notification that opens BillingActivity
 * when tapped. clearTimerNotification removes both the posted notification and the pending alarm.
 * All three methods share the preferences file and notification id 1.
 */
package mobi.lanbeno;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.openiab.BillingActivity;
import com.unity3d.player.UnityPlayer;

public class NotificationReciever extends BroadcastReceiver {
	public NotificationReciever() {		
	}	
	
	@Override
	public void onReceive(Context context, Intent intent) {			
		// The values come from startTimerNotification; any key not yet written is read as an empty
		// string.
		SharedPreferences prefs = context.getSharedPreferences("SlotNotificationData", Context.MODE_PRIVATE);
		String image = prefs.getString("image", "");		
		String title = prefs.getString("titleText", "");
		String text = prefs.getString("text", "");		
		
		// getIdentifier returns 0 when no drawable has that name, and in that case nothing is
		// posted.
		int img_id = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
		if(img_id != 0) {
			NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notif = new Notification(img_id,text,System.currentTimeMillis());	
			Intent _intent = new Intent(context,BillingActivity.class);			
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, _intent, PendingIntent.FLAG_ONE_SHOT);
			notif.flags |= Notification.FLAG_AUTO_CANCEL;					
			notif.setLatestEventInfo(context, title, text, contentIntent);		
			notif.defaults = Notification.DEFAULT_ALL;
			nm.notify(1, notif);
		
		}
	}
	
	public void startTimerNotification(String image,String title,String text,int time,Context context) {
		SharedPreferences prefs = context.getSharedPreferences("SlotNotificationData", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("image", image);
		editor.putString("titleText", title);
		editor.putString("text", text);
		// commit writes synchronously, so the values are stored before the alarm can fire.
		editor.commit();
		
		AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotificationReciever.class);		
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// The alarm uses the elapsed-time clock and wakes the device; for time 30 it fires at
		// elapsedRealtime() + 30000 ms.
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() +(time * 1000), 0L, pendingIntent);							
	}

	public void clearTimerNotification(Context context) {	
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1);
		AlarmManager alarmManager = (AlarmManager) UnityPlayer.currentActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(UnityPlayer.currentActivity, NotificationReciever.class);				
		// This intent has the same target class and request code 0 as the one built in
		// startTimerNotification, so it matches that PendingIntent and cancel removes the
		// scheduled alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(UnityPlayer.currentActivity, 0, intent, 0);
		alarmManager.cancel(pendingIntent);	
	}			
}
