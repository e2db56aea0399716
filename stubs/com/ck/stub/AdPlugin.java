// Stand-in for the ad plugin behind com.ck.sdk.interfaces.IAd: logs each call with its arguments.
package com.ck.stub;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.interfaces.AdCKSDKListener;
import com.ck.sdk.interfaces.IAd;

import org.json.JSONObject;

public class AdPlugin implements IAd {
    private static final String TAG = "AdPlugin";

    public AdPlugin(Activity activity) {
        Log.i(TAG, "created");
    }

    @Override
    public void closeAA(int adType, int position) {
        Log.i(TAG, "closeAA " + adType + " " + position);
    }

    @Override
    public void loadAd(int adType, int position) {
        Log.i(TAG, "loadAd " + adType + " " + position);
    }

    @Override
    public void loadAd(int adType) {
        Log.i(TAG, "loadAd " + adType);
    }

    @Override
    public void asynAction(JSONObject data, int type) {
        Log.i(TAG, "asynAction " + data + " " + type);
    }

    @Override
    public void showFlowView() {
        Log.i(TAG, "showFlowView");
    }

    @Override
    public void hideFlowView() {
        Log.i(TAG, "hideFlowView");
    }

    @Override
    public void setAdListener(AdCKSDKListener listener) {
        Log.i(TAG, "setAdListener " + listener);
    }
}
