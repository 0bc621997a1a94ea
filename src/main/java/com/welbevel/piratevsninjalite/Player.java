package com.welbevel.piratevsninjalite;

import java.util.ArrayList;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

import com.welbevel.piratevsninjalite.WeaponList.WeaponEntry;

/**
 * A class to define the data about a player.
 *
 */
public class Player extends Sprite 
{
	/** The number of times a level has been played/retried. */
	private int mRetry;
	
	/** The master list of weapons for players to give out. */
	private WeaponList mWeaponList;
	
	/** Weapons allocated for a given level. */
	private ArrayList<WeaponEntry> mWeapons = new ArrayList<WeaponEntry>();
	
	/** The current score. */
	private long mScore;
	
	/** If the treasure was gotten. */
	private boolean mGotTreasure;
	
	/** Number of items collected. */
	private int mItemsCollected;
	
	/** The gold count. */
	private int mGoldCount;
	
	/** The jewel count. */
	private int mJewelCount;
	
	/** The bird count. */
	private int mBirdCount;
	
	/** The number of weapons remaining. */
	private int mWeaponsRemaining;
	
	/** The multiplier. */
	private int mMultiplier;
	
	/**
	 * Instantiates a new player.
	 *
	 * @param pX the x position of the player
	 * @param pY y position of the player
	 * @param pWidth the width of the player
	 * @param pHeight the height of the player
	 * @param pTextureRegion the texture region
	 * @param pWeaponList the weapon list
	 */
	public Player(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, WeaponList pWeaponList) 
	{
		// Every counter starts at zero and the multiplier at 1, the same values reset() restores.
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		mWeaponList = pWeaponList;
		mScore = 0;
		mGotTreasure = false;
		mItemsCollected = 0;
		mGoldCount = 0;
		mJewelCount = 0;
		mBirdCount = 0;
		mWeaponsRemaining = 0;
		// With a multiplier of 1, addScore adds the raw amount.
		mMultiplier = 1;
	}
	
	/* (non-Javadoc)
	 * @see org.anddev.andengine.entity.sprite.Sprite#reset()
	 */
	@Override
	public void reset()
	{
		// The weapon list source is kept, so generateWeapons can refill mWeapons after a reset.
		mScore = 0;
		mItemsCollected = 0;
		mGotTreasure = false;
		mWeaponsRemaining = 0;
		mMultiplier = 1;
		mGoldCount = 0;
		mJewelCount = 0;
		mBirdCount = 0;
		
		mWeapons.clear();
	}
	
	/**
	 * Adds the gold to the gold count.
	 */
	public void addGold()
	{
		mGoldCount++;
	}
	
	/**
	 * Gets the current gold count.
	 * @return the gold count
	 */
	public int getGoldCount()
	{
		return mGoldCount;
	}
	
	/**
	 * Adds the jewel to the jewel count.
	 */
	public void addJewel()
	{
		mJewelCount++;
	}
	
	/**
	 * Gets the current jewel count.
	 * @return the jewel count
	 */
	public int getJewelCount()
	{
		return mJewelCount;
	}
	
	/**
	 * Adds the bird to the bird count.
	 */
	public void addBird()
	{
		mBirdCount++;
	}
	
	/**
	 * Gets the bird count.
	 * @return the bird count
	 */
	public int getBirdCount()
	{
		return mBirdCount;
	}
	
	/**
	 * Adds items that were collected on the level.
	 * @param pNum the number of new items collected
	 */
	public void addItemsCollected(int pNum) {
		mItemsCollected += pNum;
	}
	
	/**
	 * Gets the number of items collected on the level.
	 * @return the number of items collected.
	 */
	public int getItemsCollected() {
		return mItemsCollected;
	}
	
	/** 
	 * Marks the treasure as gotten.
	 */
	public void setGotTreasure() {
		mGotTreasure = true;
	}
	
	/**
	 * Checks if you have the treasure.
	 * @return true, if you have the treasure
	 */
	public boolean getGotTreasure() {
		return mGotTreasure;
	}
	
	/**
	 * Randomly generates a starting weapon list for a level.
	 *
	 * @param pNumWeapons the number of weapons to generate
	 */
	public void generateWeapons(int pNumWeapons) {
		// The previous allocation is discarded. A count of zero or less leaves the list empty and
		// stores that count as the remaining number.
		mWeapons.clear();
		for (int i = 0; i < pNumWeapons; ++i) {
			// Each entry is drawn separately from the master list.
			WeaponEntry w = mWeaponList.random();
			mWeapons.add(w);
		}
		
		mWeaponsRemaining = pNumWeapons;
	}
	
	/**
	 * Gets the next weapon from the weapon list.
	 * @return the next weapon, or null if out of weapons
	 */
	public WeaponEntry getNextWeapon() {
		--mWeaponsRemaining;
		if (mWeapons.isEmpty()) {
			return null;
		}
		
		// Weapons are handed out in the order they were generated, first in, first out.
		WeaponEntry w = mWeapons.get(0);
		mWeapons.remove(0);
		return w;		
	}
	
	/**
	 * Gets number of weapons remaining.
	 * @return the number of weapons remaining
	 */
	public int getWeaponsRemaining() {
		return mWeaponsRemaining;
	}
	
	/**
	 * Gets the current score multiplier.
	 * @return the current multiplier
	 */
	public int getMultiplier() {
		return mMultiplier;
	}
	
	/**
	 * Sets the current score multiplier.
	 * @param pMultiplier the new multiplier
	 */
	public void setMultiplier(int pMultiplier) {
		mMultiplier = pMultiplier;
	}
	
	/**
	 * Adds to the current score.
	 *
	 * @param pScore the amount to add to the score
	 * @return the current total score
	 */
	public long addScore(long pScore) {
		// The multiplier in force at the moment of the call applies only to this amount. With a
		// multiplier of 3, addScore(150) adds 450. It is widened to long before multiplying.
		mScore += mMultiplier * pScore;
		
		return mScore;
	}
	
	/**
	 * Gets the overall current score.
	 * @return the current score
	 */
	public long getScore() {
		return mScore;
	}

}
