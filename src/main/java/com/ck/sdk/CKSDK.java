/*
 * Singleton hub between the game, the channel plugins and the SDK parameters. CKApplication calls
 * onAppCreate first, which fills sdkParams; until then sdkParams is null and every parameter
 * getter would throw. init then stores the game activity and starts the user, pay and ad plugins,
 * which need that activity. Plugins report back through onInitResult, onLoginResult, onPayResult
 * and onResult, which forward to the listener from setSDKListener. Lifecycle calls forward to the
 * ActivityCallbackAdapter from setActivityCallback. Both of these are optional, and with none set
 * the calls are dropped.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.plugin.CKAd;
import com.ck.sdk.plugin.CKPay;
import com.ck.sdk.plugin.CKUser;
import com.ck.sdk.utils.CarriersUtil;
import com.ck.sdk.utils.GetCfgParamUtil;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;

import java.io.StringReader;

import org.json.JSONObject;

/**
 * The channel SDK's entry: holds the SDK parameters, the game activity and the game's listener,
 * and hands results and lifecycle events on.
 */
public class CKSDK {
	private static final String TAG = "CKSDK";
	public static final String CONFIG_FILE_NAME = "ck_sdk_config.properties";

	/**
	 * getInstance makes this lazily on first use and keeps it for the life of the process.
	 */
	private static CKSDK instance = null;

	private Context appContext;
	/**
	 * Holds the game activity, which is null until init; anyContext falls back to appContext while
	 * it is null.
	 */
	private Activity context;
	private SDKParams sdkParams;
	private ICKSDKListener listener;
	private ActivityCallbackAdapter activityCallback;

	private CKSDK() {
	}

	public static CKSDK getInstance() {
		if (instance == null) {
			instance = new CKSDK();
		}
		return instance;
	}

	/**
	 * Called by CKApplication: loads the SDK parameters, so that they are there before init.
	 */
	public void onAppCreate(Context application) {
		appContext = application;
		sdkParams = new SDKParams();
		try {
			// With no asset, getAssetConfigs returns null, and new StringReader(null) throws a
			// NullPointerException, which is caught here. sdkParams then stays empty, so getString
			// gives null and getInt gives 0.
			sdkParams.load(new StringReader(SDKTools.getAssetConfigs(application, CONFIG_FILE_NAME)));
		} catch (Exception e) {
			LogUtil.iT(TAG, "no SDK parameters: " + e);
		}
	}

	public void init(Activity activity) {
		// Must be set before the plugin inits below, because PluginFactory passes getContext() to
		// each plugin constructor and CKPay.init calls runOnUiThread on it.
		context = activity;
		CKUser.getInstance().init();
		CKPay.getInstance().init();
		CKAd.getInstance().init();
		GetCfgParamUtil.getInstance().getCfgparam();
	}

	public void setSDKListener(ICKSDKListener listener) {
		this.listener = listener;
	}

	public void setActivityCallback(ActivityCallbackAdapter callback) {
		this.activityCallback = callback;
	}

	public Activity getContext() {
		return context;
	}

	/**
	 * Lets carrier and preference lookups work between onAppCreate and init, before any activity
	 * is known.
	 */
	private Context anyContext() {
		return context != null ? context : appContext;
	}

	public SDKParams getSDKParams() {
		return sdkParams;
	}

	/**
	 * The SIM's carrier type; for China Mobile, the SDK type that the SDK type class resolves.
	 */
	public String getCarriersSubfix() {
		// With a null default, no SIM or an unknown operator also gives CMCC_ANDGAME, so such
		// devices take the CMCC branch below.
		String type = CarriersUtil.getCarriersType(anyContext(), null);
		if (type.startsWith("CMCC")) {
			try {
				// The class named by CK_SDKTYPE_CLASS needs a public no-arg constructor. If the
				// key is missing, Class.forName(null) throws, the error is logged, and type stays
				// as the carrier type.
				AbstractSDKType sdkType = (AbstractSDKType) Class.forName(
						sdkParams.getString("CK_SDKTYPE_CLASS")).newInstance();
				String cmccType = sdkType.getCMCCSDKType(anyContext());
				// A null answer keeps the carrier type, for example CMCC_ANDGAME.
				if (cmccType != null) {
					type = cmccType;
				}
			} catch (Exception e) {
				LogUtil.iT(TAG, "no SDK type class: " + e);
			}
		}
		return type;
	}

	public String getCKChannelName() {
		return sdkParams.getString("CK_CHANNEL_NAME");
	}

	public int getCurrChannel() {
		// Gives 0 when CK_CHANNELID is missing or not a number.
		return sdkParams.getInt("CK_CHANNELID");
	}

	public String getCKAppID() {
		return sdkParams.getString("CK_APPID");
	}

	public String getSdkSwichUrl() {
		return sdkParams.getString("CK_SWITCH_URL");
	}

	/**
	 * The "gamePersonal" part of the config that GetCfgParamUtil cached, or null.
	 */
	public JSONObject getGamePersonalCfg() {
		// "cfgparam" is read from the ck_sdk preferences; it is null until a config has been
		// cached there.
		String cfg = SPUtil.getString(anyContext(), "cfgparam", null);
		if (cfg == null) {
			return null;
		}
		try {
			// Unparsable text throws and gives null, and a missing "gamePersonal" member also
			// gives null through optJSONObject.
			return new JSONObject(cfg).optJSONObject("gamePersonal");
		} catch (Exception e) {
			return null;
		}
	}

	public boolean isEgamePlatform() {
		return "CTCC_EGAME".equals(getCarriersSubfix());
	}

	public void exitGame(ExitIAPListener exitIAPListener) {
		CKUser.getInstance().exit(exitIAPListener);
	}

	public void moreGame() {
		CKUser.getInstance().moreGame();
	}

	public void onInitResult(InitResult result) {
		// With no listener set, results are dropped without a log.
		if (listener != null) listener.onInitResult(result);
	}

	public void onLoginResult(LoginResult result) {
		if (listener != null) listener.onLoginResult(result);
	}

	public void onPayResult(PayResult result) {
		if (listener != null) listener.onPayResult(result);
	}

	public void onResult(int code, String msg) {
		if (listener != null) listener.onResult(code, msg);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each lifecycle forward below is a no-op until setActivityCallback has been called.
		if (activityCallback != null) activityCallback.onActivityResult(requestCode, resultCode, data);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		if (activityCallback != null) activityCallback.onConfigurationChanged(newConfig);
	}

	public void onDestroy() {
		if (activityCallback != null) activityCallback.onDestroy();
	}

	public void onNewIntent(Intent intent) {
		if (activityCallback != null) activityCallback.onNewIntent(intent);
	}

	public void onPause() {
		if (activityCallback != null) activityCallback.onPause();
	}

	public void onRestart() {
		if (activityCallback != null) activityCallback.onRestart();
	}

	public void onResume() {
		if (activityCallback != null) activityCallback.onResume();
	}

	public void onStart() {
		if (activityCallback != null) activityCallback.onStart();
	}

	public void onStop() {
		if (activityCallback != null) activityCallback.onStop();
	}
}
