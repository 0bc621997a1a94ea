/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api;

public abstract class APICallback {
	public void onFailure(final String pExceptionMessage) {
	}
}
