// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Leaderboard {
	/** Best score of each board id, kept in memory; higher is better. */
	static final Map<String, Long> best = new HashMap<String, Long>();
	public final String resourceID;

	public Leaderboard(String resourceID) {
		this.resourceID = resourceID;
	}

	public static Long best(String resourceID) {
		return best.get(resourceID);
	}
}
