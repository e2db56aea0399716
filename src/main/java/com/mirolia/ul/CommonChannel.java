/*
 * Holds static feature flags and hooks for a channel layer; most hooks are empty, showThirdPay and
 * openAdv return an empty string, and showThirdFlashWithCallback just runs its callback. init
 * starts CommonCK and then copies the exit and pay flags into CommonBaseSdk, so those flags must
 * be set before init runs. showUlExit posts a two-button dialog to the main thread, and both
 * buttons report a GameExit result to the game through CommonBaseSdk.JsonRpcCall: code 1 with the
 * activity finished, or code 0 with it left open.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;

public class CommonChannel {

    /**
     * init copies this value into CommonBaseSdk.isThirdExit once, so a later change does not reach
     * CommonBaseSdk unless init runs again.
     */
    public static boolean _hasThirdExit = false;

    public static boolean _hasThirdPay = false;

    public static boolean _hasThirdFlash = false;

    public static boolean _hasGamePause = false;

    public static boolean isLandscape = true;
    
    public static boolean hasThirdExit() {
    	
		return _hasThirdExit;
	}
    
    public static boolean hasThirdPay() {
    	
		return _hasThirdPay;
	}
    
    public static boolean hasThirdFlash() {
    	
		return false;
	}
    
    public static boolean hasGamePause() {
    	
		return _hasGamePause;
	}
    
    // Returns true when no subscriber ID is available
    public static boolean isOnCard() {
    	
    	// CommonBaseSdk.sActivity must already be set, since the telephony service is fetched
    	// through it.
    	String imsi = ((TelephonyManager)(CommonBaseSdk.sActivity.getSystemService(Context.TELEPHONY_SERVICE))).getSubscriberId();
    	boolean isOnCard = false;
    	if (imsi == null || imsi.isEmpty()) {
			isOnCard = true;
		}
    	
    	return isOnCard;
    }
    
    public static void showGamePause() {
		
	}

	public static void init() {
    	
    	try {
    		// If initSdk throws, the two flag copies below are skipped and the exception is only
    		// logged, so CommonBaseSdk keeps whatever flag values it had.
    		CommonCK.initSdk();

	    	CommonBaseSdk.isThirdExit = _hasThirdExit;
	    	CommonBaseSdk.isThirdPay = _hasThirdPay;
	    	
		} catch (Exception e) {
			Log.e("faak", e.toString());
		}
	}

	public static void onPause() {
		
	}

	public static void onResume() {
		
	}

	public static void onDestroy() {
		
	}

	public static void onStop() {
		
	}

	public static void onStart() {
		
	}

	public static void onRestart() {
		
	}

	public static String showThirdPay(JsonValue invokeParams) {
		
		return "";
	}

	public static void endGame(JsonValue invokeParams) {
		
	}

	public static void endStage(JsonValue invokeParams) {
		
	}

	public static void pauseGame(JsonValue invokeParams) {
		
	}

	public static void showThirdExit() {
		
	}

	public static void showThirdFlashWithCallback(ICallback cb, Activity activity) {
		
		// The callback runs at once on the caller's thread with nothing shown; cb must be
		// non-null.
		cb.doCallback();
	}

	public static void returnMainScene(JsonValue invokeParams) {
		
	}

	public static String openAdv(JsonValue invokeParams) {
		
		// invokeParams must hold a JSON object; a missing type key falls back to the default
		// string.
		String kind = CommonBaseSdk.GetJsonVal(invokeParams.asObject(), "type", "vedio");
		
		if ("interstitial".equals(kind)) {
			
		}else if ("banner".equals(kind)) {
			
		}
		
		// The result is the empty string for every kind, including interstitial and banner.
		return "";
	}

	public static void onBackPressed() {
		
	}
	
	/**
	 * Builds and shows the dialog immediately, so it must be called on the UI thread with a live
	 * activity.
	 */
	protected static void showDialog(Activity ac, String title, String msg, String btn1, String btn2,
			DialogInterface.OnClickListener btn1Listener, DialogInterface.OnClickListener btn2Listener)
	{
		AlertDialog.Builder b = new AlertDialog.Builder(ac);
		b.setMessage(msg);
		b.setTitle(title);
		b.setPositiveButton(btn1, btn1Listener);
		b.setNegativeButton(btn2, btn2Listener);
		AlertDialog alertDialog = b.create();
		alertDialog.show();
	}
	
	public static void showUlExit() {
		
        // The dialog has to be built on the main thread, so the work is posted to a Handler on the
        // main Looper; showUlExit can be called from any thread and returns before the dialog
        // appears.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
		        String title = "提示";
		        String msg = "是否退出";
		        String btn1 = "退出";
		        String btn2 = "返回";
		        
				DialogInterface.OnClickListener positiveListener=new DialogInterface.OnClickListener() {
					 @Override
					 public void onClick(DialogInterface dialog, int whichButton) {
						 // The confirm button reports code 1 and finishes the activity before the
						 // dialog is dismissed.
						 showCmgcExit(true);
						 dialog.dismiss();
					 }
				 };
				DialogInterface.OnClickListener negativeListener=new DialogInterface.OnClickListener() {
					 @Override
					 public void onClick(DialogInterface dialog, int whichButton) {
						 
						// The cancel button reports code 0 and leaves the activity running, so the
						// game can tell it apart from the code 1 exit.
						JsonObject jobj_result = new JsonObject();
						jobj_result.add("code", 0);
						CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jobj_result);
						dialog.dismiss();
					 }
				 };
				showDialog(CommonBaseSdk.sActivity, title, msg, btn1, btn2, positiveListener, negativeListener);
			}
		});	
	}

	/**
	 * Reports GameExit code 1 to the game and finishes the game activity.
	 */
	public static void showCmgcExit(boolean systemuiexit) {
		JsonObject jobj_result = new JsonObject();
		jobj_result.add("code", 1);
		CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_GameExit, jobj_result);
		// The result is sent before finish, while the activity is still alive.
		CommonBaseSdk.sActivity.finish();
	}

}
