/*
 * Init outcome, fixed at construction; the no-arg constructor means success.
 */
package com.ck.sdk;

public class InitResult {
	private final boolean success;

	public InitResult() {
		this(true);
	}

	public InitResult(boolean success) {
		this.success = success;
	}
}
