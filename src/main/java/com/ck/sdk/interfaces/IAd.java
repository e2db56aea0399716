/*
 * Ad plugin contract: load and close ads by type and position, and show or hide a floating view.
 */
package com.ck.sdk.interfaces;

import org.json.JSONObject;

public interface IAd {
	void closeAA(int adType, int position);

	void loadAd(int adType, int position);

	void loadAd(int adType);

	void asynAction(JSONObject data, int type);

	void showFlowView();

	void hideFlowView();

	void setAdListener(AdCKSDKListener adListener);
}
