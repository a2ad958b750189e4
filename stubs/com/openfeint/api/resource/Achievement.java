// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

public class Achievement {
	/** Progress of each achievement id in percent, kept in memory; 100 is unlocked. */
	static final Map<String, Float> progress = new HashMap<String, Float>();
	public final String resourceID;
	public float percentComplete;

	public Achievement(String resourceID) {
		this.resourceID = resourceID;
		Float p = progress.get(resourceID);
		percentComplete = p == null ? 0 : p;
	}

	public boolean isUnlocked() {
		return percentComplete >= 100;
	}

	public void unlock(UnlockCB cb) {
		updateProgression(100, cb);
	}

	public void updateProgression(float percent, UpdateProgressionCB cb) {
		boolean newUnlock = !isUnlocked() && percent >= 100;
		if (!isUnlocked()) {
			percentComplete = Math.min(100, percent);
			progress.put(resourceID, percentComplete);
		}
		cb.onSuccess(newUnlock);
	}

	public static abstract class UpdateProgressionCB {
		public abstract void onSuccess(boolean newUnlock);

		public void onFailure(String exceptionMessage) {
		}
	}

	public static abstract class UnlockCB extends UpdateProgressionCB {
	}
}
