// Stand-in for the OpenFeint sign-in, leaderboard and achievement service (called members only; see README).
package com.openfeint.api.resource;

public class Score {
	public final long score;

	public Score(long score, String displayText) {
		this.score = score;
	}

	public void submitTo(Leaderboard board, SubmitToCB cb) {
		Long best = Leaderboard.best.get(board.resourceID);
		boolean newHighScore = best == null || score > best;
		if (newHighScore) {
			Leaderboard.best.put(board.resourceID, score);
		}
		cb.onSuccess(newHighScore);
	}

	public static abstract class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public void onFailure(String exceptionMessage) {
		}
	}
}
