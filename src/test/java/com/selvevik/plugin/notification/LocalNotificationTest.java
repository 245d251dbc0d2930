/*
 * Checks that LocalNotification posts through the system notification manager. A second Notify
 * with the same id replaces the first rather than adding one, and the notification opens
 * UnityPlayerActivity. CancelAll removes everything, and a very large delay still gives a time
 * after now.
 */
package com.selvevik.plugin.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.selvevik.Tstore.CustomUnityPlayerActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	/**
	 * JUnit builds a new test instance for every method, so each test gets a fresh activity and a
	 * notification shadow with nothing posted.
	 */
	private final Activity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
	private final ShadowNotificationManager posted =
			shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));

	@Test
	public void notifyPostsReplacesAndCancelAllClears() {
		LocalNotification notification = new LocalNotification(activity);
		notification.Notify(60, 7, "ticker", "first", "text");
		notification.Notify(60, 7, "ticker", "second", "text");
		// Size stays 1 after two calls with id 7, and the title read next is "second", which shows
		// the later call replaced the earlier one.
		assertEquals(1, posted.size());
		Notification shown = posted.getNotification(7);
		assertEquals("ticker", shown.tickerText);
		assertEquals("second", shown.extras.getCharSequence(Notification.EXTRA_TITLE));
		assertEquals("text", shown.extras.getCharSequence(Notification.EXTRA_TEXT));
		assertEquals(UnityPlayerActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		notification.CancelAll();
		assertEquals(0, posted.size());
	}

	@Test
	public void farFutureTimeDoesNotWrap() {
		// 3000000 multiplied by 1000 in int arithmetic would pass Integer.MAX_VALUE (2147483647)
		// and wrap negative, giving a time in the past. The assertion requires the posted time to
		// lie after now.
		new LocalNotification(activity).Notify(3000000, 1, "ticker", "title", "text");
		assertTrue(posted.getNotification(1).when > System.currentTimeMillis());
	}
}
