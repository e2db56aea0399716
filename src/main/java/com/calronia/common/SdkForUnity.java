/*
 * Connects the reflected SDK to Unity: Unity messages go to request, and SDK responses are sent
 * back to Unity.
 */
package com.calronia.common;

public class SdkForUnity extends SdkReflecter implements ULUnityBridge.UnityListener {
    public SdkForUnity() {
    	ULUnityBridge.setListener(this);
    }

    @Override
    public void response(final String json) {
        logDebug("response:" + json);
        // send message to unity;
    	ULUnityBridge.sendToUnity(json);
    }

	@Override
	public void receiveFromUnity(String json) {
		request(json);
	}
}
