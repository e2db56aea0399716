/*
 * Receives CK SDK callbacks and reports payment outcomes to the Lua side through
 * CommonBaseSdk.JsonRpcCall. The mInit flag gates StartIap: onInitResult sets it, and an
 * init-failure code in onResult clears it. A successful payment is reported as code 1 and a failed
 * one as code 0, each carrying CommonCK.orderParms.
 */
package com.mirolia.ul;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.plugin.CKPay;
import com.eclipsesource.json.JsonObject;

public class SmsIAPListener implements ICKSDKListener {

	private final String TAG = "SmsIAPListener";
	private boolean mInit = false;
	private Activity context;
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public SmsIAPListener(Context ctx) {
        context = (Activity)ctx;
	}
	/**
	 * Builds {code, msg, payData} from the current CommonCK.orderParms, so orderParms must already
	 * hold the order being reported.
	 */
	private static void payResult(int ret, String msg) {
		JsonObject jo = new JsonObject();
		jo.add("code", ret);
		jo.add("msg", msg);
		jo.add("payData", CommonCK.orderParms.asObject());
		CommonBaseSdk.JsonRpcCall(CommonBaseSdk.Lua_Cmd_PayResult, jo);
	}

	/**
	 * Before onInitResult arrives, or after an init failure, only a toast is shown and no payment
	 * starts.
	 */
	public void StartIap(Context ctx, PayParams params) {
		
        if (mInit)
        {
            CKPay.getInstance().pay(params);
        }
        else
        {
            Toast.makeText(ctx, "初始化失败，请稍后再试。", Toast.LENGTH_LONG).show();
        }
	}

    @Override
    public void onInitResult(InitResult result)
    {
    	mInit=true;
		Log.d(TAG, "Init finish & Succ ");
     
    }

	@Override
	public void onPayResult(PayResult result) {
		Log.d(TAG, "SDK pay succ, msg : " + result);
		payResult(1,"success");
	}

    @Override
    public void onAuthResult(boolean result, int pid, String msg,
            String extraInfo)
    {

    }


    @Override
    public void onSwitchAccount()
    {
    }


	@Override
	public void onLogout() {
		
	}

	@Override
	public void onSwitchAccount(LoginResult result) {

	}
	

	@Override
	public void onLoginResult(LoginResult result) {

	}

	@Override
	public void onResult(int responseCode, String msg) {
		
		// Only code 11 reaches the Lua side; every other code is just logged.
		switch (responseCode) {
		case 11: // pay failed
			Log.e(TAG, "pay falied code  "+responseCode+"msg " + msg);
			payResult(0,"fail");
			break;
		case 2: // init failed
			mInit = false;
			Log.e(TAG, "SDK Init failed, msg : " + msg);
			break;
			
		case 5: // login failed
			Log.e(TAG, "login falied code  "+responseCode+"msg " + msg);
			break;
		default:
			
			Log.e(TAG, "code  "+responseCode+"msg " + msg);
			break;
		}
	}
}
