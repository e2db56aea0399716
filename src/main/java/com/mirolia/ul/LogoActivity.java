/*
 * Launch screen that picks the SDK flavor, loads a JSON config from assets naming the game's start
 * activity, and then hands off to it. onCreate reads manifest meta-data flags, parses the config
 * (shared as CommonBaseSdk.sConfigJsonObject) and sets CommonTool.sdkId. It then posts the launch
 * to the main looper, where an optional third-party splash runs first, then the configured class
 * starts and this screen finishes.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.ck.sdk.SDKTools;
import com.eclipsesource.json.JsonObject;

public class LogoActivity extends Activity {
	private static String gameActivity = "";
	public static JsonObject sConfigJsonObject = null;
	private static Class<?> startActivity = null;

	private static int imgNum = 0;
	private static ImageView logoImage = null;
	private static String logoName = "";
	private static AlphaAnimation alphaAnimation = null;

	public static Activity _self = null;
	private static boolean isMM = false;
	public static String packageName = "";

	/**
	 * The "mm" meta-data flag sets the default, then marker files override it. The mmsms check
	 * runs last, so with both files present sdkId ends as YD_MM.
	 */
	public void initSDKid() {

		if (isMM) {
			CommonTool.sdkId = CommonTool.YD_MM;
		} else {
			CommonTool.sdkId = CommonTool.YD_AND;
		}
		CommonLog.d("isMM", String.valueOf(isMM));

		// marker files on the device override the meta-data choice
		if (CommonTool.isFileExist(CommonTool.cmgcFilePath)) {
			Log.i("file", "iscmgc");
			CommonTool.sdkId = CommonTool.YD_AND;

			CommonLog.d("isMM", "false");
		}

		if (CommonTool.isFileExist(CommonTool.mmsmsFilePath)) {
			Log.i("file", "ismmsms");
			CommonTool.sdkId = CommonTool.YD_MM;

			CommonLog.d("isMM", "true");
		}
	}

	/**
	 * "mainActivity" must be a fully qualified class name for Class.forName. Any failure in
	 * reading, parsing or lookup is printed and swallowed.
	 */
	public void initStartActivity() {

		try {
			CommonBaseSdk.sConfigJsonObject = sConfigJsonObject = JsonObject.readFrom(SDKTools.readText(
					getResources().getAssets().open(CommonBaseSdk.configFileName)));
			gameActivity = sConfigJsonObject.get("mainActivity").asString();

			startActivity = Class.forName(gameActivity);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void mainThreadLooper() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					// Re-posting to the main looper keeps the activity start on the UI thread,
					// whichever thread calls doCallback.
					ICallback ic = new ICallback() {

						@Override
						public void doCallback() {
							new Handler(Looper.getMainLooper())
									.post(new Runnable() {
										@Override
										public void run() {
											Log.d("ul",
													"LogoActivity start game activity.");
											Intent intent = new Intent();
											intent.setClass(LogoActivity.this,
													startActivity);
											LogoActivity.this
													.startActivity(intent);
											LogoActivity.this.finish();
										}
									});
						}
					};
					if (CommonBaseSdk.hasThirdFlash()) {

						CommonBaseSdk.showThirdFlashWithCallback(ic,
								LogoActivity.this);
					} else {
						ic.doCallback();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("ul", "LogoActivity.onCreate.");
		_self = this;

		// Read before initSDKid, which depends on isMM.
		isMM = CommonTool.getMeta(_self, "mm");

		CommonLog.isLog = CommonTool.getMeta(_self, "isLog");
		packageName = this.getPackageName();

		CommonLog.d("logoActivity",
				"运营商信息::" + CommonTool.getProvidersName(this));

		// Order matters: startActivity must be resolved before onLoading posts the launch that
		// uses it.
		initStartActivity();
		initSDKid();
		onLoading(savedInstanceState);
	}

	void onLoading(Bundle savedInstanceState) {

		logoName = "logo";
		logoName = "logo1";

		mainThreadLooper();
	}
}
