/*
 * Reads phoneNum from the JSON params, falling back to a fixed default when the key is absent,
 * passes it to CommonTool.callPhone with the shared activity, and returns "OK" once that call
 * returns.
 */
package com.mirolia.ul;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class CommonFuncs {
	public static String callPhone(JsonValue invokeParams) {
		JsonObject jObj = invokeParams.asObject();
		String phoneNum = CommonBaseSdk.GetJsonVal2Str(jObj, "phoneNum", "110120119");
		CommonTool.callPhone(CommonBaseSdk.sActivity, phoneNum);
		return "OK";
	}
}
