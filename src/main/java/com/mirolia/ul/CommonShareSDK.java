/*
 * Builds share requests from JSON params and reports the outcome to the game as a ShareResult
 * call. V2_openShare checks the params, fills default title, content and url values, and passes
 * them to shareWechat, which fires an ACTION_SEND image Intent. A non-object payload or a missing
 * imagePath short-circuits with a code -1 result instead. The CommonBaseSdk lifecycle overrides do
 * nothing.
 */
package com.mirolia.ul;

import android.content.Intent;
import android.net.Uri;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

import java.io.File;

public class CommonShareSDK extends CommonBaseSdk {

	@Override
	public void SDKInit(String roleName) {

	}

	@Override
	public void onMDestroy() {

	}

	@Override
	public void onMResume() {

	}

	@Override
	public void onMPause() {

	}

	

	/**
	 * Hands the image and the text to WeChat through a share Intent; ShareResult reports 0 when it
	 * starts and -1 when no app takes it.
	 */
	public static void shareWechat(final String sTitle, final String sContent,
			final String sImagePath, final String sUrl) {
		JsonObject result = new JsonObject();
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			// With the package set, only that app can receive the Intent.
			intent.setPackage("com.tencent.mm");
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(sImagePath)));
			intent.putExtra(Intent.EXTRA_SUBJECT, sTitle);
			intent.putExtra(Intent.EXTRA_TEXT, sContent + " " + sUrl);
			sActivity.startActivity(intent);
			result.add("code", 0);
		} catch (Exception e) {
			result.add("code", -1);
			// String.valueOf turns a null message into the text "null", so msg is always a string.
			result.add("msg", String.valueOf(e.getMessage()));
		}
		// Sent after either branch, so each shareWechat call produces exactly one ShareResult.
		CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_ShareResult, result);
	}

	public static void V2_openShare(JsonValue invokeParams) {
		// A non-object payload is treated like a missing one and reaches the final -1 branch
		// instead of throwing.
		JsonObject jobj = invokeParams.isObject() ? invokeParams.asObject() : null;
		if (jobj != null) {
			String title = "示例工作室";
			// An absent key keeps the default, but a present non-string value makes asString
			// throw.
			JsonValue t = jobj.get("title");
			if (t != null) {
				title = t.asString();
			}

			String content = "示例工作室游戏好好玩";
			JsonValue c = jobj.get("content");
			if (c != null) {
				content = c.asString();
			}

			JsonValue img = jobj.get("imagePath");
			// The image path is required; without it no Intent is started and code -1 is reported.
			if (img != null) {
				String imagePath = img.asString();

				String url = "http://www.studio.example";
				JsonValue urlJson = jobj.get("url");
				if (urlJson != null) {
					url = urlJson.asString();
				}

				shareWechat(title, content, imagePath, url);

			} else {
				JsonObject result = new JsonObject();
				result.add("code", -1);
				result.add("msg", "图片分享失败");

				CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_ShareResult,
						result);
			}
		} else {
			JsonObject result = new JsonObject();
			result.add("code", -1);
			result.add("msg", "分享失败");

			CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_ShareResult,
					result);
		}
	}
}
