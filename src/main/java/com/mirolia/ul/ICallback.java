/*
 * One no-argument, no-result callback whose only method is doCallback.
 */
package com.mirolia.ul;

public interface ICallback {
	public void doCallback();
}
