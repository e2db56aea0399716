/*
 * Appends one row per pay start or pay success to the ck_event table of ck_event.db. Both public
 * methods go through record. Each call opens the database, creates the table if it is absent,
 * inserts one row and closes the database. Any failure is logged, and nothing is recorded for that
 * call.
 */
package com.ck.sdk.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.ck.sdk.CKSDK;
import com.ck.sdk.utils.LogUtil;

/**
 * Records pay events in a local SQLite table.
 */
public class CkEventTool {
	public static final String DB_NAME = "ck_event.db";
	public static final String TABLE = "ck_event";

	public static void setPayStart(String eventCode, long productId, int count) {
		record("pay_start", eventCode, productId, count);
	}

	public static void setPaySuccess(String eventCode, long productId, int count) {
		record("pay_success", eventCode, productId, count);
	}

	private static void record(String kind, String eventCode, long productId, int count) {
		try {
			// Needs CKSDK.init first; with no activity, getContext() is null and the call throws,
			// which is caught below. Mode 0 is Context.MODE_PRIVATE.
			SQLiteDatabase db = CKSDK.getInstance().getContext().openOrCreateDatabase(DB_NAME, 0, null);
			try {
				db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
						+ " kind TEXT, event_code TEXT, product_id INTEGER, count INTEGER, time INTEGER)");
				ContentValues values = new ContentValues();
				values.put("kind", kind);
				values.put("event_code", eventCode);
				values.put("product_id", productId);
				values.put("count", count);
				// Wall-clock milliseconds since the epoch, taken at insert.
				values.put("time", System.currentTimeMillis());
				db.insert(TABLE, null, values);
			} finally {
				db.close();
			}
		} catch (Exception e) {
			LogUtil.iT("CkEventTool", "can't record " + kind + ": " + e);
		}
	}
}
