/*
 * Keeps a player's per-level progress in a local SQLite database, with one score table per
 * playable character (ninja and pirate) plus an achievements table. The nested helper builds the
 * schema on first use and migrates older databases one version step at a time. open() must run
 * before any query or update, because it is what fills mDatabase. Each public method maps a
 * character id to its table name and then runs one SQL statement against that table, row-addressed
 * by the unique level column.
 */
package com.welbevel.piratevsninjalite;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class UserData {
	// ===========================================================
	// Constants
	// ===========================================================
	
	private static final String TAG = "PVNDatabase";
	
	// Database creation constants
	
	private static final Integer DB_VERSION = 11;	
	private static final String DB_NAME = "pvn";
	
	/**
	 * Only the base columns are created here; the gold, jewel, bird, level_complete and jolly
	 * roger columns are added afterwards by the version steps, on a fresh install as well as on
	 * upgrade. Because level is unique, each level has at most one row.
	 */
	private static final String DB_CREATE = 
		"CREATE TABLE scores (_id integer primary key autoincrement, " +
		"level integer unique, " +
		"locked integer not null, " +
		"played integer not null, " +
		"high_score integer not null, " +
		"got_chest integer not null, " +
		"num_items integer not null, " +
		"max_items integer not null, " +
		"used_weapons integer not null, " +
		"max_weapons integer not null);";
	/**
	 * Same columns as the ninja table, so both tables can be filled from the same ContentValues
	 * and queried with the same SQL.
	 */
	private static final String DB_CREATE_PIRATE = 
		"CREATE TABLE scores_pirate (_id integer primary key autoincrement, " +
		"level integer unique, " +
		"locked integer not null, " +
		"played integer not null, " +
		"high_score integer not null, " +
		"got_chest integer not null, " +
		"num_items integer not null, " +
		"max_items integer not null, " +
		"used_weapons integer not null, " +
		"max_weapons integer not null);";
	/**
	 * Achievement ids are unique across both characters, since ninja and pirate entries share this
	 * table.
	 */
	private static final String DB_CREATE_ACHIEVEMENT = 
			"CREATE TABLE achievements (_id integer primary key autoincrement, " +
			"achievement_id string unique, " +
			"locked integer not null);";


	
	// ===========================================================
	// Fields
	// ===========================================================
	
	private final Context mContext;
	/**
	 * Created in the constructor; it opens nothing until open() asks it for a database.
	 */
	private DatabaseHelper mDatabaseHelper;
	/**
	 * Null until open() runs, so every query method depends on open() having been called first.
	 */
	private SQLiteDatabase mDatabase;
	
	// ===========================================================
	// Constructor
	// ===========================================================
	
	public UserData(Context pContext)
	{
		this.mContext = pContext;
		mDatabaseHelper = new DatabaseHelper(mContext);		
	}
	
	// ===========================================================
	// Getter & Setter
	// ===========================================================

	private String getTableName(int pCharacterId)
	{
		// Maps CHARACTER_ID_NINJA to "scores" and CHARACTER_ID_PIRATE to "scores_pirate"; any
		// other id gives null.
		switch(pCharacterId)
		{
			case Constant.CHARACTER_ID_NINJA:
				return "scores"; 
				
			case Constant.CHARACTER_ID_PIRATE:
				return "scores_pirate";

			default:
				return null;			
		}
	}
	
	/**
	 * Adds up max_gold over every level of the character except levels 10, 20, 30 and so on up to
	 * 100. The result stays -1 only when no cursor comes back.
	 */
	public int countMaxGold(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(max_gold) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{			
			// An aggregate query returns exactly one row, so the first row holds the sum.
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}

		return ret;		
	}
	
	/**
	 * Same filter and cursor handling as countMaxGold, summing num_gold instead, so the two
	 * results can be compared over the same set of levels.
	 */
	public int countNumGold(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(num_gold) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}
	
	/**
	 * Sums max_jewels over the same levels as countMaxGold.
	 */
	public int countMaxJewels(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);		
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(max_jewels) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}
	
	/**
	 * Sums num_jewels over the same levels as countMaxJewels.
	 */
	public int countNumJewels(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);	
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(num_jewels) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}
		
	/**
	 * Sums max_birds over the same levels as the other counters.
	 */
	public int countMaxBirds(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);	
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(max_birds) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}
	
	/**
	 * Sums num_birds over the same levels as countMaxBirds.
	 */
	public int countNumBirds(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);		
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(num_birds) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}
	
	/**
	 * Sums max_jollyrogers over the same levels as the other counters.
	 */
	public int countMaxJollyRogers(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);	
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(max_jollyrogers) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",			
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}
	
	/**
	 * Sums num_jollyrogers over the same levels as countMaxJollyRogers.
	 */
	public int countNumJollyRogers(int pCharacterId)
	{
		String tableName = getTableName(pCharacterId);		
		int ret = -1;
		
		Cursor c = mDatabase.rawQuery("SELECT sum(num_jollyrogers) FROM " + tableName + 
				" WHERE level != 10" + 
				" AND level != 20" + 
				" AND level != 30" + 
				" AND level != 40" + 
				" AND level != 50" + 
				" AND level != 60" + 
				" AND level != 70" + 
				" AND level != 80" + 
				" AND level != 90" + 
				" AND level != 100",	
				null);
		
		if (c != null)
		{
			c.moveToFirst();
			ret = c.getInt(0);
			c.close();
		}
		
		return ret;
	}

	/**
	 * True only when every level in the inclusive range from..to is marked complete. It counts the
	 * complete rows in the range and compares that count with the size of the range.
	 */
	public boolean getLevelsCompleted(int pCharacterId, int from, int to)
	{
		String tableName = getTableName(pCharacterId);		
		Cursor c = mDatabase.rawQuery("SELECT count(*) FROM " + tableName + " WHERE " + 
				"level_complete = 1 AND " + 
				"level >= " + from + " AND " + 
				"level <= " + to, null);
		
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		
		// With from 11 and to 20, ten complete rows are needed; nine gives false. This relies on
		// level being unique, so no level is counted twice.
		return count == ((to - from) + 1);
	}
	
	/**
	 * Counts every row flagged complete for the character, over all levels.
	 */
	public int countCompletedLevels(int pCharacterId)
	{
		Cursor c = mDatabase.rawQuery("SELECT count(*) FROM " + getTableName(pCharacterId) + " WHERE " + 
				"level_complete = 1", null);
		
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		
		return count;
	}
	
	/**
	 * Sets the flag to 1; nothing in this class sets it back to 0.
	 */
	public void setCompletedLevel(int pCharacterId, int pLevel)
	{
		String tableName = getTableName(pCharacterId);	
		mDatabase.execSQL("UPDATE " + tableName + " SET level_complete = 1" + 
				" WHERE level = " + pLevel);	
	}
	
	/**
	 * Marks the chest as taken for one level; countChests reads this flag.
	 */
	public void setGotChest(int pCharacterId, int pLevel)
	{
		String tableName = getTableName(pCharacterId);	
		mDatabase.execSQL("UPDATE " + tableName + " SET got_chest = 1" + 
				" WHERE level = " + pLevel);		
	}
	
	/**
	 * Counts the taken chests in the inclusive level range from..to.
	 */
	public int countChests(int pCharacterId, int from, int to)
	{
		Cursor c = mDatabase.rawQuery("SELECT count(*) FROM " + getTableName(pCharacterId) + " WHERE " + 
				"got_chest=1 AND " + 
				"level >= " + from + " AND " + 
				" level <= " + to, null);
				
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
				
		return count;
	}
	
	/**
	 * The increment happens inside SQL, so no read is needed first. A level with no row changes
	 * nothing.
	 */
	public void incrementPlayed(int pCharacterId, int pLevel)
	{		
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET played = played + 1" + " WHERE level = " + pLevel);
	}

	/**
	 * max_jollyrogers is always overwritten, while num_jollyrogers keeps the best result. With
	 * stored 4, a new 3 leaves 4 and a new 6 stores 6.
	 */
	public void updateJollyRogers(int pCharacterId, int pLevel, int numJollyRogers, int maxJollyRogers)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET max_jollyrogers=" +  maxJollyRogers + " WHERE level=" + pLevel);		
		mDatabase.execSQL("UPDATE " + table + " SET num_jollyrogers=" +  numJollyRogers + " WHERE level=" + pLevel + " AND num_jollyrogers <= " + numJollyRogers);
	}

	
	/**
	 * Same rule as updateJollyRogers: max_items is overwritten and num_items only ever rises.
	 */
	public void updateItems(int pCharacterId, int pLevel, int numItems, int maxItems)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET max_items=" +  maxItems + " WHERE level=" + pLevel);		
		mDatabase.execSQL("UPDATE " + table + " SET num_items=" +  numItems + " WHERE level=" + pLevel + " AND num_items <= " + numItems);
	}	
	
	public void updateWeapons(int pCharacterId, int pLevel, int numWeapons, int maxWeapons)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET max_weapons=" +  maxWeapons + " WHERE level=" + pLevel);
		// Unlike the other counters, used_weapons keeps the lowest value. With stored 5, a new 3
		// stores 3 and a new 7 leaves 5. A stored 0 means nothing was recorded yet, since a
		// finished level uses at least one weapon.
		mDatabase.execSQL("UPDATE " + table + " SET used_weapons=" + numWeapons + " WHERE level=" + pLevel + " AND (used_weapons >= " + numWeapons + " OR used_weapons = 0)");		
	}
	
	/**
	 * Same rule as updateJollyRogers, applied to the gold columns.
	 */
	public void updateGold(int pCharacterId, int pLevel, int numGold, int maxGold)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET max_gold=" +  maxGold + " WHERE level=" + pLevel);
		mDatabase.execSQL("UPDATE " + table + " SET num_gold=" + numGold  + " WHERE level=" + pLevel + " AND num_gold <= " + numGold);		
	}
	
	/**
	 * Same rule as updateJollyRogers, applied to the jewel columns.
	 */
	public void updateJewels(int pCharacterId, int pLevel, int numJewels, int maxJewels)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET max_jewels=" +  maxJewels + " WHERE level=" + pLevel);
		mDatabase.execSQL("UPDATE " + table + " SET num_jewels=" + numJewels  + " WHERE level=" + pLevel + " AND num_jewels <= " + numJewels);		
	}
	
	/**
	 * Same rule as updateJollyRogers, applied to the bird columns.
	 */
	public void updateBirds(int pCharacterId, int pLevel, int numBirds, int maxBirds)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET max_birds=" +  maxBirds + " WHERE level=" + pLevel);
		mDatabase.execSQL("UPDATE " + table + " SET num_birds=" + numBirds  + " WHERE level=" + pLevel + " AND num_birds <= " + numBirds);		
	}
	
	/**
	 * Keeps the highest score. A lower score leaves the row untouched, and an equal score rewrites
	 * the same value.
	 */
	public void updateScore(int pCharacterId, int pLevel, long pScore)
	{
		String table = getTableName(pCharacterId);	
		mDatabase.execSQL("UPDATE " + table + " SET high_score = " + pScore + " WHERE level = " + pLevel + " AND high_score <= " + pScore);						
	}
	
	/**
	 * Setting locked to 0 makes the level appear in getUnlockedLevels.
	 */
	public void unlockLevel(int pCharacterId, int pLevel)
	{
		String table = getTableName(pCharacterId);		
		mDatabase.execSQL("UPDATE " + table + " SET locked = 0" + " WHERE level = " + pLevel);				
	}	
	
	/**
	 * Returns null until open() has been called.
	 */
	public SQLiteDatabase getDatabase()
	{
		return mDatabase;
	}
	
	/**
	 * Returns null for an unknown character. Otherwise it returns an open cursor that the caller
	 * must close.
	 */
	public Cursor getUnlockedLevels(int pCharacterId)
	{
		String tableName;

		switch(pCharacterId)
		{
			case Constant.CHARACTER_ID_NINJA:
				tableName = "scores";
				break;
				
			case Constant.CHARACTER_ID_PIRATE:
				tableName = "scores_pirate";
				break;

			default:
				return null;
		}
		
		// Ordering by level gives callers the unlocked levels in play order.
		Cursor c = mDatabase.rawQuery("SELECT * FROM " + tableName + " WHERE locked = 0 ORDER BY level", null);
		
		if(c != null)
		{
			// The cursor is already on its first row when returned. With no unlocked rows it sits
			// past the end, so callers must check its count before reading.
			c.moveToFirst();
		}
		
		return c;
	}
	
	/**
	 * Returns a cursor over every level of table "scores" in level order. The caller must close
	 * it.
	 */
	public Cursor getLevels()
	{
		return mDatabase.query("scores", null, null, null, null, null, "level");
	}
	
	/**
	 * Returns null for an unknown character. Otherwise it returns an open cursor already moved to
	 * the level's row, which the caller must close; if the level has no row, the cursor is empty.
	 */
	public Cursor getScoresRow(int pCharacterId, int pLevel)
	{
		String tableName;
		
		switch(pCharacterId)
		{
			case Constant.CHARACTER_ID_NINJA:
				tableName = "scores";
				break;
				
			case Constant.CHARACTER_ID_PIRATE:
				tableName = "scores_pirate";
				break;
			
			default:
				return null;
		}
		
		Cursor c = mDatabase.rawQuery("SELECT * FROM " + tableName + " WHERE level = " + pLevel, null);
		
		if (c != null)
		{
			c.moveToFirst();
		}
		
		return c;
	}
	
	/**
	 * Has three outcomes: 0 for an unknown character, -1 when the level has no row, and otherwise
	 * the stored high_score.
	 */
	public long getHighScore(int pCharacterId, Integer pLevel) {
		long highScore = -1;
		String tableName;

		switch (pCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			tableName = "scores";
			break;

		case Constant.CHARACTER_ID_PIRATE:
			tableName = "scores_pirate";
			break;

		default:
			return 0;
		}

		// The level is passed as a bound argument here, where the other methods put it straight
		// into the SQL text.
		Cursor cScore = mDatabase.query(tableName, 
				new String[] {"high_score"}, 
				"level = ?", 
				new String[] { pLevel.toString() }, 
				null, 
				null, 
				null);

		if (cScore != null) 
		{
			if (cScore.moveToFirst()) {
				highScore = cScore.getLong(0);
			}

			cScore.close();
		}

		return highScore;
	}
	
	// ===========================================================
	// Methods
	// ===========================================================
		
	public void open() throws SQLException {
		// On first use the helper runs onCreate; when the stored version is below DB_VERSION it
		// runs onUpgrade, in both cases before returning the database.
		mDatabase = mDatabaseHelper.getWritableDatabase();
	}

	public void close() {
		// Closes the helper's database; mDatabase still holds the old reference until open() runs
		// again.
		mDatabaseHelper.close();
	}
	
	// ===========================================================
	// Inner and Anonymous Classes
	// ===========================================================

	private static class DatabaseHelper extends SQLiteOpenHelper {
				
		/**
		 * Needed only by version7, which reads the achievement id arrays from the app resources.
		 */
		private Context mContext;
		
		public DatabaseHelper(Context context) {
			// The stored database version is compared with DB_VERSION (11) to decide between
			// onCreate and onUpgrade.
			super(context, DB_NAME, null, DB_VERSION);
			mContext = context;
		}

		/**
		 * Builds the current schema on a fresh install by creating the base tables, seeding one
		 * row per level and then running every version step. A fresh install therefore ends up
		 * with the same columns as an upgraded one.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.v(TAG, "Creating Database");

			// The two tables are created before the transaction starts. The row inserts and
			// version steps below are committed or rolled back together.
			db.execSQL(DB_CREATE);
			db.execSQL(DB_CREATE_PIRATE);

			db.beginTransaction();
			try {
							
				// Gives levels 1 through MAX_LEVELS, and the same values go into both tables. With
				// MAX_LEVELS at 100, each table gets 100 rows and only level 1 is unlocked.
				for (int i = 0; i < Constant.MAX_LEVELS; i++) {
					ContentValues values = new ContentValues();
					values.put("level", i + 1);
	
					// Don't lock the first level
					values.put("locked", (i == 0 ? 0 : 1));
					
					values.put("played", 0);
					values.put("high_score", 0);
					values.put("got_chest", 0);				
					values.put("num_items", 0);
					values.put("max_items", 0);
					values.put("used_weapons", 0);
					values.put("max_weapons", 0);
	
					db.insert("scores", null, values);
					db.insert("scores_pirate", null, values);
				}

				// The version steps must run in this order, because each one adds to the schema
				// the queries above rely on.
				version7(db);				
				version8(db);		
				version9(db);
				version10(db);
				version11(db);
				
				// Without this call endTransaction rolls back every insert. An exception skips it,
				// and the finally block still ends the transaction.
				db.setTransactionSuccessful();
				
			} finally {
				db.endTransaction();	
			}
		}
		
		/**
		 * Creates the achievements table and inserts every ninja id, then every pirate id, all
		 * locked.
		 */
		private void version7(SQLiteDatabase db)
		{
			db.execSQL(DB_CREATE_ACHIEVEMENT);
			
			Resources res = mContext.getResources();
			
			String[] ninja_achievements = res.getStringArray(R.array.ninja_achievements); 	
			String[] pirate_achievements = res.getStringArray(R.array.pirate_achievements); 
			
			for(int i = 0; i < ninja_achievements.length; ++i)
			{
				ContentValues values = new ContentValues();
				
				values.put("achievement_id", ninja_achievements[i]);			
				values.put("locked", 1);			

				// Because achievement_id is unique, an id that appears twice makes insert return
				// -1 for the second copy instead of throwing.
				db.insert("achievements", null, values);				
			}
			
			for(int i = 0; i < pirate_achievements.length; ++i)
			{
				ContentValues values = new ContentValues();
				
				values.put("achievement_id", pirate_achievements[i]);			
				values.put("locked", 1);			

				db.insert("achievements", null, values);				
			}
		}
		
		/**
		 * Adds num and max columns for gold, jewels and birds to both score tables. The default of
		 * 0 fills them in on rows that already exist.
		 */
		private void version8(SQLiteDatabase db)
		{
			db.execSQL("ALTER TABLE scores ADD COLUMN num_gold integer not null default 0");
			db.execSQL("ALTER TABLE scores ADD COLUMN max_gold integer not null default 0");					
			
			db.execSQL("ALTER TABLE scores_pirate ADD COLUMN num_gold integer not null default 0");
			db.execSQL("ALTER TABLE scores_pirate ADD COLUMN max_gold integer not null default 0");			
			
			db.execSQL("ALTER TABLE scores ADD COLUMN num_jewels integer not null default 0");
			db.execSQL("ALTER TABLE scores ADD COLUMN max_jewels integer not null default 0");					
			
			db.execSQL("ALTER TABLE scores_pirate ADD COLUMN num_jewels integer not null default 0");
			db.execSQL("ALTER TABLE scores_pirate ADD COLUMN max_jewels integer not null default 0");
			
			db.execSQL("ALTER TABLE scores ADD COLUMN num_birds integer not null default 0");
			db.execSQL("ALTER TABLE scores ADD COLUMN max_birds integer not null default 0");					
			
			db.execSQL("ALTER TABLE scores_pirate ADD COLUMN num_birds integer not null default 0");
			db.execSQL("ALTER TABLE scores_pirate ADD COLUMN max_birds integer not null default 0");
		
		}
		
		/**
		 * Resets the play count of every level for both characters to 0.
		 */
		private void version9(SQLiteDatabase db)
		{
			db.execSQL("UPDATE scores SET played = 0");		
			db.execSQL("UPDATE scores_pirate SET played = 0");
		}
		
		/**
		 * Adds the completion flag that the level-completion queries read. Existing rows start at
		 * 0, meaning not complete.
		 */
		private void version10(SQLiteDatabase db)
		{
    		db.execSQL("ALTER TABLE scores ADD COLUMN level_complete integer not null default 0");
    		db.execSQL("ALTER TABLE scores_pirate ADD COLUMN level_complete integer not null default 0");
		}
		
	    /**
	     * Adds the jolly roger num and max columns to both tables, with existing rows starting at
	     * 0.
	     */
	    private void version11(SQLiteDatabase db)
	    {            
            db.execSQL("ALTER TABLE scores ADD COLUMN num_jollyrogers integer not null default 0");
            db.execSQL("ALTER TABLE scores ADD COLUMN max_jollyrogers integer not null default 0");                    
            
            db.execSQL("ALTER TABLE scores_pirate ADD COLUMN num_jollyrogers integer not null default 0");
            db.execSQL("ALTER TABLE scores_pirate ADD COLUMN max_jollyrogers integer not null default 0");		
	    }
		
		/**
		 * Each step runs when the old version is below its number, so the steps stack up. From
		 * version 8, for example, version9, version10 and version11 run in that order.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.v(TAG, "Database Upgrade from version " + oldVersion + " to " + newVersion);
			
			// Databases older than 6 have only the ninja table. This creates and seeds the pirate
			// table the same way onCreate does, before the later steps add their columns to it.
			if (oldVersion < 6) {
				db.execSQL(DB_CREATE_PIRATE);

				db.beginTransaction();
				try {
					for (int i = 0; i < Constant.MAX_LEVELS; i++) {
						ContentValues values = new ContentValues();

						values.put("level", i + 1);

						// Don't lock the first level
						values.put("locked", (i == 0 ? 0 : 1));

						values.put("played", 0);
						values.put("high_score", 0);
						values.put("got_chest", 0);				
						values.put("num_items", 0);
						values.put("max_items", 0);
						values.put("used_weapons", 0);
						values.put("max_weapons", 0);

						db.insert("scores_pirate", null, values);
					}

					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();					
				}
			}
			
			// A database below 6 also falls through every check from here on, so it receives all
			// later steps.
			if(oldVersion < 7)
			{
				version7(db);		
			}	
			
			if(oldVersion < 8)
			{
				version8(db);	
			}
			
			if(oldVersion < 9)
			{
				version9(db);				
			}
			
	        if(oldVersion < 10) 
	        {
	                version10(db);                       
	        }
	        
	        if(oldVersion < 11) 
	        {
	                version11(db);                       
	        }
		}
	}
}
