/*
 * Drives the game's menu and summary screens under Robolectric, checking what their list rows,
 * texts and icons show and which activity and extras each click starts. Each test starts from a
 * freshly opened UserData with nobody signed in, fills it through its update and unlock calls,
 * then builds the activity so it reads that state. The stubbed game service answers on the main
 * looper, so tests call idle() before reading anything such an answer fills in.
 */
package com.welbevel.piratevsninjalite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.resource.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	private UserData mData;

	@Before
	public void openData() {
		// The stubbed service keeps its signed-in user in a static field for the whole process, so
		// a user set by one test would otherwise carry into the next.
		OpenFeint.setCurrentUserForTesting(null);
		mData = new UserData(mContext);
		mData.open();
	}

	private static void idle() {
		// Runs every task queued on the main looper, which is where the stubbed service posts each
		// answer.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ListView pList, int pPosition) {
		// Asks the adapter for a fresh view with no view to recycle, so the row reflects the
		// adapter's data at this moment.
		return pList.getAdapter().getView(pPosition, null, pList);
	}

	private static String text(View pRow, int pId) {
		return ((TextView) pRow.findViewById(pId)).getText().toString();
	}

	private static int imageRes(View pRow, int pId) {
		// Robolectric's drawable shadow records the resource id the drawable was loaded from, so
		// it can be compared with R.drawable constants.
		return shadowOf(((ImageView) pRow.findViewById(pId)).getDrawable()).getCreatedFromResId();
	}

	private static Intent click(Activity pActivity, ListView pList, int pPosition) {
		shadowOf(pList).performItemClick(pPosition);
		// Null when the click started nothing, as with a locked level.
		return shadowOf(pActivity).getNextStartedActivity();
	}

	@Test
	public void newGameMenuListsNinjaLevels() {
		// Level 1 of the first character: 3 of 4 items shows as 75%, and 1 of 3 weapons shows as
		// 33%.
		mData.updateItems(0, 1, 3, 4);
		mData.updateWeapons(0, 1, 1, 3);
		NewGameMenu menu = Robolectric.buildActivity(NewGameMenu.class).setup().get();
		ListView list = menu.getListView();
		assertEquals(100, list.getAdapter().getCount());

		View first = row(list, 0);
		assertEquals("1", text(first, R.id.levelNumber));
		assertEquals(R.drawable.icon, imageRes(first, R.id.levelLockedIcon));
		assertEquals("Items Collected: 3/4(75%)", text(first, R.id.levelPercent));
		assertEquals("Used Weapons: 1/3(33%)", text(first, R.id.weaponPercent));
		assertEquals(View.INVISIBLE, first.findViewById(R.id.levelChestIcon).getVisibility());
		View second = row(list, 1);
		// Level 2 was never unlocked, so its row shows the lock icon and leaves both percentages
		// blank.
		assertEquals(R.drawable.icon_lock, imageRes(second, R.id.levelLockedIcon));
		assertEquals("", text(second, R.id.levelPercent));
		assertEquals("", text(second, R.id.weaponPercent));

		Intent game = click(menu, list, 0);
		assertEquals(PirateVsNinja.class.getName(), game.getComponent().getClassName());
		assertEquals(1, game.getIntExtra("Level", -1));
		// Clicking a locked row starts nothing and explains why with a toast instead.
		assertNull(click(menu, list, 1));
		assertEquals("Level 2 is locked.", ShadowToast.getTextOfLatestToast());
	}

	private void completeLevelOne(boolean pGotChest) {
		// Both characters get 2 of 3 coins on level 1, but only character 0 gets the chest, and
		// only when asked for.
		mData.updateGold(0, 1, 2, 3);
		mData.updateGold(1, 1, 2, 3);
		if (pGotChest) mData.setGotChest(0, 1);
		for (int character = 0; character < 2; character++) {
			mData.setCompletedLevel(character, 1);
			// Unlocking levels 2 to 10 makes the list 10 rows long for either character.
			for (int level = 2; level <= 10; level++) mData.unlockLevel(character, level);
		}
	}

	@Test
	public void levelListShowsEachCharactersWords() {
		completeLevelOne(true);
		Intent intent = new Intent().putExtra("characterId", 0);
		LevelListActivity ninja = Robolectric.buildActivity(LevelListActivity.class, intent).setup().get();
		ListView list = ninja.getListView();
		assertEquals(10, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Coins Stolen: 2 of 3", text(first, R.id.levelGoldCollected));
		assertEquals(R.drawable.ninja_icon, imageRes(first, R.id.levelLockedIcon));
		assertEquals(View.VISIBLE, first.findViewById(R.id.levelChestIcon).getVisibility());
		View second = row(list, 1);
		// Level 2 is unlocked but has no saved stats yet, so it asks to be played and shows no
		// chest.
		assertEquals("Play level to update stats.", text(second, R.id.levelGoldCollected));
		assertEquals(View.INVISIBLE, second.findViewById(R.id.levelChestIcon).getVisibility());
		assertEquals("Bonus Level", text(row(list, 9), R.id.levelGoldCollected));

		Intent summary = click(ninja, list, 1);
		assertEquals(LevelSummaryActivity.class.getName(), summary.getComponent().getClassName());
		assertEquals(2, summary.getIntExtra("Level", -1));
		assertEquals(0, summary.getIntExtra("characterId", -1));
		// The leaderboard id comes from the character's array at index level minus 1: level 2
		// takes entry 1.
		assertEquals(mContext.getResources().getStringArray(R.array.ninja_level_leaderboards)[1], summary.getStringExtra("leaderboardId"));

		intent = new Intent().putExtra("characterId", 1);
		LevelListActivity pirate = Robolectric.buildActivity(LevelListActivity.class, intent).setup().get();
		// The pirate shares the coin counts but words them as saved, and shows no chest since only
		// the ninja got one.
		assertEquals("Coins Saved: 2 of 3", text(row(pirate.getListView(), 0), R.id.levelGoldCollected));
		assertEquals(View.INVISIBLE, row(pirate.getListView(), 0).findViewById(R.id.levelChestIcon).getVisibility());
	}

	private LevelSummaryActivity summary(int pLevel, int pCharacterId, String pLeaderboardId) {
		Intent intent = new Intent().putExtra("Level", pLevel).putExtra("characterId", pCharacterId).putExtra("leaderboardId", pLeaderboardId);
		LevelSummaryActivity summary = Robolectric.buildActivity(LevelSummaryActivity.class, intent).setup().get();
		// Drains the leaderboard answers the screen asked for while it was being set up.
		idle();
		return summary;
	}

	@Test
	public void levelSummaryShowsPlayersEntryAndPlays() {
		LevelSummaryActivity nobody = summary(4, 0, "620004");
		assertEquals("Level 4", ((TextView) nobody.findViewById(R.id.summaryTitle)).getText().toString());
		// Nobody is signed in and nothing was submitted, so there is no top score to show.
		assertEquals("", ((TextView) nobody.findViewById(R.id.myTopScore)).getText().toString());

		OpenFeint.setCurrentUserForTesting(new User("Blackbeard"));
		// Score.submitTo keeps the score on the board at once and only defers the callback, so the
		// summary built next already finds 1234 as the sole entry, ranked #1.
		new Score(1234).submitTo(new Leaderboard("620004"), new Score.SubmitToCB() {
			@Override
			public void onSuccess(boolean pNewHighScore) {
			}
		});
		LevelSummaryActivity summary = summary(4, 1, "620004");
		View root = summary.findViewById(android.R.id.content);
		assertEquals(R.drawable.pirate_icon, imageRes(root, R.id.characterIcon));
		assertEquals("Blackbeard", text(root, R.id.myName));
		assertEquals("#1", text(root, R.id.myRank));
		assertEquals("1234", text(root, R.id.myTopScore));

		summary.findViewById(R.id.playButton).performClick();
		Intent game = shadowOf(summary).getNextStartedActivity();
		assertEquals(PirateVsNinja.class.getName(), game.getComponent().getClassName());
		assertEquals(4, game.getIntExtra("Level", -1));
		assertEquals(1, game.getIntExtra("characterId", -1));
	}

	@Test
	public void achievementExplorerListsWhatTheServiceKnows() {
		AchievementExplorer explorer = Robolectric.buildActivity(AchievementExplorer.class).setup().get();
		// With nobody signed in the header says so, and the list holds only a placeholder string
		// until a load finishes.
		assertEquals("Not logged in. Login in the Feint Dashboard.", ((TextView) explorer.findViewById(R.id.achievementText)).getText().toString());
		ListView list = explorer.getListView();
		assertEquals("No Achievements.", list.getAdapter().getItem(0));
		explorer.onResume();
		// onResume replaces the list with a loading placeholder until the stubbed list answer
		// arrives on the looper.
		assertEquals("Loading...", list.getAdapter().getItem(0));
		idle();
		// Nothing has been unlocked yet, so the answer is empty and the placeholder returns.
		assertEquals("No Achievements.", list.getAdapter().getItem(0));

		// The stub remembers this unlock for the process and lists it with the id as its title.
		new Achievement("710003").unlock(new Achievement.UnlockCB() {
			@Override
			public void onSuccess(boolean pNewUnlock) {
			}
		});
		User user = new User("Jack");
		user.gamerScore = 40;
		OpenFeint.setCurrentUserForTesting(user);
		explorer = Robolectric.buildActivity(AchievementExplorer.class).setup().get();
		assertEquals("Jack", ((TextView) explorer.findViewById(R.id.myAchievementName)).getText().toString());
		assertEquals("40", ((TextView) explorer.findViewById(R.id.myAchievementFeintPoints)).getText().toString());
		idle();
		list = explorer.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View achievement = row(list, 0);
		assertEquals("710003", text(achievement, R.id.achievementName));
		assertEquals(View.INVISIBLE, achievement.findViewById(R.id.achievementLockIcon).getVisibility());
		// A resume resets the list while an icon is on its way.
		explorer.onResume();
		while (!(list.getAdapter().getItem(0) instanceof Achievement)) shadowOf(Looper.getMainLooper()).runOneTask();
		// Building the row once the list is loaded leaves its icon answer queued when the next
		// resume resets the list.
		row(list, 0);
		explorer.onResume();
		list.layout(0, 0, 480, 800);
		idle();
		row(list, 0);
		idle();
		// After the reset the icon answer still reaches a row: the stub's 32 by 32 bitmap ends up
		// shown as a BitmapDrawable.
		assertTrue(((ImageView) row(list, 0).findViewById(R.id.achievementIcon)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void trialOverAndGameOverButtons() {
		TrialOver trial = Robolectric.buildActivity(TrialOver.class).setup().get();
		// Back is consumed by the trial screen and does not close it.
		assertTrue(trial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(trial.isFinishing());
		trial.findViewById(R.id.trialOverBuyButton).performClick();
		Intent store = shadowOf(trial).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Constant.MARKET_LINK, store.getDataString());
		// The buy button opens the market link as a view intent and then closes the screen.
		assertTrue(trial.isFinishing());

		trial = Robolectric.buildActivity(TrialOver.class).setup().get();
		trial.findViewById(R.id.trialOverQuitButton).performClick();
		assertTrue(trial.isFinishing());
		// Quit closes the screen without opening anything.
		assertNull(shadowOf(trial).getNextStartedActivity());

		GameOver end = Robolectric.buildActivity(GameOver.class).setup().get();
		end.findViewById(R.id.endScreenMenuButton).performClick();
		assertTrue(end.isFinishing());
	}
}
