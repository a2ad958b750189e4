// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
package com.openfeint.api.resource;

public class CurrentUser {
	public final String name;

	public CurrentUser(String name) {
		this.name = name;
	}
}
