/*
 * User plugin contract: login, logout, exit and more games, plus hooks that report where the
 * player is (level, store, main view, settlement, setting). CKUserAdapter gives each method an
 * empty body.
 */
package com.ck.sdk.interfaces;

import com.ck.sdk.bean.UserExtraData;

public interface IUser {
	void login();

	void login(String customData);

	boolean isSupportLogout();

	void logout();

	void submitExtraData(UserExtraData extraData);

	void exit(ExitIAPListener exitIAPListener);

	void moreGame();

	boolean isMusicEnabled();

	void toLevel(int levelType, String levelName);

	void exitLevel(int levelType, String levelName, boolean isSuccess);

	void toStore();

	void exitStore();

	void toMainView();

	void exitMainView();

	void toSettlement();

	void exitSettlement();

	void toSetting();

	void asyncAction(String data, int type);
}
