package com.ck.sdk.bean;

/**
 * Role data that the game reports through CKUser.submitExtraData.
 */
public class UserExtraData {
}
