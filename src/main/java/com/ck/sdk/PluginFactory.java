package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.utils.LogUtil;

/**
 * Makes the plugin class that the SDK parameters name for a type (CK_PLUGIN_type), with the
 * CKSDK activity: 1 user, 2 pay, 6 ad.
 */
public class PluginFactory {
	private static PluginFactory instance = null;

	public static PluginFactory getInstance() {
		if (instance == null) {
			instance = new PluginFactory();
		}
		return instance;
	}

	/**
	 * null, and logged, when no class is named for the type or it can't be made.
	 */
	public Object initPlugin(int type) {
		// Needs the SDK parameters loaded. For example, type 2 reads CK_PLUGIN_2.
		String className = CKSDK.getInstance().getSDKParams().getString("CK_PLUGIN_" + type);
		if (className == null) {
			LogUtil.iT("PluginFactory", "no plugin of type " + type);
			return null;
		}
		try {
			// The class needs a public constructor that takes one Activity. Before CKSDK.init,
			// null is passed as that Activity.
			return Class.forName(className).getConstructor(Activity.class)
					.newInstance(CKSDK.getInstance().getContext());
		} catch (Exception e) {
			LogUtil.iT("PluginFactory", "can't make plugin " + className + ": " + e);
			return null;
		}
	}
}
