package com.ck.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ck.sdk.CKSDK;

public class UIUtils {

	/**
	 * Tells the player that the game must restart; its button finishes the game activity.
	 */
	public static void showExitDialog() {
		// Needs the activity that CKSDK.init sets.
		final Activity activity = CKSDK.getInstance().getContext();
		// Not cancelable, so only the button closes it, and that button finishes the activity.
		new AlertDialog.Builder(activity).setCancelable(false).setMessage("游戏配置已更新，请重新启动游戏")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				}).create().show();
	}
}
