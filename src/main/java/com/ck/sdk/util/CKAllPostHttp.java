package com.ck.sdk.util;

import android.content.Context;

import com.ck.sdk.CKSDK;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.SPUtil;
import com.ck.sdk.utils.net.HttpAsyncTask;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CKAllPostHttp {
	public static final String SWITCH_PATH = "/ck/app/sdkSwitch";
	private static final int WAIT_SECONDS = 3;

	/**
	 * Asks the CK server for the carrier's SDK type and keeps its answer as the "jsonSdkResult"
	 * that UCSDKType reads first. Waits a short while for it, so that what follows sees it.
	 */
	public static void refreshCache(Context context, String carriersSubfix) {
		RequestBean bean = new RequestBean();
		bean.setApiUrl(CKSDK.getInstance().getSdkSwichUrl() + SWITCH_PATH);
		// Only the first four characters are sent, so CMCC_ANDGAME goes as CMCC. Shorter values go
		// as they are. A null value is left out of the form by HttpAsyncTask.
		bean.addParam("carriers", carriersSubfix == null || carriersSubfix.length() < 4 ? carriersSubfix
				: carriersSubfix.substring(0, 4));
		bean.addParam("appId", CKSDK.getInstance().getCKAppID());
		try {
			// Blocks the calling thread for up to 3 seconds. On a timeout the task keeps running,
			// but its answer is never stored.
			JSONObject answer = new HttpAsyncTask<JSONObject>(context).execute(bean).get(WAIT_SECONDS, TimeUnit.SECONDS);
			// Only an answer with resultCode 0 and an sdktype replaces the cache; otherwise the
			// old value stays.
			if (answer != null && answer.optInt("resultCode", -1) == 0 && answer.has("sdktype")) {
				SPUtil.setString(context, "jsonSdkResult", answer.toString());
			}
		} catch (Exception e) {
			LogUtil.iT("CKAllPostHttp", "refreshCache failed: " + e);
		}
	}
}
