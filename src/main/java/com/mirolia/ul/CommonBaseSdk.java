package com.mirolia.ul;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.ck.sdk.SDKTools;
import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * The game's SDK layer, reflected by SdkReflecter: its static members are called with a null
 * receiver and hand each event to the channel object named by sdkJavaName.
 */
public class CommonBaseSdk {
	private static final String TAG = "CommonBaseSdk";

	// commands sent back to the game
	public static final String Lua_Cmd_PayResult = "PayResult";
	public static final String Lua_Cmd_GameExit = "GameExit";
	public static final String Lua_Cmd_ShareResult = "ShareResult";
	public static final String Lua_Cmd_PushRewards = "PushRewards";
	public static final String Lua_Cmd_ResultChannelInfo = "ResultChannelInfo";

	public static Activity sActivity = null;
	/**
	 * Read only after CommonChannel.init, in init and JsonAPI. The default names this class, whose
	 * hooks do nothing.
	 */
	public static String sdkJavaName = "com.mirolia.ul.CommonBaseSdk";
	/**
	 * Loaded once. init skips the read when this is already set.
	 */
	public static JsonObject sConfigJsonObject = null;
	public static JsonObject opJsonObject = null;
	public static String configFileName = "ulconfig.json";
	public static boolean isThirdExit = false;
	public static boolean isThirdPay = false;

	private static Object sCallback = null;
	private static Method sCallbackMethod = null;
	private static CommonBaseSdk sChannel = null;

	/**
	 * Keeps the activity and the reply callback (callbackMethod(String) of a new callbackClass),
	 * loads the UL config unless LogoActivity has, then starts the channel named by CommonChannel.
	 */
	public static void init(Activity activity, String callbackClass, String callbackMethod) {
		sActivity = activity;
		// Any failure skips the remaining steps. A bad callback class leaves the config unread and
		// sChannel null, so lifecycle calls then do nothing.
		try {
			Class<?> cls = Class.forName(callbackClass);
			sCallbackMethod = cls.getMethod(callbackMethod, String.class);
			// The callback class needs a public no-argument constructor and a public
			// callbackMethod(String).
			sCallback = cls.newInstance();
			if (sConfigJsonObject == null) {
				sConfigJsonObject = JsonObject.readFrom(SDKTools.readText(
						activity.getAssets().open(configFileName)));
			}
			CommonChannel.init();
			// Made after CommonChannel.init, so sdkJavaName is read as it stands at that point.
			sChannel = (CommonBaseSdk) Class.forName(sdkJavaName).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "init error", e);
		}
	}

	public static void onDestroy() {
		// sChannel is null when init failed or never ran. Each event is then dropped.
		if (sChannel != null) sChannel.onMDestroy();
	}

	public static void onStart() {
		if (sChannel != null) sChannel.onMStart();
	}

	public static void onRestart() {
		if (sChannel != null) sChannel.onMRestart();
	}

	public static void onPause() {
		if (sChannel != null) sChannel.onMPause();
	}

	public static void onStop() {
		if (sChannel != null) sChannel.onMStop();
	}

	public static void onResume() {
		if (sChannel != null) sChannel.onMResume();
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (sChannel != null) sChannel.onMActivityResult(requestCode, resultCode, data);
	}

	public static void onNewIntent(Intent intent) {
		if (sChannel != null) sChannel.onMNewIntent(intent);
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		if (sChannel != null) sChannel.onMConfigurationChanged(newConfig);
	}

	/**
	 * Takes {"method": NAME, "params": {...}}: ResultChannelInfo goes to the channel object, any
	 * other NAME to a public static NAME(JsonValue) of the channel class, CommonShareSDK or
	 * CommonFuncs. Returns what that method returns; anything else is logged and dropped.
	 */
	public static String JsonAPI(String json) {
		try {
			JsonObject request = JsonObject.readFrom(json);
			// A missing method member throws here, and the request is dropped with "" returned.
			String name = request.get("method").asString();
			JsonValue params = request.get("params");
			// Missing params become {}, so a handler never gets null.
			if (params == null) {
				params = new JsonObject();
			}
			// Called on the instance, since ResultChannelInfo is not static. Its returned object
			// is not passed back; "" is returned.
			if ("ResultChannelInfo".equals(name)) {
				if (sChannel != null) sChannel.ResultChannelInfo();
				return "";
			}
			// Order matters: a name in the channel class shadows the same name in CommonShareSDK
			// and CommonFuncs.
			Class<?>[] handlers = {Class.forName(sdkJavaName), CommonShareSDK.class, CommonFuncs.class};
			for (Class<?> handler : handlers) {
				try {
					Method m = handler.getMethod(name, JsonValue.class);
					// A non-static match is skipped, and the search goes on to the next class.
					if (Modifier.isStatic(m.getModifiers())) {
						// An exception thrown inside the handler arrives wrapped in
						// InvocationTargetException. It is logged below, and "" is returned.
						Object result = m.invoke(null, params);
						// A null result becomes ""; any other result is sent back through
						// toString.
						return result == null ? "" : result.toString();
					}
				} catch (NoSuchMethodException e) {
					// try the next class
				}
			}
			Log.w(TAG, "JsonAPI: unknown method " + name);
		} catch (Exception e) {
			Log.e(TAG, "JsonAPI: dropped " + json, e);
		}
		return "";
	}

	/**
	 * Sends {"method": cmd, "params": params} as text to the reply callback.
	 */
	public static void JsonRpcCall(String cmd, JsonObject params) {
		JsonObject message = new JsonObject();
		message.add("method", cmd);
		message.add("params", params);
		// Before init, or when init failed early, the message is only logged.
		if (sCallbackMethod == null) {
			Log.e(TAG, "JsonRpcCall without a callback: " + message);
			return;
		}
		try {
			// Runs on the caller's thread; no thread switch happens here.
			sCallbackMethod.invoke(sCallback, message.toString());
		} catch (Exception e) {
			Log.e(TAG, "JsonRpcCall error", e);
		}
	}

	private static JsonValue member(JsonObject obj, String name) {
		// A null object reads like a missing member, so each getter below returns defVal.
		return obj == null ? null : obj.get(name);
	}

	public static int GetJsonValInt(JsonObject obj, String name, int defVal) {
		JsonValue v = member(obj, name);
		// Only JSON numbers count. A string "5" gives defVal.
		return v != null && v.isNumber() ? v.asInt() : defVal;
	}

	/**
	 * A string member as it is, any other member as its JSON text.
	 */
	public static String GetJsonVal2Str(JsonObject obj, String name, String defVal) {
		JsonValue v = member(obj, name);
		if (v == null) {
			return defVal;
		}
		// {"n":5} read as n gives "5". {"s":"x"} read as s gives x, without quotes.
		return v.isString() ? v.asString() : v.toString();
	}

	public static boolean GetJsonValBoolean(JsonObject obj, String name, boolean defVal) {
		JsonValue v = member(obj, name);
		return v != null && v.isBoolean() ? v.asBoolean() : defVal;
	}

	public static JsonObject GetJsonValObject(JsonObject obj, String name, JsonObject defVal) {
		JsonValue v = member(obj, name);
		return v != null && v.isObject() ? v.asObject() : defVal;
	}

	public static String GetJsonVal(JsonObject obj, String name, String defVal) {
		JsonValue v = member(obj, name);
		// Unlike GetJsonVal2Str, a non-string member gives defVal.
		return v != null && v.isString() ? v.asString() : defVal;
	}

	public static boolean hasThirdFlash() {
		return CommonChannel.hasThirdFlash();
	}

	public static void showThirdFlashWithCallback(ICallback cb, Activity activity) {
		CommonChannel.showThirdFlashWithCallback(cb, activity);
	}

	// hooks that each channel overrides
	public void onMActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onMConfigurationChanged(Configuration newConfig) {
	}

	public void onMDestroy() {
	}

	public void onMNewIntent(Intent intent) {
	}

	public void onMPause() {
	}

	public void onMRestart() {
	}

	public void onMResume() {
	}

	public void onMStart() {
	}

	public void onMStop() {
	}

	public void SDKInit(String roleName) {
	}

	/**
	 * The info common to every channel; a channel adds its own and sends it.
	 */
	public JsonObject ResultChannelInfo() {
		JsonObject info = new JsonObject();
		info.add("sdkId", CommonTool.sdkId);
		info.add("isThirdExit", isThirdExit);
		info.add("isThirdPay", isThirdPay);
		return info;
	}
}
