/*
 * Tags a Box2D body with the kind of game object it belongs to, so code that gets the body's user
 * data can check the type code and fetch the matching object through its getter.
 */
package com.welbevel.piratevsninjalite;

import com.badlogic.gdx.physics.box2d.Body;

public class ImpactData {
	private int mBodyType;
	/**
	 * Type codes start at 1, so a zero read from elsewhere matches none of them.
	 */
	static final int BODY_TYPE_WALL = 1;
	static final int BODY_TYPE_PROJECTILE = 2;
	static final int BODY_TYPE_PART = 3;
	static final int BODY_TYPE_ITEM = 4;
	static final int BODY_TYPE_OPPONENT = 5;
	/**
	 * Item's constructor fills only the item slot, so the other object getters return null for
	 * item bodies.
	 */
	private Body mBody;
	private Part mPart;
	private Projectile mProjectile;
	private Item mItem;
	private Opponent mOpponent;
	
	public ImpactData(int pBodyType, Body pBody) {
		mBodyType = pBodyType;
		mBody = pBody;
	}
	
	public int getBodyType() {
		return mBodyType;
	}
	
	public Body getBody() {
		return mBody;
	}

	public void setPart(Part pPart) {
		mPart = pPart;
	}

	public Part getPart() {
		return mPart;
	}

	public void setProjectile(Projectile pProj) {
		mProjectile = pProj;
	}

	public Projectile getProjectile() {
		return mProjectile;
	}

	public void setItem(Item pItem) {
		mItem = pItem;
	}

	public Item getItem() {
		return mItem;
	}

	public Opponent getOpponent() {
		return mOpponent;
	}
	
	public void setOpponent(Opponent pOpponent) {
		mOpponent = pOpponent;
	}
}
