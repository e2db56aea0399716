package com.ck.sdk.interfaces;

/**
 * CKSDK.exitGame passes this on to the user plugin's exit.
 */
public interface ExitIAPListener {
	/** The SDK has no exit of its own: the game shows its exit dialog. */
	void showExit();

	/** The SDK's exit is done; the game quits. */
	void onFinish();

	void onCancle();
}
