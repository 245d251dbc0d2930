/*
 * Posts status-bar notifications that open UnityPlayerActivity when tapped, and clears them. The
 * constructor takes the NotificationManager from the given activity. Notify posts at once under
 * the given id, so reusing an id replaces the earlier notification, and CancelAll removes every
 * one this app has posted.
 */
package com.selvevik.plugin.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityPlayerActivity;

public class LocalNotification {
	private Activity mainActivity;
	private NotificationManager nm;
	
	public LocalNotification(Activity activity) {
		mainActivity = activity;
		nm = (NotificationManager)mainActivity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public void Notify(int secondsFromNow, int id, String ticker, String contentTitle, String contentText) {
		PendingIntent contentIntent = PendingIntent.getActivity(mainActivity, 0, new Intent(mainActivity, UnityPlayerActivity.class), 0);
		
		Notification notification = new Notification();
		notification.icon = android.R.drawable.ic_input_add;
		notification.tickerText = ticker;
		
		// Sets only the displayed time, since the notification is posted right away.
		notification.when = System.currentTimeMillis() + (secondsFromNow * 1000L);
		
		notification.setLatestEventInfo(mainActivity, contentTitle, contentText, contentIntent); // 행동 추가
		nm.notify(id, notification);
	}
	
	public void CancelAll(){
		nm.cancelAll();
	}
}
