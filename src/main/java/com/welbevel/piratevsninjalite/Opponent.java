/*
 * Places the opponent as a sprite backed by a static Box2D box body, so the body never moves. The
 * body's user data is an ImpactData that points back to this Opponent, letting collision handling
 * reach it from the body. Hit points start at 0 until a caller sets them.
 */
package com.welbevel.piratevsninjalite;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Opponent extends Sprite {
	private Body mBody;
	private int mHitPoints;
	private PhysicsWorld mPhysicsWorld;
	
	public Opponent(float pX, float pY, float pWidth, float pHeight,
			TextureRegion pTextureRegion, PhysicsWorld pPhysicsWorld) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
		setUpdatePhysics(false);
		// Density 2 with no elasticity and no friction.
		FixtureDef fixtureDef = PhysicsFactory.createFixtureDef(2,0,0);
		mPhysicsWorld = pPhysicsWorld;
		// PXPM is the pixels-per-meter ratio used to size the box from the sprite.
		this.mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, this, BodyDef.BodyType.StaticBody, fixtureDef, PirateVsNinja.PXPM);
		// Impact type 5 marks this body as the opponent.
		ImpactData uData = new ImpactData(ImpactData.BODY_TYPE_OPPONENT, mBody);
		uData.setOpponent(this);
		mBody.setUserData(uData);
		// Zero until setHitPoints is called.
		mHitPoints = 0;
	}

	public void setHitPoints(int pHitPoints) {
		mHitPoints = pHitPoints;
	}
	
	public int getHitPoints() {
		return mHitPoints;
	}
	
	public Body getBody() {
		return mBody;
	}
}
