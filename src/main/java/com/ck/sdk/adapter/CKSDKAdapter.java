package com.ck.sdk.adapter;

import android.app.Activity;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.net.HttpAsyncTask;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * A channel's SDK: its exit, and the order that the CK server gives for an online pay.
 */
public abstract class CKSDKAdapter {

	public abstract void exit(ExitIAPListener exitIAPListener);

	/**
	 * Gets the order's answer, such as orderId and payCode, as a string map.
	 */
	public abstract void parseOrderInfo(RequestBean rb, HashMap<String, String> result);

	/**
	 * Asks the CK server for an order; a missing answer or a negative resultCode fails the pay
	 * with result code 11.
	 */
	protected class GetOrderHttpAsyncTask extends HttpAsyncTask<JSONObject> {
		private final RequestBean requestBean;

		public GetOrderHttpAsyncTask(Activity context, RequestBean requestBean) {
			super(context);
			this.requestBean = requestBean;
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);
			// A missing resultCode counts as -1, so an answer without one fails too. Only 0 and
			// above go on.
			if (result == null || result.optInt("resultCode", -1) < 0) {
				// 11 is the same failure code CKPay reports when there is no pay plugin.
				CKSDK.getInstance().onResult(11, result == null ? "网络异常" : result.optString("errMsg"));
				return;
			}
			HashMap<String, String> order = new HashMap<String, String>();
			// Every value is turned into a string by optString. A number 12 becomes "12".
			Iterator<String> keys = result.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				order.put(key, result.optString(key));
			}
			parseOrderInfo(requestBean, order);
		}
	}
}
