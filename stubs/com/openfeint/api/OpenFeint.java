// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
// Nobody signs in here: only a test's own call to login() signs a user in.
package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;

public class OpenFeint {
	private static OpenFeintDelegate delegate;

	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		OpenFeint.delegate = delegate;
	}

	/** Signs a user in and tells the delegate given to initialize. */
	public static void login() {
		if (delegate != null) {
			delegate.userLoggedIn(new CurrentUser());
		}
	}
}
