/*
 * Robolectric tests of saved progress. HighScore.levelCompleted must keep the best run in the
 * database, unlock the next level for that character only, and post to that character's level
 * leaderboard. AchievementUpdater must tell its listener of each unlock exactly once. A database
 * upgraded from version 5 must end with the same tables, columns, row counts and locked counts as
 * a fresh one.
 */
package com.welbevel.piratevsninjalite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	private final Context mContext = RuntimeEnvironment.getApplication();

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int column(Cursor pCursor, String pName) {
		return pCursor.getInt(pCursor.getColumnIndex(pName));
	}

	@Test
	public void finishingALevelKeepsTheBestAndPostsTheScore() {
		HighScore highScore = new HighScore(mContext, Constant.CHARACTER_ID_PIRATE);
		// Three runs of pirate level 3; the stored row keeps the 5000 run's counts and chest, even
		// though the later runs score lower and pass false.
		highScore.levelCompleted(1, 3, 0, 5000, true, 3, 4, 5, 8, 2, 3, 1, 2, 1, 1, 2, 4);
		highScore.levelCompleted(1, 3, 1, 4000, false, 1, 4, 4, 8, 1, 3, 2, 2, 0, 1, 1, 4);
		highScore.levelCompleted(1, 3, 1, 4500, false, 2, 4, 6, 8, 1, 3, 0, 2, 0, 1, 3, 4);

		UserData data = new UserData(mContext);
		data.open();
		Cursor row = data.getScoresRow(1, 3);
		assertEquals(5000, row.getLong(row.getColumnIndex("high_score")));
		assertEquals(3, column(row, "num_items"));
		assertEquals(4, column(row, "used_weapons"));
		assertEquals(2, column(row, "num_gold"));
		assertEquals(2, column(row, "num_jewels"));
		assertEquals(1, column(row, "num_birds"));
		assertEquals(3, column(row, "num_jollyrogers"));
		assertEquals(4, column(row, "max_jollyrogers"));
		assertEquals(1, column(row, "level_complete"));
		assertEquals(1, column(row, "got_chest"));
		row.close();
		// Completing level 3 unlocks pirate level 4 only.
		row = data.getScoresRow(1, 4);
		assertEquals(0, column(row, "locked"));
		row.close();
		row = data.getScoresRow(0, 4);
		assertEquals("the ninja's levels are apart", 1, column(row, "locked"));
		row.close();

		// Each finish went to the pirate's leaderboard for level 3, whose best is 5000.
		final List<Score> board = new ArrayList<Score>();
		// Index 2 is level 3's board.
		String id = mContext.getResources().getStringArray(R.array.pirate_level_leaderboards)[2];
		new Leaderboard(id).getScores(new Leaderboard.GetScoresCB() {
			@Override
			public void onSuccess(List<Score> pScores) {
				board.addAll(pScores);
			}
		});
		idle();
		// Three postings leave one entry, ranked first with the best score.
		assertEquals(1, board.size());
		assertEquals(5000, board.get(0).score);
		assertEquals(1, board.get(0).rank);
	}

	@Test
	public void achievementsUnlockOnceEach() {
		UserData data = new UserData(mContext);
		data.open();
		AchievementUpdater updater = new AchievementUpdater(mContext, data);
		final List<String> heard = new ArrayList<String>();
		updater.setAchievementListener(new AchievementUpdater.IAchievementListener() {
			public void onUnlocked(Achievement pAchievement) {
				heard.add(pAchievement.resourceID);
			}
		});
		// The test reads the order as hero at 0, junior thief at 1, perseverance at 2 and junior
		// at 3.
		String[] ids = mContext.getResources().getStringArray(R.array.ninja_achievements);

		// Hero: the first play passes; a second play does not count.
		data.incrementPlayed(0, 1);
		// With a played count of 1, hero unlocks; after the second increment the count is 2 and
		// nothing new is heard.
		updater.onLevelFinished(0, 1, 0, true);
		data.incrementPlayed(0, 1);
		updater.onLevelFinished(0, 1, 0, true);
		idle();
		assertEquals(List.of(ids[0]), heard);

		// Perseverance after three retries, heard once however often.
		updater.onLevelFinished(0, 1, 2, true);
		updater.onLevelFinished(0, 1, 3, true);
		updater.onLevelFinished(0, 1, 4, true);
		idle();
		assertEquals(List.of(ids[0], ids[2]), heard);

		// Junior at 25 completed levels and junior thief at 23 chests in levels 1 to 25.
		for (int level = 1; level <= 25; level++) {
			data.setCompletedLevel(0, level);
			if (level <= 22) data.setGotChest(0, level);
		}
		updater.onLevelUpdated(0, 25, true);
		idle();
		assertEquals(List.of(ids[0], ids[2], ids[3]), heard);
		data.setGotChest(0, 23);
		updater.onLevelUpdated(0, 25, true);
		updater.onLevelUpdated(0, 25, true);
		idle();
		assertEquals(List.of(ids[0], ids[2], ids[3], ids[1]), heard);
	}

	private static List<String> columns(SQLiteDatabase pDb, String pTable) {
		List<String> names = new ArrayList<String>();
		Cursor c = pDb.rawQuery("PRAGMA table_info(" + pTable + ")", null);
		while (c.moveToNext()) names.add(c.getString(1));
		c.close();
		return names;
	}

	private static String shape(SQLiteDatabase pDb) {
		StringBuilder s = new StringBuilder();
		for (String table : new String[] { "scores", "scores_pirate", "achievements" }) {
			s.append(table).append(columns(pDb, table));
		}
		for (String table : new String[] { "scores", "scores_pirate" }) {
			// sum(locked = 0) counts unlocked rows, since SQLite gives 1 or 0 for a comparison.
			Cursor c = pDb.rawQuery("SELECT count(*), sum(locked = 0), min(level), max(level) FROM " + table, null);
			c.moveToFirst();
			s.append(' ').append(c.getInt(0)).append(' ').append(c.getInt(1)).append(' ').append(c.getInt(2)).append('-').append(c.getInt(3));
			c.close();
		}
		Cursor c = pDb.rawQuery("SELECT count(*) FROM achievements WHERE locked = 1", null);
		c.moveToFirst();
		s.append(" achievements ").append(c.getInt(0));
		c.close();
		return s.toString();
	}

	@Test
	public void freshAndUpgradedDatabasesMatch() {
		UserData fresh = new UserData(mContext);
		fresh.open();
		String freshShape = shape(fresh.getDatabase());
		fresh.close();
		// Both score tables hold levels 1 to 100 with one unlocked, and 20 achievements are
		// locked.
		assertTrue(freshShape, freshShape.endsWith(" 100 1 1-100 100 1 1-100 achievements 20"));
		// Removed so the hand-built version 5 file takes its place under the same name.
		assertTrue(mContext.deleteDatabase("pvn"));

		// Version 5 had only the first table.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath("pvn"), null);
		old.execSQL("CREATE TABLE scores (_id integer primary key autoincrement, level integer unique, locked integer not null, "
			+ "played integer not null, high_score integer not null, got_chest integer not null, num_items integer not null, "
			+ "max_items integer not null, used_weapons integer not null, max_weapons integer not null);");
		for (int level = 1; level <= 100; level++) {
			ContentValues values = new ContentValues();
			values.put("level", level);
			// Only level 1 starts unlocked, as in the fresh database.
			values.put("locked", level == 1 ? 0 : 1);
			for (String name : new String[] { "played", "high_score", "got_chest", "num_items", "max_items", "used_weapons", "max_weapons" }) {
				values.put(name, 0);
			}
			old.insert("scores", null, values);
		}
		// Marks the file as version 5 before UserData opens it.
		old.setVersion(5);
		old.close();

		UserData upgraded = new UserData(mContext);
		upgraded.open();
		// The strings hold each table's column names in order plus the counts, so both must match
		// exactly.
		assertEquals(freshShape, shape(upgraded.getDatabase()));
		upgraded.close();
	}
}
