/*
 * Runs the plug-in flow end to end and prints what results, with no assertions. It covers the
 * billing calls, the store link, and a local notification that is posted and then cancelled.
 */
package com.selvevik.Tstore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selvevik.plugin.notification.LocalNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

/** Plays the Unity game's scripts: start the launcher activity, then call the plug-in as C# would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		// Sends Robolectric's log to standard out, so the Unity messages from the stub player
		// print in order among the println lines.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher is cast only to Activity here, so this run works with any launcher class,
		// unlike TstorePluginTest.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

		TstorePlugin plugin = TstorePlugin.instance();
		plugin.initIAP("APP_ID", "P1", "127.0.0.1", 0);
		plugin._sendItemWholeAuth();
		plugin._sendItemAuth("P1");
		plugin._sendItemUse("P1");
		plugin._popPurchaseDlg("P1");
		plugin.TstoreLinkAction("P1");
		Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
		// The URI extra is a byte array, so it is turned back into text for printing; if the extra
		// were absent, new String would throw NullPointerException.
		System.out.println("T-store intent: " + store + " uri=" + new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")));

		LocalNotification notification = new LocalNotification(activity);
		notification.Notify(60, 1, "ticker", "title", "text");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 1 given to Notify is the key this lookup uses; a different id would return null and
		// fail on the next line.
		Notification posted = Shadows.shadowOf(nm).getNotification(1);
		System.out.println("Notification 1: " + posted.tickerText + " / " + posted.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ " / " + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + " opens " + Shadows.shadowOf(posted.contentIntent).getSavedIntent());
		notification.CancelAll();
		System.out.println("Notifications after CancelAll: " + Shadows.shadowOf(nm).size());
	}
}
