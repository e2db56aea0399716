/*
 * Pay plugin contract; CKPay hands each PayParams to the plugin's pay.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.PayParams;

public interface IPay {
	void pay(PayParams params);
}
