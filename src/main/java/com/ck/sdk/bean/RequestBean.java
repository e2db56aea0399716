package com.ck.sdk.bean;

import java.util.LinkedHashMap;

/**
 * A form post to the CK server: its URL and its parameters.
 */
public class RequestBean {
	private String apiUrl;
	/**
	 * Insertion order is kept, so the form sends parameters in the order they were added. Adding a
	 * key again replaces its value but keeps its place.
	 */
	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	public LinkedHashMap<String, String> getParams() {
		return params;
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}
}
