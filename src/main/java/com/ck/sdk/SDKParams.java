package com.ck.sdk;

import java.util.Properties;

/**
 * The SDK parameters, loaded from CKSDK.CONFIG_FILE_NAME.
 */
public class SDKParams extends Properties {

	public String getString(String key) {
		return getProperty(key);
	}

	/**
	 * 0 when the key is missing or not a number.
	 */
	public int getInt(String key) {
		try {
			// Trims first, so " 42 " reads as 42. A missing key throws inside the try and gives 0.
			return Integer.parseInt(getProperty(key).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * null when the key is missing.
	 */
	public Boolean getBoolean(String key) {
		String value = getProperty(key);
		// Anything but "true", in any case, gives false; "yes" gives false.
		return value == null ? null : Boolean.valueOf(value.trim());
	}
}
