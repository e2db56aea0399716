/*
 * Callback with a reward count; CKPay keeps one through setRewardListener.
 */
package com.ck.sdk.interfaces;

public interface RewardListener {
	void onReward(int number);
}
