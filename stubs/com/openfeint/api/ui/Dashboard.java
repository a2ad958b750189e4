// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
// Opening only records which page was asked for.
package com.openfeint.api.ui;

public class Dashboard {
	/** The page last opened: "dashboard" or "leaderboards"; null before any. */
	public static String shown;

	public static void open() {
		shown = "dashboard";
	}

	public static void openLeaderboards() {
		shown = "leaderboards";
	}
}
