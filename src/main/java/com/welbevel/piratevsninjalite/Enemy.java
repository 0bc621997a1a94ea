/*
 * Defines an enemy sprite whose size on screen is its texture region's size multiplied by the
 * game-wide scale factor.
 */
package com.welbevel.piratevsninjalite;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Enemy extends Sprite {
	public Enemy(final float pX, final float pY, TextureRegion pTextureRegion, float pHealth) {
		super(pX, pY, pTextureRegion.getWidth() * PirateVsNinja.SCALE_FACTOR, pTextureRegion.getHeight() * PirateVsNinja.SCALE_FACTOR, pTextureRegion);
	}
}
