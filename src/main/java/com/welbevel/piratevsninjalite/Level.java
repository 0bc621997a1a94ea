/*
 * Builds, shows and tears down one playfield. generateLevel fills the obstacle-part and item lists
 * with positions inside fixed world bounds and sets the level's counters, which the getters read
 * back. drawLevel then attaches everything to the scene's top layer, and clearLevel destroys the
 * remaining physics bodies and detaches every entity. A destroyed obstacle reports through
 * onDestroyed, which queues it; a one-shot 0.2 s timer on the scene later destroys the queued
 * bodies and entities. The map and chest are created only on non-bonus levels, so spawnChest needs
 * a prior non-bonus generateLevel.
 */
package com.welbevel.piratevsninjalite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Level implements Part.IPartListener {
	private ArrayList<Part> mParts;
	private ArrayList<Item> mItems;
	/**
	 * Shared between onDestroyed, which adds parts, and the removal timer, which drains them;
	 * clearLevel empties it so the timer has nothing left to remove.
	 */
	private List<Part> mRemovalQueue;
	private PhysicsWorld mPhysicsWorld;
	private TiledTextureRegion mObstacleTextureRegion;
	private Scene mScene;
	private float mScaleFactor;
	private ItemList mItemList;
	/**
	 * Set to 4 on bonus levels and to twice the obstacle count otherwise.
	 */
	private int mWeaponCount;
	private int mOpponentHitPoints;
	/**
	 * Non-repeating timer; onDestroyed resets it, so all parts queued within 0.2 s of the latest
	 * destruction are removed in one pass.
	 */
	private TimerHandler mRemoveTimer;
	private Item mMap;
	private Item mChest;
	private int mItemCount;
	private int mGoldCount;
	private int mJewelCount;
	private int mBirdCount;
	private int mJollyRogerCount;
	private int mJollyRogerDestroyedCount;

	public Level(ItemList pItemList, TiledTextureRegion pObstacleTextureRegion, PhysicsWorld pPhysicsWorld, 
		Scene pScene, float pScale) 
	{
		mParts = new ArrayList<Part>();
		mItems = new ArrayList<Item>();
		mRemovalQueue = Collections.synchronizedList(new ArrayList<Part>());

		mPhysicsWorld = pPhysicsWorld;
		mObstacleTextureRegion = pObstacleTextureRegion;
		mScene = pScene;
		mScaleFactor = pScale;
		mItemList = pItemList;
		mWeaponCount = 0;
		mOpponentHitPoints = 0;

		// Destroys the bodies and entities of parts queued for removal
		mRemoveTimer = new TimerHandler(0.2f, false, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
        // Holding the lock across both the loop and clear() stops an onDestroyed call from adding
        // a part between them, which would be cleared without its body ever being destroyed.
        synchronized(mRemovalQueue) {
  				int numQueued = mRemovalQueue.size();
  				
  				for (int i=0; i<numQueued; i++) {
  					Part p = mRemovalQueue.get(i);
            mPhysicsWorld.destroyBody(p.getBody());
            // A null body marks the part as already destroyed, so clearLevel skips destroyBody for
            // it.
            p.setBody(null);
            mScene.getTopLayer().removeEntity(p);
  				}

          mRemovalQueue.clear();
        }
			}
		});

 		// The timer only counts down while registered on the scene, ticking with scene updates.
 		pScene.registerUpdateHandler(mRemoveTimer);
	}

	/**
	 * Destroys any body still attached to a part or item, detaches every entity from the top
	 * layer, then empties both lists so the next generateLevel starts from nothing.
	 */
	public void clearLevel() {
		int numParts = mParts.size();
		// Queued parts still hold their bodies and are handled by the loop below; emptying the
		// queue first keeps the timer from destroying the same bodies again.
		mRemovalQueue.clear();
		
		for (int i=0; i<numParts; i++) {
			Part p = mParts.get(i);

			if (p.getBody() != null) {
				mPhysicsWorld.destroyBody(p.getBody());
				p.setBody(null);
			}
			mScene.getTopLayer().removeEntity(p);
		}

		int numItems = mItems.size();
		for (int i=0; i<numItems; i++) {
			Item itm = mItems.get(i);
			if (itm.getBody() != null) {
				mPhysicsWorld.destroyBody(itm.getBody());
				itm.setBody(null);
			}
			mScene.getTopLayer().removeEntity(itm);
		}

		mParts.clear();
		mItems.clear();
	}	

	/**
	 * Adds every generated part and item to the top layer and activates the parts; the chest is
	 * added hidden and inactive until spawnChest reveals it.
	 */
	public void drawLevel() {
		int numParts = mParts.size();
		for (int i=0; i<numParts; i++) {
			Part o = mParts.get(i);
			mScene.getTopLayer().addEntity(o);
			o.setActive(true);
		}
		int numItems = mItems.size();
		for (int i=0; i<numItems; i++) {
			Item itm = mItems.get(i);
			if (itm.isChest()) {
				itm.setVisible(false);
				itm.setActive(false);
			}
			mScene.getTopLayer().addEntity(itm);
		}
	}

	/**
	 * Returns true when a box of the given size touches any existing part or item; pY is the box's
	 * bottom edge, so the rectangle starts pHeight above it, matching how generateLevel places
	 * entities at pY minus their height.
	 */
	private Boolean checkOverlap(final float pX, final float pY, float pWidth, float pHeight) {
    final Rectangle shape = new Rectangle(pX, pY - pHeight, pWidth, pHeight);
    Part check;
    Item i;

    int n = mParts.size();
    for (int idx=0; idx<n; idx++) {
      check = mParts.get(idx);
      if (shape.collidesWith(check)) {
      	return true;
      }
    }

    int ni = mItems.size();
    for (int idx=0; idx<ni; idx++) {
      i = mItems.get(idx);
      if (shape.collidesWith(i)) {
      	return true;
      }
    }

    return false;
	}

	public int getWeaponCount() {
		return mWeaponCount;
	}

	public int getItemCount() {
		return mItemCount;
	}

	public void spawnChest() {
		mChest.setVisible(true);
		mChest.setActive(true);
	}

	public int getOpponentHitPoints() {
		return mOpponentHitPoints;
	}

	public int getGoldCount() {
		return mGoldCount;
	}

	public int getJewelCount() {
		return mJewelCount;
	}

	public int getBirdCount() {
		return mBirdCount;
	}

	public int getJollyRogerCount() {
		return mJollyRogerCount;
	}

	/**
	 * Seeding Random with the level number makes obstacles and ordinary items land in the same
	 * places every time that level is generated; the map and chest use an unseeded Random, so
	 * their positions change on each call.
	 */
	public void generateLevel(int pLevel) {
		Random r = new Random(pLevel);
		// Make boundaries
		final float minX = 350 * mScaleFactor;
		final float maxX = PirateVsNinja.WORLD_WIDTH - 350 * mScaleFactor;
		// The playable band spans two camera heights above the world's bottom, inset by 50 scaled
		// units at the top and 10 at the bottom.
		final float minY = PirateVsNinja.WORLD_HEIGHT - PirateVsNinja.CAMERA_HEIGHT * 2 + 50 * mScaleFactor;
		final float maxY = PirateVsNinja.WORLD_HEIGHT - 10 * mScaleFactor;

		// Initialize some variables
		mOpponentHitPoints = 1;
		mWeaponCount = 0;
		mGoldCount = 0;
		mJewelCount = 0;
		mBirdCount = 0;
		mJollyRogerCount = 0;
		mJollyRogerDestroyedCount = 0;

		int numItems = 0;
		int maxItemId = mItemList.size();

		// Every tenth level is a bonus level, with no obstacles, map or chest, and one hit point.
		if (pLevel % 10 == 0) {
			mWeaponCount = 4;

			// If it's a multiple of 10, it's a bonus level. Let's fill it with items.
			float pX=minX;
			float pY=maxY;

			// Fills the band with a grid: rows run from maxY upward in steps of 72 scaled units,
			// and each row is packed left to right by item width until x passes maxX. Item ids are
			// drawn from the whole list, including entries 0 and 1.
			while (pY >= minY) {
				while (pX <= maxX) {
					final int itemId = r.nextInt(maxItemId);
					ItemList.ItemEntry itemEntry = mItemList.get(itemId);
					final Item itm = new Item(mScene, pX, pY - itemEntry.mTextureRegion.getHeight()*mScaleFactor, 
															mScaleFactor, itemEntry.mTextureRegion, mPhysicsWorld, itemEntry);

					switch(itm.getItemType()) {
						case Constant.ITEM_TYPE_GOLD:
							mGoldCount++;
							break;
						case Constant.ITEM_TYPE_JEWEL:
							mJewelCount++;
							break;
						case Constant.ITEM_TYPE_BIRD:
							mBirdCount++;
							break;
						default:
							break;
					}

					mItems.add(itm);

					pX += itemEntry.mTextureRegion.getWidth()*mScaleFactor;
					numItems++;
				}
				// Spawn items in rows
				pY -= 72*mScaleFactor;
				pX = minX;
			}
			mItemCount = numItems;
		}
		else {
			// Hit points are 1 + round(ln level); for example, level 1 gives 1 and level 5 gives 1
			// + round(1.609) = 3.
			mOpponentHitPoints += (int)Math.round(Math.log(pLevel));
      Random pseudoRandom = new Random();
			
			// Normal level, generation proportional to the level number.
			final int numObstacles = (int)Math.round(Math.log(pLevel)*1.5) + 2; // 3 tiles at level 2, grow logarithmically
			// At level 15, ln 15 ≈ 2.708, so there are round(4.06) + 2 = 6 obstacles, 12 weapons
			// and round(5.96) + 2 = 8 items.
			numItems = (int)Math.round((Math.log(pLevel))*2.2f) + 2; // 4 items at level 2, grow logarithmically
			mItemCount = numItems;
			mWeaponCount = numObstacles*2;

			// First, generate some obstacles to worry about.
			int i;

			for (i=0; i<numObstacles; i++) {
				float pX;
				float pY;

				// Rejection sampling: positions are redrawn until the obstacle's box touches
				// nothing already placed.
				do {
					pX = minX + r.nextFloat() * (maxX-minX);
					pY = minY + r.nextFloat() * (maxY-minY);
				} while (checkOverlap(pX, pY, mObstacleTextureRegion.getWidth() * mScaleFactor,
																mObstacleTextureRegion.getHeight() * mScaleFactor));

				// pY is the bottom edge, so subtracting the height gives the entity's top
				// coordinate.
				final Part obs = new Part(pX, pY - mObstacleTextureRegion.getHeight() * mScaleFactor, 0,
										mScaleFactor, mObstacleTextureRegion, mPhysicsWorld, this);

				mParts.add(obs);
			}

			mJollyRogerCount = numObstacles;


			// Now generate some items
			for (i=0; i<numItems; i++) {
				float pX;
				float pY;

				// Picks ids 2 to maxItemId - 1, leaving entries 0 and 1 for the map and chest; the
				// list needs more than two entries or nextInt throws.
				final int itemId = r.nextInt(maxItemId - 2) + 2;
				ItemList.ItemEntry itemEntry = mItemList.get(itemId);

				do {
					pX = minX + r.nextFloat() * (maxX-minX);
					pY = minY + r.nextFloat() * (maxY-minY);
				} while (checkOverlap(pX, pY, itemEntry.mTextureRegion.getWidth() * mScaleFactor,
																itemEntry.mTextureRegion.getHeight() * mScaleFactor));

				final Item itm = new Item(mScene, pX, pY - itemEntry.mTextureRegion.getHeight() * mScaleFactor, 
										mScaleFactor, itemEntry.mTextureRegion, mPhysicsWorld, itemEntry);

				switch(itm.getItemType()) {
					case Constant.ITEM_TYPE_GOLD:
						mGoldCount++;
						break;
					case Constant.ITEM_TYPE_JEWEL:
						mJewelCount++;
						break;
					case Constant.ITEM_TYPE_BIRD:
						mBirdCount++;
						break;
					default:
						break;
				}

				mItems.add(itm);
			}

			// Spawn a map item 
			ItemList.ItemEntry mapEntry = mItemList.get(0);
			float mapX = minX + pseudoRandom.nextFloat() * (maxX-minX);
			float mapY = minY + pseudoRandom.nextFloat() * (maxY-minY);

			while(checkOverlap(mapX, mapY, mapEntry.mTextureRegion.getWidth() * mScaleFactor,
																mapEntry.mTextureRegion.getHeight() * mScaleFactor)) 
			{
				mapX = minX + pseudoRandom.nextFloat() * (maxX-minX);
				mapY = minY + pseudoRandom.nextFloat() * (maxY-minY);
			} 

			mMap = new Item(mScene, mapX, mapY - mapEntry.mTextureRegion.getHeight() * mScaleFactor, 
										mScaleFactor, mapEntry.mTextureRegion, mPhysicsWorld, mapEntry);

			mMap.setMap(true);
			mItems.add(mMap);

			// Spawn a chest item 
			ItemList.ItemEntry chestEntry = mItemList.get(1);
			float chestX = minX + pseudoRandom.nextFloat() * (maxX-minX);
			float chestY = minY + pseudoRandom.nextFloat() * (maxY-minY);

			while(checkOverlap(chestX, chestY, chestEntry.mTextureRegion.getWidth() * mScaleFactor,
																chestEntry.mTextureRegion.getHeight() * mScaleFactor)) 
			{
				chestX = minX + pseudoRandom.nextFloat() * (maxX-minX);
				chestY = minY + pseudoRandom.nextFloat() * (maxY-minY);
			} 

			mChest = new Item(mScene, chestX, chestY - chestEntry.mTextureRegion.getHeight() * mScaleFactor, 
										mScaleFactor, chestEntry.mTextureRegion, mPhysicsWorld, chestEntry);

			// Flagging the chest makes drawLevel add it hidden and inactive.
			mChest.setChest(true);
			mItems.add(mChest);
		}
	}

	/**
	 * A Part receives this Level as its listener at construction and calls here when destroyed;
	 * the body is not destroyed now, only queued for the timer.
	 */
	public void onDestroyed(Part pPart) {
  	synchronized(mRemovalQueue) {
    	mRemovalQueue.add(pPart);
    }
    mJollyRogerDestroyedCount++;
    // Resetting restarts the 0.2 s countdown, so removal happens after the most recent
    // destruction.
    mRemoveTimer.reset();
	}

	public int getJollyRogerDestroyedCount() {
		return mJollyRogerDestroyedCount;
	}
}
