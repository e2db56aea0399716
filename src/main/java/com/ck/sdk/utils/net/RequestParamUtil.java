/*
 * Every request starts from request(), which points at the CK_SWITCH_URL base plus a path and adds
 * appId and channel. The two builders then append their own fields. Values left null are dropped
 * later, when HttpAsyncTask builds the form body.
 */
package com.ck.sdk.utils.net;

import android.content.Context;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;
import com.ck.sdk.bean.RequestBean;

import org.json.JSONObject;

/**
 * Builds the requests to the CK server.
 */
public class RequestParamUtil {
	public static final String ORDER_PATH = "/ck/pay/getOrder";
	public static final String USER_PATH = "/ck/user/sendUserData";

	private static RequestBean request(String path) {
		RequestBean bean = new RequestBean();
		// If CK_SWITCH_URL is missing, string concatenation gives "null/ck/...", which the URL
		// constructor rejects, so the task returns null.
		bean.setApiUrl(CKSDK.getInstance().getSdkSwichUrl() + path);
		bean.addParam("appId", CKSDK.getInstance().getCKAppID());
		// Becomes "0" when CK_CHANNELID is missing or not a number.
		bean.addParam("channel", String.valueOf(CKSDK.getInstance().getCurrChannel()));
		return bean;
	}

	/**
	 * An order for an online pay.
	 */
	public static RequestBean getPayRequesBeanV1(Context context, int payType, PayParams params) {
		RequestBean bean = request(ORDER_PATH);
		bean.addParam("payType", String.valueOf(payType));
		bean.addParam("productId", params.getProductId());
		bean.addParam("productName", params.getProductName());
		// Sent in hundredths of a yuan; a 6-yuan item goes out as "600".
		bean.addParam("price", String.valueOf(params.getPrice()));
		return bean;
	}

	/**
	 * The game's user data, from verifyInfo's userId and userName.
	 */
	public static RequestBean getLoginRequestBean(String code, JSONObject verifyInfo) {
		RequestBean bean = request(USER_PATH);
		bean.addParam("code", code);
		// optString returns "" for a missing member, so userId and userName are sent empty rather
		// than dropped.
		bean.addParam("userId", verifyInfo.optString("userId"));
		bean.addParam("userName", verifyInfo.optString("userName"));
		return bean;
	}
}
