/*
 * Pay outcome holding product id and name, set through setters; toString prints both and shows
 * null for any unset field.
 */
package com.ck.sdk;

public class PayResult {
	private String productID;
	private String productName;

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	@Override
	public String toString() {
		return "PayResult{productID=" + productID + ", productName=" + productName + "}";
	}
}
