package com.mirolia.ul;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.ck.sdk.utils.CarriersUtil;
import com.ck.sdk.utils.DeviceUtil;

import java.io.File;

public class CommonTool {

	/**
	 * The two values sdkId can take. sdkId starts at YD_AND until something changes it.
	 */
	public static final int YD_MM = 1;
	public static final int YD_AND = 2;
	public static int sdkId = YD_AND;

	// Marker files on external storage that force the SDK choice
	public static String cmgcFilePath = Environment.getExternalStorageDirectory().getPath() + "/cmgc";
	public static String mmsmsFilePath = Environment.getExternalStorageDirectory().getPath() + "/mmsms";

	public static String IMSI = null;
	public static int recBuyStyle = 0;

	/**
	 * This is also true for a directory, so a directory at a marker path counts as present.
	 */
	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	/**
	 * A boolean application meta-data value; false when it is absent or unreadable.
	 */
	public static boolean getMeta(Context ctx, String name) {
		// Every failure returns false, including a missing package. Bundle.getBoolean also gives
		// false for a key that holds another type.
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData != null && info.metaData.getBoolean(name, false);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Names the SIM's carrier, such as CMCC_ANDGAME, or UNKNOWN, and keeps the SIM's IMSI.
	 */
	public static String getProvidersName(Context ctx) {
		// Each call overwrites the shared IMSI field with whatever this read returns.
		IMSI = DeviceUtil.getIMSI(ctx);
		return CarriersUtil.getCarriersType(ctx, "UNKNOWN");
	}

	/**
	 * ACTION_DIAL only fills in the dialler and needs no call permission. A failure to start it is
	 * logged, never thrown.
	 */
	public static void callPhone(Activity activity, String phoneNum) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
		} catch (Exception e) {
			Log.e("CommonTool", "callPhone error.", e);
		}
	}
}
