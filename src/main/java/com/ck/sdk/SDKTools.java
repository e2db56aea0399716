package com.ck.sdk;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SDKTools {

	/**
	 * The text of an asset, or null when there is no such asset.
	 */
	public static String getAssetConfigs(Context context, String fileName) {
		try {
			// Any failure to open or read returns null, not only a missing asset.
			return readText(context.getAssets().open(fileName));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads a stream to its end as UTF-8 text, and closes it.
	 */
	public static String readText(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Copies until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Closed even when reading throws.
			in.close();
		}
	}
}
