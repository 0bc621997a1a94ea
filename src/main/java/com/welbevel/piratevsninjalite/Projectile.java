package com.welbevel.piratevsninjalite;

import android.util.FloatMath;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * A class to define behavior of projectiles.
 *
 */
public class Projectile extends Sprite 
{
	/** The physics body. */
	private Body mBody;
	
	/** The listener. */
	private IProjectileListener mListener;
	
	/** The physics world. */
	private PhysicsWorld mPhysicsWorld;
	
	/** The scene. */
	private Scene mScene;
	
	/** The launch sound. */
	private Sound mLaunchSound;
	
	/** The impact sound. */
	private Sound mImpactSound;
	
	/** The start pos. */
	private Vector2 mStartPos;
	
	/** The world pos. */
	private Vector2 mWorldPos;
	
	/** The line that appears when dragging. */
	private Line mLine;
	
	/** The physics connector. */
	private PhysicsConnector mPhysicsConnector;
	
	/** The launch velocity. */
	private Vector2 mLaunchVel;
	
	/** The attack power of this projectile. */
	private float mAttackPower;
	
	/** If it hit the wall. */
	private boolean mHitWall;
	
	/**
	 * Instantiates a new projectile.
	 *
	 * @param pX the x position
	 * @param pY the y position
	 * @param pWidth the width
	 * @param pHeight the height
	 * @param pTextureRegion the texture region
	 * @param pLaunchSound the launch sound
	 * @param pImpactSound the impact sound
	 * @param pScene the scene
	 * @param pPhysicsWorld the physics world
	 * @param pListener the projectile listener
	 */
	public Projectile(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, 
					  Sound pLaunchSound, Sound pImpactSound, Scene pScene, PhysicsWorld pPhysicsWorld, IProjectileListener pListener)
	{
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		this.setUpdatePhysics(false);
		
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(1.14F, 0.2F, 0.4F);		
		// A circle body marked as a bullet gets continuous collision checks in Box2D, so a fast
		// shot does not pass through thin parts between steps.
		mBody = PhysicsFactory.createCircleBody(pPhysicsWorld, this, BodyDef.BodyType.DynamicBody, fixtureDef, PirateVsNinja.PXPM);
		mBody.setBullet(true);
		// The body stays inactive while the player aims, so gravity does not move it from the
		// sling point.
		mBody.setActive(false);
		mBody.setAngularDamping(0.07F);
		
		// impact data type 2 marks a projectile
		ImpactData data = new ImpactData(ImpactData.BODY_TYPE_PROJECTILE, mBody);
		data.setProjectile(this);
		mBody.setUserData(data);
		
		mListener = pListener;
		
		mPhysicsWorld = pPhysicsWorld;
		mScene = pScene;
		mLaunchSound = pLaunchSound;
		mImpactSound = pImpactSound;				
		// This is the sprite centre in world units. A 32 px wide sprite at x = 100 has its centre
		// at 116 px, which is divided by PirateVsNinja.PXPM.
		mStartPos = new Vector2((this.getWidth() * 0.5F + pX) / PirateVsNinja.PXPM, (this.getHeight() * 0.5F + pY) / PirateVsNinja.PXPM);
		mWorldPos = new Vector2(mStartPos);
		// The connector copies the body's position and rotation onto this sprite each update.
		mPhysicsConnector = new PhysicsConnector(this, mBody, true, true, false, false, PirateVsNinja.PXPM);
		mPhysicsWorld.registerPhysicsConnector(mPhysicsConnector);		
		mLine = new Line(pX, pY, pX, pY);
		mLine.setUpdatePhysics(false);
		mLine.setColor(1.0F, 0, 0);
		mLine.setLineWidth(4);		
		
		//Add to top and bottom layers to control the drawing order on the scene
		mScene.getTopLayer().addEntity(this);
		// On the bottom layer, the aim line is drawn beneath the projectile.
		mScene.getBottomLayer().addEntity(mLine);
		//Register this projectile as a touch area so we can check when it's pressed
		mScene.registerTouchArea(this);
	}
	
	/**
	 * Sets the attack power of this projectile.
	 *
	 * @param pAttackPower the new attack power
	 */
	public void setAttackPower(float pAttackPower)
	{
		mAttackPower = pAttackPower;
	}
	
	/**
	 * Denotes that a wall was hit with this projectile.
	 */
	public void onHitWall()
	{
		mHitWall = true;
	}
	
	/**
	 * Hit opponent.
	 *
	 * @param pOpponent the opponent
	 */
	public void onHitOpponent(Opponent pOpponent)
	{
		// Setting the flag makes the next update remove the projectile.
		mHitWall = true;
		mListener.onHitOpponent(this, pOpponent);
	}
	
	/**
	 * Hit part.
	 *
	 * @param pPart the part
	 */
	public void onHitPart(Part pPart)
	{
		// The part is attacked before the listener is told, so a part destroyed by this hit has
		// already reported onDestroyed.
		pPart.attack(mAttackPower);
		mListener.onHitPart(this, pPart, mAttackPower);
	}
	
	/**
	 * Hit item.
	 *
	 * @param pItem the item
	 */
	public void onHitItem(Item pItem)
	{
		pItem.collect(this);
		mListener.onHitItem(this, pItem);
	}
	
	/**
	 * Plays the impact sound byte when this projectile hits something.
	 */
	public void onImpact()
	{
		// Either sound may be null and is then skipped.
		if (mImpactSound != null)
			mImpactSound.play();
	}
	
	/**
	 * Removes the this projectile.
	 */
	public void remove()
	{
		// The connector is unregistered before the body is destroyed so it no longer reads that
		// body.
		mBody.setActive(false);
		mPhysicsWorld.unregisterPhysicsConnector(mPhysicsConnector);
		mPhysicsWorld.destroyBody(mBody);
		mScene.getTopLayer().removeEntity(this);
		mScene.unregisterTouchArea(this);
	}
	
	/* (non-Javadoc)
	 * @see org.anddev.andengine.entity.shape.Shape#onManagedUpdate(float)
	 */
	@Override
	public void onManagedUpdate(final float pSecondsElapsed) {
		//Checking to see if the cannonball has landed or hit something
		if ((mBody.isActive() && !mBody.isAwake()) || mHitWall)
		{
			//Waiting for the scene to finish its update to remove the physics bodies
			mScene.postRunnable(new Runnable() {
				@Override
				public void run() {					
					Projectile.this.remove();
					Projectile.this.mListener.onRemoved(Projectile.this);
				}
			});
		}
		else if (mBody.isActive())
		{
			Vector2 vel = mBody.getLinearVelocity();
			
			// An awake body slower than 0.01 on both axes counts as stopped.
			if ((Math.abs(vel.x) < 0.01) && (Math.abs(vel.y) < 0.01)) {
				
				mBody.setActive(false);
				mPhysicsWorld.unregisterPhysicsConnector(mPhysicsConnector);
				mPhysicsWorld.destroyBody(mBody);
				mScene.getTopLayer().removeEntity(Projectile.this);			
				mScene.unregisterTouchArea(Projectile.this);
				
				mListener.onRemoved(Projectile.this);
			}			
		}			
	}
	
	/* (non-Javadoc)
	 * @see org.anddev.andengine.entity.sprite.Sprite#onAreaTouched(org.anddev.andengine.input.touch.TouchEvent, float, float)
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// The touch point is converted to world units like mStartPos.
		Vector2 pos = new Vector2((pSceneTouchEvent.getX() - this.getWidth() * 0.5F) / PirateVsNinja.PXPM, (pSceneTouchEvent.getY() - this.getHeight() * 0.5F) / PirateVsNinja.PXPM);
		float dx, dy, theta, distance;		

		switch(pSceneTouchEvent.getAction()) 		//use event's provided action
		{			
			case TouchEvent.ACTION_DOWN:
				//grab the projectile
				mListener.onGrab(Projectile.this);
				break;
			case TouchEvent.ACTION_MOVE:			
				//Determine angle and distance for each move
				mWorldPos.set(pos);
				dx = mStartPos.x - mWorldPos.x;
				dy = mStartPos.y - mWorldPos.y;
				// The arguments are swapped on purpose, so theta is measured from the +y axis and
				// sin gives x while cos gives y, as in the lines below.
				theta = (float)Math.atan2(dx, dy);
				distance = mStartPos.dst(mWorldPos);
				
				//Force the distance if over max
				if (distance >= 2.0F) {
					distance = 2.0F;
				}
				
				//Clamp the angle to the allowed range
				if ((theta > -Math.PI) && (theta < (-Math.PI * 0.5))) {
					theta = (float)Math.PI;				
				} else if ((theta < 0) && (theta >= (-Math.PI * 0.5))) {
					theta = 0;				
				}
					
				mWorldPos.x = mStartPos.x - FloatMath.sin(theta) * distance;
				mWorldPos.y = mStartPos.y - FloatMath.cos(theta) * distance;
				
				//Apply the calculations to the physics engine
				mPhysicsWorld.postRunnable(new Runnable() {
					@Override
					public void run() {
						mBody.setTransform(mWorldPos, Projectile.this.getRotation());
						mLine.setPosition(mWorldPos.x * PirateVsNinja.PXPM,
							  mWorldPos.y * PirateVsNinja.PXPM,
							  mStartPos.x * PirateVsNinja.PXPM,
							  mStartPos.y * PirateVsNinja.PXPM);
					}
				});				
				break;			
			case TouchEvent.ACTION_UP:				
				//Apply the force and let it fly
				dx = mStartPos.x - mWorldPos.x;
				dy = mStartPos.y - mWorldPos.y;
				theta = (float)Math.atan2(dx, dy);
				// Strength comes from the raw touch point, capped at 5.5, not from the pull
				// clamped to 2. Direction comes from the last clamped drag position. With no move
				// event, dx and dy are 0 and atan2 gives 0, so the impulse points along +y only.
				distance = mStartPos.dst(pos);
				
				//Force the distance if over max
				if (distance > 5.5F) {
					distance = 5.5F;
				}				

				mLaunchVel = new Vector2();
				// A distance of 2 at theta = π/2 gives an impulse of (3, 0). The largest magnitude
				// is 1.5 × 5.5 = 8.25.
				mLaunchVel.x = 1.5F * distance * FloatMath.sin(theta);
				mLaunchVel.y = 1.5F * distance * FloatMath.cos(theta);				
				
				if (mLaunchSound != null)
					mLaunchSound.play();

				//Make this no longer can be touched 
				mScene.unregisterTouchArea(Projectile.this);
				mScene.postRunnable(new Runnable() {					
					@Override
					public void run() {
						// The impulses are applied, then the body is activated, and only then is
						// the listener told of the launch.
						Projectile.this.mBody.applyAngularImpulse((float) Math.PI / 10, true);
						Projectile.this.mBody.applyLinearImpulse(mLaunchVel, mBody.getWorldCenter(), true);										
						Projectile.this.mBody.setActive(true);
						Projectile.this.mListener.onLaunch(Projectile.this);
						//Hide the line if the left the line visible
						Projectile.this.mScene.getBottomLayer().removeEntity(mLine);
					}
				});
				
				break;
		}
		
		// Every touch on the projectile is consumed, whatever its action.
		return true;
	}
	
	/**
	 * Callbacks to the projectile's listener
	 *
	 */
	public interface IProjectileListener
	{
		
		/**
		 * On grab.
		 *
		 * @param pProjectile the projectile that is being grabbed
		 */
		public void onGrab(Projectile pProjectile);
		
		/**
		 * On launch.
		 *
		 * @param pProjectile the projectile that was launched
		 */
		public void onLaunch(Projectile pProjectile);		
		
		/**
		 * On hit opponent.
		 *
		 * @param pProjectile the projectile
		 * @param pOpponent the opponent that was hit
		 */
		public void onHitOpponent(Projectile pProjectile, Opponent pOpponent);
		
		/**
		 * On hit part.
		 *
		 * @param pProjectile the projectile
		 * @param pPart the part that was hit
		 * @param pAttackPower the projectile's attack power
		 */
		public void onHitPart(Projectile pProjectile, Part pPart, float pAttackPower);
		
		/**
		 * On hit item.
		 *
		 * @param pProjectile the projectile
		 * @param pItem the item
		 */
		public void onHitItem(Projectile pProjectile, Item pItem);
		
		/**
		 * On removed.
		 *
		 * @param pProjectile the projectile that was removed
		 */
		public void onRemoved(Projectile pProjectile);
	}	
}
