package com.ck.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarriersUtil {

	/**
	 * CMCC_ANDGAME for China Mobile, CTCC_EGAME for China Telecom, CUCC_WO for China Unicom, from
	 * the SIM operator; with no SIM or another operator, type, or CMCC_ANDGAME when type is null.
	 */
	public static String getCarriersType(Context context, String type) {
		String operator = null;
		try {
			// With no telephony service, or a refused call, operator stays null and falls through
			// to the default.
			operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		} catch (Exception e) {
			LogUtil.iT("CarriersUtil", e);
		}
		if ("46000".equals(operator) || "46002".equals(operator) || "46007".equals(operator)) {
			return "CMCC_ANDGAME";
		} else if ("46003".equals(operator) || "46005".equals(operator) || "46011".equals(operator)) {
			return "CTCC_EGAME";
		} else if ("46001".equals(operator) || "46006".equals(operator)) {
			return "CUCC_WO";
		}
		return type != null ? type : "CMCC_ANDGAME";
	}
}
