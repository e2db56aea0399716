// Stand-in for the Unity engine's UnityPlayerNativeActivity: a plain Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Has no body, unlike Unity's, which creates and shows a UnityPlayer view in onCreate.
 */
public class UnityPlayerNativeActivity extends Activity {
}
