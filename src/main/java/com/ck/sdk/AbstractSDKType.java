package com.ck.sdk;

import android.content.Context;

/**
 * Resolves which China Mobile SDK a package uses, such as CMCC_ANDGAME or CMCC_MM.
 */
public abstract class AbstractSDKType {
	/**
	 * Null keeps the carrier type. CKSDK makes this class with its public no-argument constructor.
	 */
	public abstract String getCMCCSDKType(Context context);
}
