/*
 * Subclasses override onPostExecute to act on the answer on the UI thread, as CKSDKAdapter's order
 * task does. A caller can instead block on get with a timeout. The form body keeps the insertion
 * order of RequestBean's LinkedHashMap, so parameters go out in the order they were added.
 */
package com.ck.sdk.utils.net;

import android.content.Context;
import android.os.AsyncTask;

import com.ck.sdk.SDKTools;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.utils.LogUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * POSTs a RequestBean's params, form-encoded, to its api URL off the main thread, and hands
 * onPostExecute the JSON answer, or null on any failure.
 */
public class HttpAsyncTask<T> extends AsyncTask<RequestBean, Void, T> {
	/**
	 * Applied separately to connecting and to each read, so a slow answer can take longer than 10
	 * s in all.
	 */
	private static final int TIMEOUT_MS = 10000;
	protected Context mContext;

	public HttpAsyncTask(Context context) {
		mContext = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T doInBackground(RequestBean... beans) {
		// Only the first bean is sent.
		RequestBean bean = beans[0];
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : bean.getParams().entrySet()) {
				// A null value drops the whole pair. For example, appId "7", channel "0" and
				// productName null give the body "appId=7&channel=0".
				if (param.getValue() == null) {
					continue;
				}
				// Puts '&' only between pairs, so the body never starts with '&'.
				if (form.length() > 0) {
					form.append('&');
				}
				// Keys and values are encoded separately, with spaces as '+', so '&' or '=' inside
				// a value can't break the form.
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(bean.getApiUrl()).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For an error status, HttpURLConnection's getInputStream throws IOException, so the
			// task returns null, just as it does for network or JSON failures.
			String answer = SDKTools.readText(conn.getInputStream());
			conn.disconnect();
			// The cast is unchecked: the object is always a JSONObject, whatever T is.
			return (T) new JSONObject(answer);
		} catch (Exception e) {
			LogUtil.iT("HttpAsyncTask", bean.getApiUrl() + " failed: " + e);
			return null;
		}
	}
}
