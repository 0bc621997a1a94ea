/*
 * Holds the fixed values the game shares: levels per character, the ids that tell Ninja from
 * Pirate, item type codes and overall leaderboard ids.
 */
package com.welbevel.piratevsninjalite;

/**
 * Constants shared across the game.
 *
 */
public class Constant {
    public static final String MARKET_LINK =
        "market://details?id=com.welbevel.piratevsninja";
    
    // Number of levels per character
    public static final int MAX_LEVELS = 100;
    
	/**
	 * These ids choose between the ninja and pirate string arrays in AchievementUpdater and
	 * HighScore.
	 */
	public static final int CHARACTER_ID_NINJA = 0;
	public static final int CHARACTER_ID_PIRATE = 1;

	public static final int ITEM_TYPE_MAP = 0;
	public static final int ITEM_TYPE_CHEST = 1;
	public static final int ITEM_TYPE_GOLD = 2;
	public static final int ITEM_TYPE_JEWEL = 3;
	public static final int ITEM_TYPE_BIRD = 4;
    
	public static final String NINJA_LEADERBOARD_OVERALL = "587174";
	public static final String PIRATE_LEADERBOARD_OVERALL = "587194";
}
