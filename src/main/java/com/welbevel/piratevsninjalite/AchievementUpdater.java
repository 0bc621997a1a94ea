package com.welbevel.piratevsninjalite;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;

import com.openfeint.api.resource.Achievement;

/**
 * This class is responsible for watching the user's progress and unlocking achievements when needed. 
 * It uses the UserData class to perform it's checks though besides discovering if achievements
 * have been unlocked, it has no knowledge of what data looks like. Only UserData has that
 * knowledge.
 * 
 * Note: You cannot put in statements that check for statistics for Level 0 since there is no
 * Level 0.
 *
 */
public class AchievementUpdater {
	/**
	 * Indexes into the per-character achievement ID arrays. Both string arrays must list IDs in
	 * this order and hold at least 10 entries.
	 */
	private static final int HERO = 0;
	private static final int JUNIOR_THIEF = 1;
	private static final int PERSERVERANCE = 2;
	private static final int JUNIOR = 3;
	private static final int MASTER_THIEF = 4;
	private static final int GOLD = 5;
	private static final int JEWEL_THIEF = 6;
	private static final int MORALE = 7;
	private static final int JOLLY_ROGER = 8;
	private static final int ULTIMATE = 9;
	private UserData mUserData;
	private String [] mNinjaAchievements;
	private String [] mPirateAchievements;
	private IAchievementListener mAchievementListener;
	
	public AchievementUpdater(Context pContext, UserData pUserData) {
		Resources r = pContext.getResources();
		mNinjaAchievements = r.getStringArray(R.array.ninja_achievements);
		mPirateAchievements = r.getStringArray(R.array.pirate_achievements);		
		mUserData = pUserData;
	}
	
	public void setAchievementListener(IAchievementListener pAchievementListener) {
		mAchievementListener = pAchievementListener;
	}
	
	/**
	 * A character ID other than ninja or pirate yields null.
	 */
	private String getAchievementId(int pCharacterId, int pIndex) {
		String ret = null;
		switch(pCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			ret = mNinjaAchievements[pIndex];
			break;
		case Constant.CHARACTER_ID_PIRATE:
			ret = mPirateAchievements[pIndex];
			break;
		}
		return ret;
	}
	
	/**
	 * This asks OpenFeint to unlock a particular achievement.
	 * 
	 * @param pIndex Index into achievements array (e.g. HERO, JUNIOR_THIEF)
	 */
	private void unlock(int pCharacterId, int pIndex) {
		// A new Achievement is built from the ID alone. The callback reports to the listener only
		// if the unlock is new.
		String achievementId = getAchievementId(pCharacterId, pIndex);
				
		Log.v("AchievementUpdater", "!!!!!!!!!!!!!!!!!!!!!!! UNLOCKING "+pIndex+" AchievementID: "+achievementId);
		Achievement a = new Achievement(achievementId);		
		a.unlock(new UnlockCallback(a, mAchievementListener));
	}
		
	/**
	 * This reads the stored row before HighScore writes this run's results, so "played" reflects
	 * earlier plays. The cursor is assumed to be on the row already.
	 */
	public void onLevelFinished(int pCharacterId, int pLevel, int pRetries, boolean pPassed) {
		Cursor cursor = mUserData.getScoresRow(pCharacterId, pLevel);
		
		// Check hero achievement
		if (cursor.getInt(cursor.getColumnIndex("played")) == 1 && pPassed) {
			unlock(pCharacterId, HERO);
		}

		// Check perseverance achievement
		if (pRetries >= 3 && pPassed) {
			unlock(pCharacterId, PERSERVERANCE);
		}
	
		cursor.close();
	}
	
	public void onLevelUpdated(int pCharacterId, int pLevel, boolean pPassed) {
		// Check junior thief achievement.
		// TODO Could optimize this so that it isn't called for every level.
		int numChestsObtained = mUserData.countChests(pCharacterId, 1, 25);
		// These are equality tests, so the unlock is requested again on every later update while
		// the count stays at the value. Repeats are harmless because the listener hears only about
		// new unlocks.
		if (numChestsObtained == 23) {
			unlock(pCharacterId, JUNIOR_THIEF);
		}

		// Check master thief achievement.
		int numChests = mUserData.countChests(pCharacterId, 1, Constant.MAX_LEVELS);
		if (numChests == 90) {
			unlock(pCharacterId, MASTER_THIEF);
		}
		
		// Check junior achievment
		int numCompleted = mUserData.countCompletedLevels(pCharacterId);
		Log.v("AchievementUpdater","Completed Levels: "+numCompleted);
		if (numCompleted == 25) {
			unlock(pCharacterId, JUNIOR);
		}
		
		// Check ultimate achievement
		if (numCompleted == Constant.MAX_LEVELS) {
			unlock(pCharacterId, ULTIMATE);
		}
		
		// Check gold, jewels, morale, jolly roger
		// TODO Could optimize this so that it only fires when ALL levels are complete
		boolean allLevelsCompleted = mUserData.getLevelsCompleted(pCharacterId,1,Constant.MAX_LEVELS); 
		// Remaining is max minus collected per kind. For example, 300 max and 300 collected gives
		// 0 and unlocks the achievement.
		if (allLevelsCompleted) {
			Log.v("AchievementUpdater", "Levels 1 to 100 are complete!");
			// Check we have all gold, jewels, birds etc
			int maxGold = mUserData.countMaxGold(pCharacterId);
			int maxJewels = mUserData.countMaxJewels(pCharacterId);
			int maxBirds = mUserData.countMaxBirds(pCharacterId);
			int maxJollyRogers = mUserData.countMaxJollyRogers(pCharacterId);

			int numGold = mUserData.countNumGold(pCharacterId);
			int numJewels = mUserData.countNumJewels(pCharacterId);
			int numBirds = mUserData.countNumBirds(pCharacterId);
			int numJollyRogers = mUserData.countNumJollyRogers(pCharacterId);
			
			int remGold = maxGold - numGold;
			int remJewels = maxJewels - numJewels;
			int remBirds = maxBirds - numBirds;
			int remJollyRogers = maxJollyRogers - numJollyRogers;
			
			Log.v("AchievementUpdater", "REMAINING Gold "+remGold + " Jewels " + remJewels + " Birds " + remBirds + " JollyRogers " + remJollyRogers);
			if (remGold == 0) {
				unlock(pCharacterId, GOLD);
			}

			if (remJewels == 0) {
				unlock(pCharacterId, JEWEL_THIEF);
			}

			if (remBirds == 0) {
				unlock(pCharacterId, MORALE);
			}

			if (remJollyRogers == 0) {
				unlock(pCharacterId, JOLLY_ROGER);
			}
		}		
	}
	
	/**
	 * Anybody using the AchievementUpdator can hook up an event listener use the AchievementUpdator.
	 *
	 */
	public interface IAchievementListener {
		public void onUnlocked(Achievement pAchievement);
	}
	
	/**
	 * Implementation of OpenFeint's callback.
	 *
	 */
	static class UnlockCallback extends Achievement.UnlockCB {
		private IAchievementListener mAchievementListener;
		private Achievement mAchievement;
		
		public UnlockCallback(Achievement pAchievement, IAchievementListener pAchievementListener) {
			mAchievement = pAchievement;
			mAchievementListener = pAchievementListener;
		}
		
		/**
		 * pNew is false for an already unlocked achievement. The listener is optional and may be
		 * null.
		 */
		@Override
		public void onSuccess(boolean pNew) {
			// Only notify for newly unlocked achievements.
			if (pNew && mAchievementListener != null) {
				mAchievementListener.onUnlocked(mAchievement);
			}
		}		
	}
}
