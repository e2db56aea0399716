/*
 * Subclasses Unity's native player activity without adding any behavior.
 */
package com.calronia.game05;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

}
