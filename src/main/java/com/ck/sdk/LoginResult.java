/*
 * Login outcome holding user, channel, token and app id, each set once in the constructor.
 */
package com.ck.sdk;

public class LoginResult {
	private final String userId;
	private final String channelId;
	private final String token;
	private final String appId;

	public LoginResult(String userId, String channelId, String token, String appId) {
		this.userId = userId;
		this.channelId = channelId;
		this.token = token;
		this.appId = appId;
	}
}
