package com.welbevel.piratevsninjalite;

import android.content.Context;
import android.content.res.Resources;

import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class HighScore {
	private int mCharacterId;
	private Context mContext;
	private UserData mUserData;
	private AchievementUpdater mAchievementUpdater;
	
	/**
	 * The database is opened here and stays open for this object's lifetime.
	 */
	public HighScore(Context pContext, int pCharacterId) {
		mContext = pContext;
		mCharacterId = pCharacterId;		
		mUserData = new UserData(pContext);
		mUserData.open();
		mAchievementUpdater = new AchievementUpdater(mContext, mUserData);
	}
	
	/*
	 *  TODO Refactor so that it just takes in 
	 *  a bunch of arrays for numItems, maxItems, numGold, maxGold, numJewels, maxJewels, 
	 *  numBirds, maxBirds, numJollyRogers, maxJollyRogers.
	 */
	public void levelCompleted(int pCharacterId, int pLevel, int pRetries, long pScore, boolean pGotChest, 
			int pNumItems, int pMaxItems, int pUsedWeapons, int pMaxWeapons, int pNumGold, int pMaxGold,
			int pNumJewels, int pMaxJewels, int pNumBirds, int pMaxBirds, int pNumJollyRogers, int pMaxJollyRogers) {
		// All writes share one transaction. If anything throws before setTransactionSuccessful,
		// endTransaction rolls every write back.
		mUserData.getDatabase().beginTransaction();		
		
		try {
			
			// Need to perform achievements before we update the level, because the achievements
			// need to check for different states.
			
			// Check the achievements.
			mAchievementUpdater.onLevelFinished(pCharacterId, pLevel, pRetries, true);
					
			// Actually set the chests and stuff into the DB
			if (pGotChest) {
				mUserData.setGotChest(pCharacterId, pLevel);
			}
			mUserData.updateItems(pCharacterId, pLevel, pNumItems, pMaxItems);	// Stars
			mUserData.updateWeapons(pCharacterId, pLevel, pUsedWeapons, pMaxWeapons);	// Orange weapons
			mUserData.updateGold(pCharacterId, pLevel, pNumGold, pMaxGold);
			mUserData.updateJewels(pCharacterId, pLevel, pNumJewels, pMaxJewels);
			mUserData.updateBirds(pCharacterId, pLevel, pNumBirds, pMaxBirds);
			mUserData.updateJollyRogers(pCharacterId, pLevel, pNumJollyRogers, pMaxJollyRogers);
			
			mUserData.updateScore(pCharacterId, pLevel, pScore);
			// Completion is written before onLevelUpdated, which counts completed levels and
			// chests from the database.
			mUserData.setCompletedLevel(pCharacterId, pLevel);
			
			// Unlock the next level
			mUserData.unlockLevel(pCharacterId, pLevel+1);
			
			mAchievementUpdater.onLevelUpdated(pCharacterId, pLevel, true);
			
			// Submission runs after the writes, still inside the transaction. Its result never
			// affects the commit.
			postFeint(pLevel, pScore);
						
			mUserData.getDatabase().setTransactionSuccessful();
		} finally {
			mUserData.getDatabase().endTransaction();
		}
	}
	
	/**
	 * Note: This should only be used after the UserData DB has been written to so that the DB
	 * has the latest info (especially the latest Level Unlocked info!).
	 */
	private void postFeint(int pLevelNum, long pScore) {
		Score s = new Score(pScore);
		String leaderboardIdArray[] = null;
		Resources res = mContext.getResources();
		
		// The leaderboard is chosen by the character ID given to the constructor, not the
		// pCharacterId passed to levelCompleted.
		switch(mCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			leaderboardIdArray = res.getStringArray(R.array.ninja_level_leaderboards);
			break;
		case Constant.CHARACTER_ID_PIRATE:
			leaderboardIdArray = res.getStringArray(R.array.pirate_level_leaderboards);
			break;
		}
		
		// Levels are 1-based and the array is 0-based, so level 1 posts to index 0. A level beyond
		// the array length throws.
		Leaderboard l = new Leaderboard(leaderboardIdArray[pLevelNum-1]);
		s.submitTo(l, new Score.SubmitToCB() {
		    // Both callbacks are empty, so the outcome of a submission is ignored.
		    @Override
		    public void onSuccess(boolean newHighScore) {
		    }
		    @Override
		    public void onFailure(String exceptionMessage) {
		    }
		});		
	}
		
	public void incPlayed(int pCharacterId, int pLevel) {
		mUserData.incrementPlayed(pCharacterId, pLevel);
	}
}
