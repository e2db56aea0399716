/*
 * Game callbacks registered through CKSDK.setSDKListener, which receive init, login, pay and
 * generic code-and-message results.
 */
package com.ck.sdk;

public interface ICKSDKListener {
	void onInitResult(InitResult result);

	void onPayResult(PayResult result);

	void onAuthResult(boolean result, int pid, String msg, String extraInfo);

	void onSwitchAccount();

	void onSwitchAccount(LoginResult result);

	void onLogout();

	void onLoginResult(LoginResult result);

	void onResult(int code, String msg);
}
