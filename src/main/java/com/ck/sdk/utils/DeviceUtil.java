package com.ck.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

public class DeviceUtil {

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** null where the platform refuses it. */
	public static String getIMEI(Context context) {
		try {
			// Without the phone state permission this throws SecurityException. That and any other
			// failure give null.
			return telephony(context).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/** null where the platform refuses it. */
	public static String getIMSI(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	/** The SIM serial number; null where the platform refuses it. */
	public static String getSIM(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getOS() {
		// A RELEASE of "9" gives "Android 9".
		return "Android " + Build.VERSION.RELEASE;
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// null when the package lookup fails.
			return null;
		}
	}

	/**
	 * The MD5 of the signing certificate, in lower-case hex; null when there is none.
	 */
	public static String getSignMd5(Context context) {
		try {
			// GET_SIGNATURES returns the signing certificates. Only the first is hashed.
			Signature[] signatures = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
			// A null or empty signature array throws here, and the method returns null.
			byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Two hex digits per byte, so the 16-byte digest gives 32 characters. Byte 0x0a
				// gives "0a".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
