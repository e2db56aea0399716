/*
 * Sets up the UC SDK when the user module is created. For China Mobile carriers, outside MM audit
 * packages, it first refreshes the HTTP cache for the carrier. It then initializes the UCSDK
 * singleton with the CK SDK parameters. Exit is delegated to UCSDK.
 */
package com.ck.sdk;

import android.app.Activity;

import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.util.CKAllPostHttp;
import com.ck.sdk.utils.LogUtil;

public class UCUser extends CKUserAdapter {

	public UCUser(Activity context) {
		LogUtil.iT("UCUser", "执行UCUser构造方法");
		String currCarriersSubfix=CKSDK.getInstance().getCarriersSubfix();
		if(!UCSDKType.isMMAudit(context)){//不是mm审核包
			// The null check guards carriers without a suffix. Only suffixes starting with "CMCC"
			// trigger the refresh.
			if(currCarriersSubfix!=null&&currCarriersSubfix.startsWith("CMCC")){
				LogUtil.iT("UCUser", "网络请求切换");
				CKAllPostHttp.refreshCache(context,CKSDK.getInstance().getCarriersSubfix());
			}
		}
		LogUtil.iT("UCUser", "init UCSDK");
		UCSDK.getInstance().initSDK(context, CKSDK.getInstance().getSDKParams());
	}

	@Override
	public void exit(ExitIAPListener exitIAPListener) {
		UCSDK.getInstance().exit(exitIAPListener);
	}

}
