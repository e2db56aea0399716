/*
 * IUser with empty bodies, so a channel's user plugin can subclass it and override only what its
 * SDK supports. The two queries return false, so by default callers see logout as unsupported and
 * music as off.
 */
package com.ck.sdk;

import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;

/**
 * An IUser that does nothing; a channel's user plugin overrides what it supports.
 */
public class CKUserAdapter implements IUser {
	@Override
	public void login() {
	}

	@Override
	public void login(String customData) {
	}

	@Override
	public boolean isSupportLogout() {
		return false;
	}

	@Override
	public void logout() {
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
	}

	@Override
	public void exit(ExitIAPListener exitIAPListener) {
	}

	@Override
	public void moreGame() {
	}

	@Override
	public boolean isMusicEnabled() {
		return false;
	}

	@Override
	public void toLevel(int levelType, String levelName) {
	}

	@Override
	public void exitLevel(int levelType, String levelName, boolean isSuccess) {
	}

	@Override
	public void toStore() {
	}

	@Override
	public void exitStore() {
	}

	@Override
	public void toMainView() {
	}

	@Override
	public void exitMainView() {
	}

	@Override
	public void toSettlement() {
	}

	@Override
	public void exitSettlement() {
	}

	@Override
	public void toSetting() {
	}

	@Override
	public void asyncAction(String data, int type) {
	}
}
