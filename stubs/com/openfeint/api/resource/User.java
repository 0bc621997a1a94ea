/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api.resource;

public class User {
	public String name;
	public long gamerScore;

	public User(final String pName) {
		name = pName;
	}
}
