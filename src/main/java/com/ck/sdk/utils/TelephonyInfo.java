package com.ck.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM state of a dual-SIM phone's two slots.
 */
public class TelephonyInfo {
	private static TelephonyInfo instance = null;
	private boolean firstSlotReady;
	private boolean secondSlotReady;

	public static TelephonyInfo getInstance() {
		if (instance == null) {
			instance = new TelephonyInfo();
		}
		return instance;
	}

	/**
	 * Must run before isOnlySecSlotHasCard. Until then both slots read as not ready.
	 */
	public void initConfig(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		firstSlotReady = isReady(tm, 0);
		secondSlotReady = isReady(tm, 1);
	}

	private static boolean isReady(TelephonyManager tm, int slot) {
		try {
			// Any exception counts the slot as not ready.
			return tm.getSimState(slot) == TelephonyManager.SIM_STATE_READY;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when only the second slot holds a ready card.
	 */
	public boolean isOnlySecSlotHasCard() {
		return secondSlotReady && !firstSlotReady;
	}
}
