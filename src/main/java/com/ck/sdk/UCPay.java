package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.interfaces.IPay;

/**
 * The UC channel's pay plugin: hands each pay on to UCSDK.
 */
public class UCPay implements IPay {
	private final Activity context;

	public UCPay(Activity context) {
		this.context = context;
	}

	@Override
	public void pay(PayParams params) {
		// Uses the activity this plugin was made with, which PluginFactory supplies.
		UCSDK.getInstance().pay(context, params);
	}
}
