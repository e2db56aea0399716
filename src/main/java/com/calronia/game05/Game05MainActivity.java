/*
 * Unity player activity that hands each lifecycle callback, new intent, configuration change and
 * activity result to one shared SDK bridge. Each override calls the superclass first and then the
 * matching method on the static sdk field, so the bridge sees every event after Unity has handled
 * it. onCreate passes the activity itself to the bridge.
 */
package com.calronia.game05;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.calronia.common.SdkForUnity;
import com.calronia.common.SdkReflecter;

public class Game05MainActivity extends com.unity3d.player.UnityPlayerActivity {

	/**
	 * Created once when the class loads and shared by every instance of this activity.
	 */
	public static SdkReflecter sdk = new SdkForUnity();
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sdk.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		sdk.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk.onCreate(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		sdk.onDestroy();
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sdk.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		sdk.onPause();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		sdk.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sdk.onResume();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		sdk.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		sdk.onStop();
	}
	
}
