/*
 * Adapts the UC game SDK and its carrier billing to the CK SDK: initSDK reads the app id, key,
 * name and billing mode, loads offline pay-point tables, hooks activity lifecycle events and
 * starts the UC SDK. In online mode pay first fetches an order over HTTP and parseOrderInfo then
 * calls payUc. In offline mode pay looks up the pay code locally and calls payUc. Results return
 * to CKSDK on the UI thread. The singleton keeps the current activity and the pending PayParams,
 * so initSDK must run before pay or exit, and each pay overwrites the pending order.
 */
package com.ck.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.cmgame.billing.api.GameInterface;
import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import com.ck.sdk.adapter.CKSDKAdapter;
import com.ck.sdk.bean.RequestBean;
import com.ck.sdk.database.CkEventTool;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.files.XMLParserUtil;
import com.ck.sdk.utils.net.RequestParamUtil;

import java.util.HashMap;

public class UCSDK extends CKSDKAdapter {
	/**
	 * Maps product id to its pay-point attributes. For CMCC_ANDGAME, payOffline replaces it with
	 * goodsHashMapAndGame.
	 */
	private HashMap<String, HashMap<String, String>> goodsHashMap = new HashMap<String, HashMap<String, String>>();
	/**
	 * Second table loaded only for China Mobile carriers in offline mode. It stays empty
	 * otherwise.
	 */
	private HashMap<String, HashMap<String, String>> goodsHashMapAndGame = new HashMap<String, HashMap<String, String>>();
	private String appID;
	private String appKey;
	private String appName;
	private PayParams mParams;
	private Activity mContext;
	/**
	 * Stays 0 when initSDK gets null params, which selects offline billing.
	 */
	private int GameType;// 1 在线计费，其它离线计费

	private static UCSDK instance = null;

	/**
	 * Lazily creates the single instance on first call. UCUser and callers elsewhere all go
	 * through this one object.
	 */
	public static UCSDK getInstance() {
		if (instance == null) {
			instance = new UCSDK();
		}
		return instance;
	}

	/**
	 * mContext must be set before the other steps because the lifecycle hooks, the UC init call
	 * and later pay and exit calls all use it.
	 */
	public void initSDK(Activity context, SDKParams sdkParams) {
		LogUtil.iT("CKSDK.getInstance().getCarriersSubfix()==", CKSDK.getInstance().getCarriersSubfix());
		mContext = context;
		parseSDKParams(sdkParams);
		// 如果是移动 ，载入两份计费点配置
		if (GameType != 1) {
			if (isChinaMobile()) {
				goodsHashMapAndGame = XMLParserUtil.loadCKPayGoods("CMCC_ANDGAME");
				goodsHashMap = XMLParserUtil.loadCKPayGoods("CMCC_MM");
			}else{
				goodsHashMap = XMLParserUtil.loadCKPayGoods(CKSDK.getInstance().getCarriersSubfix());
			}
		}
		setActivityCallback();
		// Success is reported before the UC SDK starts. A later type-100 response from the pay
		// callback sends a second result, this time a failed InitResult.
		CKSDK.getInstance().onInitResult(new InitResult());
		initUCSdk();

	}

	private boolean isChinaMobile() {
		return CKSDK.getInstance().getCarriersSubfix().equals("CMCC_ANDGAME")
				|| CKSDK.getInstance().getCarriersSubfix().equals("CMCC_MM");
	}

	private void initUCSdk() {
		// Registers the pay-side listener under key 1. Type 100 is treated as an initialization
		// failure, and type 101 has its message rewritten to "00".
		UCGameSdk.defaultSdk().setCallback(1, new SDKCallbackListener() {
			@Override
			public void onSuccessful(int status, Response response) {
				if (response.getType() == 100) {
					LogUtil.iT("response.getStatus()", response.getStatus());
					LogUtil.iT("response.response.getMessage()", response.getMessage());
					CKSDK.getInstance().onInitResult(new InitResult(false));
				} else if (response.getType() == 101) {
					LogUtil.iT("setCallback status", status + "");
					LogUtil.iT("setCallback response.getMessage()", response.getMessage() + "");
					response.setMessage("00");
				}
			}

			@Override
			public void onErrorResponse(SDKError error) {
				LogUtil.iT("error", error.getMessage());
			}
		});

		// The listener under key 0 only logs status and message.
		UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {

			@Override
			public void callback(int statuscode, String msg) {
				LogUtil.iT("statuscode", statuscode + "");
				LogUtil.iT("msg", msg + "");
			}
		});

		// 将appId和appKey等初始化参数填充到Bundle中
		try {
			Bundle bundle = new Bundle();
			LogUtil.iT("appID", appID);

			bundle.putString("app_id", appID);
			bundle.putString("app_key", appKey);

			// 调用SDK的init接口，对SDK进行初始化
			UCGameSdk.defaultSdk().init(mContext, bundle);
		} catch (Exception e) {
		}
	}

	public void pay(final Activity context, PayParams params) {
		this.mParams = params;
		// Maps the carrier suffix to a numeric pay type for the order request. Unknown carriers
		// fall back to 103, the same as CMCC_MM.
		if (GameType == 1) {// 在线计费
			int payType = 103;
			if (CKSDK.getInstance().getCarriersSubfix().equals("CMCC_ANDGAME")) {
				payType = 104;
			} else if (CKSDK.getInstance().getCarriersSubfix().equals("CMCC_MM")) {
				payType = 103;
			} else if (CKSDK.getInstance().getCarriersSubfix().equals("CUCC_WO")) {
				payType = 105;
			} else if (CKSDK.getInstance().getCarriersSubfix().equals("CTCC_EGAME")) {
				payType = 101;
			}
			RequestBean requestBean = RequestParamUtil.getPayRequesBeanV1(null, payType, mParams);
			// The order request runs asynchronously. Payment continues in parseOrderInfo, which
			// uses the mParams stored just above rather than the passed params.
			new GetOrderHttpAsyncTask(context, requestBean).execute(requestBean);

		} else {
			payOffline(context, params);
		}
	}

	@Override
	public void parseOrderInfo(final RequestBean rb, HashMap<String, String> result) {
		String orderId = result.get("orderId");
		String payCode = result.get("payCode");
		// Uses the stored activity, so the activity passed to pay is not used on the online path.
		payUc(mContext, mParams, payCode, orderId);
	}

	private void payOffline(Activity context, final PayParams params) {
		LogUtil.iT("params.getProductId()", params.getProductId());
		// This assignment replaces goodsHashMap for the rest of the instance's life, not just for
		// this call.
		if (CKSDK.getInstance().getCarriersSubfix().equals("CMCC_ANDGAME")) {
			goodsHashMap = goodsHashMapAndGame;
		}
		LogUtil.iT("getGoodInfo", goodsHashMap.toString());
		HashMap<String, String> good = getGoodInfo(params.getProductId());
		// A product missing from the table ends the purchase with a failure before the UC SDK is
		// called.
		if (good == null) {
			payFail("该商品没有计费点配置数据");
		} else {
			String payCode = good.get(XMLParserUtil.PAYCODE);
			payUc(context, params, payCode, null);
		}
	}

	private void payUc(Activity context, final PayParams params, String payCode, String orderId) {
		try {
			Intent intent = new Intent();
			intent.putExtra("app_name", this.appName);
			// Price is divided by 100 and sent as a decimal string. For example, 600 becomes
			// "6.0".
			float money = params.getPrice() / 100f;
			intent.putExtra("order_amount", money+ "");
			if (orderId != null) {
				intent.putExtra("cp_order_id", orderId);
			}
			intent.putExtra("product_name", params.getProductName());
			LogUtil.iT("getProductName", params.getProductName());
			LogUtil.iT("AMOUNT", money);

			// The pay code is attached only when a SIM is ready and the code is non-empty. For
			// CMCC_MM the app id is prefixed unless already present, so appID "300" with code
			// "001" gives "300001".
			if (getSimState() && !TextUtils.isEmpty(payCode)) {
				if (CKSDK.getInstance().getCarriersSubfix().equals("CMCC_MM")
						&& !payCode.startsWith(appID)) {
					payCode = appID + payCode;
				}
				LogUtil.iT("payCode", payCode);
				intent.putExtra("pay_code", payCode);
			}
			try {
				// Records the payment start with the product id parsed as a long, so the id must
				// be numeric for the pay call to be reached.
				CkEventTool.setPayStart("141", Long.parseLong(params.getProductId()), 1);
				SDKCore.pay(mContext, intent, new SDKCallbackListener() {

					@Override
					public void onSuccessful(int status, Response response) {
						LogUtil.iT("SDKCore.pay status", status + "");
						LogUtil.iT("SDKCore.pay response.getMessage()", response.getMessage() + "");
						LogUtil.iT("SDKCore.pay.response.getType()", response.getType() + "");
						// Only response type 101 counts as success. Other types are logged and
						// produce no result.
						if (response.getType() == 101) {
							response.setMessage("00");
							CkEventTool.setPaySuccess("141", Long.parseLong(mParams.getProductId()), 1);
							paySuccess();
						}
					}

					@Override
					public void onErrorResponse(SDKError error) {

						String errorMsg = error.getMessage();

						LogUtil.iT("errorMsg", errorMsg);
						LogUtil.iT("error.getCode()", error.getCode() + "");
						payFail(error.getMessage());
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
			payFail(e.getMessage());
		}

	}

	private void paySuccess() {
		// Both the success and the failure path post to the UI thread, so CKSDK listeners receive
		// results there regardless of which thread the SDK callback ran on.
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				PayResult result = new PayResult();
				result.setProductID(mParams.getProductId());
				result.setProductName(mParams.getProductName());
				CKSDK.getInstance().onPayResult(result);
			}
		});
	}

	private void payFail(final String msg) {
		mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Failures are reported as code 11 carrying the SDK or exception message.
				CKSDK.getInstance().onResult(11,msg);
			}
		});
	}

	// 判断SIM卡是否可用
	public boolean getSimState() {
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		// Reports true only for SIM_STATE_READY. Absent, locked or unknown states all count as
		// unavailable.
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * 调起UC SDK的退出接口；确认退出后，和游戏包再弹出自己的退出确认框。
	 * 
	 * @param exitIAPListener
	 *            退出结果回调
	 */
	@Override
	public void exit(final ExitIAPListener exitIAPListener) {
		UCGameSdk.defaultSdk().exit(mContext, new UCCallbackListener<String>() {
			@Override
			public void callback(int statuscode, String data) {
				// Status 10 is treated as a confirmed exit. Any other status cancels.
				if (10 == statuscode) {
					final String carriersSubfix = CKSDK.getInstance().getCarriersSubfix();
					LogUtil.iT("UCSDK", carriersSubfix);
					// For CMCC_ANDGAME a second exit confirmation is shown, and its choice decides
					// the listener call. Other carriers finish immediately.
					if ("CMCC_ANDGAME".equals(carriersSubfix)) {
						GameInterface.exit(mContext, new GameInterface.GameExitCallback() {
							@Override
							public void onConfirmExit() {
								LogUtil.iT("AndGameSDK", "onConfirmExit");
								exitIAPListener.onFinish();
							}

							@Override
							public void onCancelExit() {
								LogUtil.iT("AndGameSDK", "onCancelExit");
								exitIAPListener.onCancle();
							}
						});
					}else{
						exitIAPListener.onFinish();
					}
				} else {
					exitIAPListener.onCancle();
				}
			}
		});

	}

	/**
	 * Returns null when the id is absent, and payOffline turns that into a failure.
	 */
	private HashMap<String, String> getGoodInfo(String productID) {
		HashMap<String, String> map = null;
		if (goodsHashMap.containsKey(productID)) {
			map = goodsHashMap.get(productID);
		}
		return map;
	}

	/**
	 * With null params every field keeps its prior value, which is null or 0 on first use.
	 */
	private void parseSDKParams(SDKParams params) {
		if (params == null)
			return;
		appID = params.getString("AppID");
		appKey = params.getString("AppKey");
		appName = params.getString("appName");
		GameType = params.getInt("GameType");

	}

	private void setActivityCallback() {
		// Each override calls super first, then forwards the matching lifecycle stage to the UC
		// SDK with the stored activity.
		CKSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
			@Override
			public void onCreate() {
				super.onCreate();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_CREATE);
			}

			@Override
			public void onStart() {
				super.onStart();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_START);
			}

			@Override
			public void onRestart() {
				super.onRestart();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_RESTART);
			}

			@Override
			public void onResume() {
				super.onResume();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_RESUME);
			}

			@Override
			public void onPause() {
				super.onPause();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_PAUSE);
			}

			@Override
			public void onStop() {
				super.onStop();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_STOP);
			}

			@Override
			public void onDestroy() {
				super.onDestroy();
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_DESTROY);
			}

			@Override
			public void onNewIntent(Intent intent) {
				super.onNewIntent(intent);
				UCGameSdk.defaultSdk().lifeCycle(mContext, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
			}
		});

	}

	
}
