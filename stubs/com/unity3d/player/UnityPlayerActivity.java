// Stand-in for the Unity engine's activity (not rebuilt here): a plain Activity that a notification opens.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here; Unity's own activity creates a UnityPlayer and shows it.
 */
public class UnityPlayerActivity extends Activity {
}
