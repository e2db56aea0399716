/*
 * One purchase, which the game fills through setters before calling CKPay.pay. RequestParamUtil
 * copies its product id, name and price into the order request. price is an int in hundredths of a
 * yuan, so 6 yuan is 600.
 */
package com.ck.sdk;

public class PayParams {
	private String productId;
	private int buyNum;
	private int price;
	private String productName;
	private String productDesc;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	/**
	 * In hundredths of a yuan: 600 is 6 yuan.
	 */
	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
}
