// Stand-in for the Unity engine's player (not rebuilt here): a blank view; UnitySendMessage logs
// under the tag "Unity" what the game object would receive.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	public UnityPlayer(Activity activity) {
		super(activity);
		currentActivity = activity;
	}

	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
	}

	public Bundle getSettings() {
		return new Bundle();
	}

	/**
	 * init, pause, resume, quit and configurationChanged do nothing in this stub, whereas Unity's
	 * player acts on each.
	 */
	public void init(int glesMode, boolean trueColor8888) {
	}

	public View getView() {
		return this;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void quit() {
	}

	public void configurationChanged(Configuration newConfig) {
	}
}
