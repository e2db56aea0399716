package com.ck.sdk;

import android.app.Application;

/**
 * Loads the SDK parameters when the app starts, before any activity queries the channel.
 */
public class CKApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Without this call sdkParams stays null, and every CKSDK getter that reads it throws.
		CKSDK.getInstance().onAppCreate(this);
	}
}
