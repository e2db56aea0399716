/*
 * Static routing between Unity and Java: messages from Unity reach the one registered listener,
 * and sendToUnity posts JSON to the game object and method stored by setReceiver.
 */
package com.calronia.common;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class ULUnityBridge {
	public interface UnityListener {
		public void receiveFromUnity(final String json);
	}
	private static String mReceiverMethodName;
	private static String mReceiverObjName;
	private static UnityListener mListener;
	public static void receiveFromUnity(String json) {
	    if (mListener != null) {
	        mListener.receiveFromUnity(json);
	    } else {
	        Log.w("Unity", "receiveFromUnity: UnityListener is null");
	    }
	}
	public static void sendToUnity(String json) {
		// Uses whatever setReceiver last stored; both names are null until it is called.
		UnityPlayer.UnitySendMessage(mReceiverObjName, mReceiverMethodName, json);
	}
	public static void setListener(UnityListener l) {
		mListener = l;
	}
	public static void setReceiver(String objName, String methodName) {
		mReceiverObjName = objName;
		mReceiverMethodName = methodName;
	}
}
