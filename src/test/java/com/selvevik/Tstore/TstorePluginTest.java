/*
 * Robolectric tests that start the app's launcher activity and drive the TstorePlugin singleton
 * the way Unity's scripts would. Each test first clears the plugin's static singleton and the two
 * static activity references. launch() then builds the activity and calls initIAP. Results are
 * read back from the lines the stub UnityPlayer logs under the tag "Unity", so each assertion
 * compares exact message strings in their order. The stub billing activity answers as an unpaid
 * store, and the paid cases call the activity's client listener directly with filled records.
 */
package com.selvevik.Tstore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TstorePluginTest {
	/**
	 * Set by launch(); the paid-store test reads its mClientListener.
	 */
	private CustomUnityPlayerActivity activity;

	@Before
	public void resetStatics() throws Exception {
		// Reflection is needed because _instance is private; clearing it with the two public
		// statics means each test starts with no plugin and no activity, whatever an earlier test
		// in the run left behind.
		Field instance = TstorePlugin.class.getDeclaredField("_instance");
		instance.setAccessible(true);
		instance.set(null, null);
		TstorePlugin._pluginActivity = null;
		UnityPlayer.currentActivity = null;
	}

	private TstorePlugin launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher is resolved from the app's manifest rather than named, so asSubclass also
		// checks that it is a CustomUnityPlayerActivity and throws ClassCastException if not;
		// setup() drives the activity through create, start and resume before the plugin is
		// fetched.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(CustomUnityPlayerActivity.class), launch).setup().get();
		TstorePlugin plugin = TstorePlugin.instance();
		plugin.initIAP("APP", "P1", "localhost", 0);
		return plugin;
	}

	/**
	 * Returns, in log order, the messages logged under "Unity", each shaped
	 * GameObject.method(message); an empty list means nothing was sent.
	 */
	private static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void launcherActivityShowsUnityPlayerFullscreen() throws Exception {
		TstorePlugin plugin = launch();
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(activity, TstorePlugin._pluginActivity);
		assertSame(activity, UnityPlayer.currentActivity);
		assertSame(plugin, TstorePlugin.instance());
	}

	@Test
	public void unpaidStoreAnswersReachUnity() throws Exception {
		TstorePlugin plugin = launch();
		plugin._sendItemWholeAuth();
		plugin._sendItemAuth("P1");
		plugin._sendItemUse("x");
		plugin._popPurchaseDlg("P1");
		assertEquals(Arrays.asList("TstoreBillingManager.onWholeQuery()", "TstoreBillingManager.onItemAuthInfo(false)",
				"TstoreBillingManager.onItemUseQuery(x:0)", "TstoreBillingManager.onItemQueryComplete()",
				"TstoreBillingManager.onDlgPurchaseCancel()"), unity());
	}

	@Test
	public void callsFromGameThreadKeepTheirOwnIds() throws Exception {
		final TstorePlugin plugin = launch();
		Thread game = new Thread(new Runnable() {
			@Override
			public void run() {
				plugin._sendItemUse("a");
				plugin._sendItemUse("b");
			}
		});
		game.start();
		game.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("TstoreBillingManager.onItemUseQuery(a:0)",
				"TstoreBillingManager.onItemUseQuery(b:0)"), unity());
	}

	private static ItemAuth item(String id, String name) {
		ItemAuth item = new ItemAuth();
		item.pId = id;
		item.pName = name;
		return item;
	}

	private static ItemAuthInfo auth(String token, int count) {
		ItemAuthInfo info = new ItemAuthInfo();
		info.pToken = token;
		info.pCount = count;
		return info;
	}

	@Test
	public void paidStoreAnswersReachUnity() throws Exception {
		launch();
		// Calling the activity's listener directly delivers the records a paid store would send,
		// which the stub billing activity never produces.
		IAPLib.OnClientListener listener = activity.mClientListener;
		listener.onWholeQuery(new ItemAuth[] { item("a", "A"), item("b", "B") });
		listener.onItemAuthInfo(auth("token", 1));
		listener.onItemAuthInfo(auth(null, 1));
		listener.onItemAuthInfo(auth("token", 0));
		listener.onError(2000, 5);
		listener.onError(1234, 5);
		listener.onItemPurchaseComplete();
		listener.onDlgError();
		listener.onDlgAutoPurchaseInfoCancel();
		listener.onJoinDialogCancel();
		listener.onPurchaseDismiss();
		listener.onJuminNumberDlgCancel();
		assertEquals(Arrays.asList("TstoreBillingManager.onWholeQuery(a:A\nb:B\n)",
				"TstoreBillingManager.onItemAuthInfo(true)", "TstoreBillingManager.onItemAuthInfo(false)",
				"TstoreBillingManager.onItemAuthInfo(false)", "TstoreBillingManager.onError(err_auth:5)",
				"TstoreBillingManager.onError(1234:5)", "TstoreBillingManager.onItemPurchaseComplete()",
				"TstoreBillingManager.onDlgError()", "TstoreBillingManager.onDlgAutoPurchaseInfoCancel()",
				"TstoreBillingManager.onJoinDialogCancel()", "TstoreBillingManager.onPurchaseDismiss()",
				"TstoreBillingManager.onJuminNumberDlgCancel()"), unity());
	}

	@Test
	public void callsWithoutPluginActivityAreDropped() {
		UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		TstorePlugin plugin = TstorePlugin.instance();
		plugin.initIAP("APP", "P1", "localhost", 0);
		plugin._sendItemWholeAuth();
		plugin._sendItemAuth("P1");
		plugin._sendItemUse("P1");
		plugin._popPurchaseDlg("P1");
		assertEquals(new ArrayList<String>(), unity());
	}

	@Test
	public void linkActionOpensStoreAtItem() throws Exception {
		launch().TstoreLinkAction("P1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.skt.skaf.A000Z00040/.A000Z00040", intent.getComponent().flattenToShortString());
		assertEquals("COLLAB_ACTION", intent.getAction());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		assertArrayEquals("PRODUCT_VIEW/P1/0".getBytes(), intent.getByteArrayExtra("com.skt.skaf.COL.URI"));
		assertEquals("A000Z00040", intent.getStringExtra("com.skt.skaf.COL.REQUESTER"));
	}
}
