/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api.resource;

import com.openfeint.api.APICallback;
import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class Leaderboard {
	/** Each board's best score per user, by board id. */
	private static final HashMap<String, HashMap<String, Long>> sBoards = new HashMap<String, HashMap<String, Long>>();
	private static final HashMap<String, User> sUsers = new HashMap<String, User>();

	public String resourceID;

	public Leaderboard(final String pResourceID) {
		resourceID = pResourceID;
	}

	public abstract static class GetScoresCB extends APICallback {
		public abstract void onSuccess(List<Score> pScores);
	}

	public abstract static class GetUserScoreCB extends APICallback {
		public abstract void onSuccess(Score pScore);
	}

	/** Keeps the score when it is its user's best on this board; true when it is. */
	synchronized boolean keep(final Score pScore) {
		HashMap<String, Long> board = sBoards.get(resourceID);
		if(board == null) {
			board = new HashMap<String, Long>();
			sBoards.put(resourceID, board);
		}
		sUsers.put(pScore.user.name, pScore.user);
		final Long best = board.get(pScore.user.name);
		if(best != null && best >= pScore.score) {
			return false;
		}
		board.put(pScore.user.name, pScore.score);
		return true;
	}

	/** The board's scores, best first, each with its rank. */
	private synchronized List<Score> ranked() {
		final ArrayList<Score> scores = new ArrayList<Score>();
		final HashMap<String, Long> board = sBoards.get(resourceID);
		if(board != null) {
			for(final String name : board.keySet()) {
				final Score score = new Score(board.get(name));
				score.user = sUsers.get(name);
				scores.add(score);
			}
		}
		Collections.sort(scores, new Comparator<Score>() {
			@Override
			public int compare(final Score pA, final Score pB) {
				return Long.compare(pB.score, pA.score);
			}
		});
		for(int i = 0; i < scores.size(); i++) {
			scores.get(i).rank = i + 1;
		}
		return scores;
	}

	/** Answers with the board as it stands when the answer comes. */
	public void getScores(final GetScoresCB pCallback) {
		OpenFeint.answerLater(new Runnable() {
			@Override
			public void run() {
				pCallback.onSuccess(ranked());
			}
		});
	}

	/** The user's best on this board, or null. */
	public void getUserScore(final User pUser, final GetUserScoreCB pCallback) {
		OpenFeint.answerLater(new Runnable() {
			@Override
			public void run() {
				Score userScore = null;
				for(final Score score : ranked()) {
					if(score.user.name.equals(pUser.name)) {
						userScore = score;
					}
				}
				pCallback.onSuccess(userScore);
			}
		});
	}
}
