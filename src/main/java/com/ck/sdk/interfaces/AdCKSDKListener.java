/*
 * Type passed to IAd.setAdListener; it declares no methods.
 */
package com.ck.sdk.interfaces;

public interface AdCKSDKListener {
}
