/*
 * Places a collectable item in the scene as a static sensor body sized from its texture, and
 * removes it once collected. Its score value and type come from the shared ItemList entry passed
 * in, while the map and chest flags start false and are set by callers. collect() plays the
 * entry's sound at once but posts body destruction and entity removal as a runnable, so they
 * happen when the scene runs posted work, not during the call.
 */
package com.welbevel.piratevsninjalite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Item extends Sprite{
	private Scene mScene;
	private PhysicsWorld mPhysicsWorld;
	private Body mBody;
	private ItemList.ItemEntry mItemEntry;
	private Boolean mIsMap;
	private Boolean mIsChest;
	
	public Item(final Scene pScene, final float pX, final float pY, float pScaleFactor, TextureRegion pTextureRegion, PhysicsWorld pPhysicsWorld, ItemList.ItemEntry pItemEntry) {
		super(pX, pY, pTextureRegion.getWidth() * pScaleFactor, pTextureRegion.getHeight() * pScaleFactor, pTextureRegion);
		mScene = pScene;
		mPhysicsWorld = pPhysicsWorld;

		// The body is static, so the sprite has no physics movement to copy each frame.
		setUpdatePhysics(false);
		// Density is 2.0, elasticity 0 and friction 0.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(2.0f, 0.0f, 0.0f, true);	// Sensor, no collision response
		mBody = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef, PirateVsNinja.PXPM);
		
		// Storing this as the body's user data lets contact handling map the body back to this
		// Item.
		ImpactData data = new ImpactData(ImpactData.BODY_TYPE_ITEM, mBody);
		data.setItem(this);
			
		mBody.setUserData(data);
		mItemEntry = pItemEntry;
		
		mIsMap = false;
		mIsChest = false;
	}
		
	public Boolean isChest() {
		return mIsChest;
	}
	
	public Boolean isMap() {
		return mIsMap;
	}
	
	public void setActive(Boolean pActive) {
		mBody.setActive(pActive);
	}
	
	public void setMap(Boolean pMap) {
		mIsMap = pMap;
	}
	
	public void setChest(Boolean pChest) {
		mIsChest = pChest;
	}
	
	public Body getBody() {
		return mBody;
	}
	
	public void setBody(Body pBody) {
		mBody = pBody;
	}
	
	/**
	 * Both values are read from the shared entry, so every item made from one entry reports the
	 * same score and type.
	 */
	public int getScoreValue() {
		return mItemEntry.mScoreValue;
	}
	
	public int getItemType() {
		return mItemEntry.mItemType;
	}
	
	public void collect(Projectile pProjectile) {
		// Play the sound
		if (mItemEntry.mSound != null) {
			mItemEntry.mSound.play();
		}
		mScene.postRunnable(new Runnable() {
		    public void run() {
		    	mPhysicsWorld.destroyBody(mBody);
				// After the posted removal runs, getBody() returns null.
				mBody = null;
				
				// Remove item from the scene.
				mScene.getTopLayer().removeEntity(Item.this);
		    }
		});
	}
	
	/**
	 * Anybody using the Item can hook up an event listener use the class.
	 *
	 */
	public interface IItemListener {
		public void onCollect(Item pItem);
	}
}
