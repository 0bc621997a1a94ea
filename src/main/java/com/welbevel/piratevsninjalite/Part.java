package com.welbevel.piratevsninjalite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The class defines an individual destructible section of a structure.
 *
 */
public class Part extends TiledSprite 
{	
	/** The physics body. */
	private Body mBody;
	
	/** The listener. */
	private IPartListener mListener;
	
	/** The hit count. */
	private int mHitCount;
	
	/** The removing. */
	private Boolean mRemoving;
	
	/** The Constant LEVEL_1. */
	private static final int LEVEL_1 = 0;
	
	/** The Constant LEVEL_2. */
	private static final int LEVEL_2 = 1;
	
	/**
	 * Instantiates a new part.
	 *
	 * @param pX the x position
	 * @param pY the y position
	 * @param pRotation the rotation
	 * @param pScale the scale
	 * @param pTextureRegion the texture region
	 * @param pPhysicsWorld the physics world
	 * @param pPartListener the part listener
	 */
	public Part(float pX, float pY, float pRotation, float pScale, TiledTextureRegion pTextureRegion, 
				PhysicsWorld pPhysicsWorld, IPartListener pPartListener)
	{
		// The region is cloned because the tile index shown belongs to the region, so a shared
		// region would show one part's damage on every part that uses it.
		super(pX, pY, pTextureRegion.getTileWidth() * pScale, pTextureRegion.getTileHeight() * pScale, pTextureRegion.clone());
		this.setUpdatePhysics(false);		
		
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(2.0F, 0.0F, 0.6F);	
		// The body is static, so it is never moved by gravity or impacts. Its box is sized from
		// the scaled sprite and converted by PirateVsNinja.PXPM.
		mBody = PhysicsFactory.createBoxBody(pPhysicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef, PirateVsNinja.PXPM);
		// The body starts inactive and takes no part in collisions until setActive(true) is
		// called.
		mBody.setActive(false);
		mBody.setBullet(false);
		mBody.setSleepingAllowed(true);
		
		// impact data type 3 marks a part
		ImpactData data = new ImpactData(ImpactData.BODY_TYPE_PART, mBody);
		data.setPart(this);
		
		// Contact handling finds this part from the body through this user data.
		mBody.setUserData(data);

		mListener = pPartListener;
		mHitCount = 0;
		mRemoving = false;		
		this.setCurrentTileIndex(LEVEL_1);
	}	
	
	/**
	 * Attack.
	 *
	 * @param pAttackPower the attack power
	 */
	public void attack(float pAttackPower)
	{
		// Once destruction has been reported, further hits are ignored, so onDestroyed fires at
		// most once.
		if (!mRemoving)
		{
			mHitCount++;
			// The first hit switches to the damaged tile and the second reports destruction.
			if (mHitCount == 1)
			{
				this.setCurrentTileIndex(LEVEL_2);
			}
			else if (mHitCount == 2)			
			{
				mRemoving = true;
				// The part does not remove itself or its body. The listener owns that.
				mListener.onDestroyed(this);
			}
		}
	}
	
	/**
	 * Sets the active.
	 *
	 * @param pActive the new active
	 */
	public void setActive(boolean pActive)
	{
		mBody.setActive(pActive);
	}
	
	/**
	 * Gets the body.
	 *
	 * @return the body
	 */
	public Body getBody()
	{
		return mBody;
	}
	
	/**
	 * Sets the body.
	 *
	 * @param pBody the new body
	 */
	public void setBody(Body pBody)
	{
		mBody = pBody;
	}
	
	/**
	 * Callbacks to the listener.
	 *
	 */
	public interface IPartListener
	{
		
		/**
		 * On destroyed.
		 *
		 * @param pPart the part that was destroyed
		 */
		public void onDestroyed(Part pPart);
	}
	
}
