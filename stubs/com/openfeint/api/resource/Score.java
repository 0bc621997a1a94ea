/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api.resource;

import com.openfeint.api.APICallback;
import com.openfeint.api.OpenFeint;

public class Score {
	/** Who posts when nobody is signed in. */
	static final User LOCAL_PLAYER = new User("Local Player");

	public long score;
	public int rank;
	public User user;

	public Score(final long pScore) {
		score = pScore;
	}

	public abstract static class SubmitToCB extends APICallback {
		public abstract void onSuccess(boolean pNewHighScore);
	}

	/** Keeps the score on the board for the signed-in user, else for a local player. */
	public void submitTo(final Leaderboard pLeaderboard, final SubmitToCB pCallback) {
		user = OpenFeint.isUserLoggedIn() ? OpenFeint.getCurrentUser() : LOCAL_PLAYER;
		final boolean newHighScore = pLeaderboard.keep(this);
		OpenFeint.answerLater(new Runnable() {
			@Override
			public void run() {
				pCallback.onSuccess(newHighScore);
			}
		});
	}
}
