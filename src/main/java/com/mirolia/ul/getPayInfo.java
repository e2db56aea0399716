package com.mirolia.ul;

import com.eclipsesource.json.JsonObject;

/**
 * Reads a pay id's entry from the UL config's operatorList.default.payCodes, the table that
 * ResultChannelInfo hands the game; each getter returns null for an unknown pay id.
 */
public class getPayInfo {

	/**
	 * The config is walked again on every call and nothing is cached, so a replaced
	 * sConfigJsonObject shows at once.
	 */
	private static JsonObject payPoint(String payIndex) {
		JsonObject operatorList = CommonBaseSdk.GetJsonValObject(CommonBaseSdk.sConfigJsonObject, "operatorList", null);
		JsonObject op = CommonBaseSdk.GetJsonValObject(operatorList, "default", null);
		// With no payCodes entry, the "{}" default parses to an empty object, so every pay id then
		// reads as unknown.
		JsonObject payCodes = JsonObject.readFrom(CommonBaseSdk.GetJsonVal2Str(op, "payCodes", "{}"));
		return CommonBaseSdk.GetJsonValObject(payCodes, payIndex, null);
	}

	public static String getproName(String payIndex) {
		return CommonBaseSdk.GetJsonVal2Str(payPoint(payIndex), "name", null);
	}

	public static String getpayCode(String payIndex) {
		return CommonBaseSdk.GetJsonVal2Str(payPoint(payIndex), "payCode", null);
	}

	public static String getPrice(String payIndex) {
		return CommonBaseSdk.GetJsonVal2Str(payPoint(payIndex), "price", null);
	}
}
