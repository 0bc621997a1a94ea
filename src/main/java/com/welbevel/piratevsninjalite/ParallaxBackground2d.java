package com.welbevel.piratevsninjalite;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;

/**
 * A colour background with layers that scroll on both axes. Each layer moves by the parallax
 * value times its own factor and can repeat along either axis so that it covers the camera.
 */
public class ParallaxBackground2d extends ColorBackground {
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();
	private float mParallaxValueX;
	private float mParallaxValueY;

	public ParallaxBackground2d(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	/**
	 * Set by the camera on every update from its scroll on each axis.
	 */
	public void setParallaxValue(final float pParallaxValueX, final float pParallaxValueY) {
		mParallaxValueX = pParallaxValueX;
		mParallaxValueY = pParallaxValueY;
	}

	/**
	 * Entities are kept in the order of their z index, those with equal z in the order added.
	 */
	public void addParallaxEntity(final ParallaxBackground2dEntity pParallaxEntity) {
		int index = mParallaxEntities.size();
		while(index > 0 && mParallaxEntities.get(index - 1).mZIndex > pParallaxEntity.mZIndex) {
			index--;
		}
		mParallaxEntities.add(index, pParallaxEntity);
	}

	@Override
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		super.onDraw(pGL, pCamera);
		for(ParallaxBackground2dEntity entity : mParallaxEntities) {
			entity.onDraw(pGL, mParallaxValueX, mParallaxValueY, pCamera);
		}
	}

	public static class ParallaxBackground2dEntity {
		private final float mParallaxFactorX;
		private final float mParallaxFactorY;
		private final int mZIndex;
		private final Shape mShape;
		private final boolean mRepeatX;
		private final boolean mRepeatY;

		public ParallaxBackground2dEntity(final float pParallaxFactorX, final float pParallaxFactorY, final int pZIndex, final Shape pShape, final boolean pRepeatX, final boolean pRepeatY) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mZIndex = pZIndex;
			mShape = pShape;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
		}

		/**
		 * Offsets the shape by the parallax value times the factor on each axis. Along a
		 * repeating axis the first copy starts at or before the camera's edge and copies follow
		 * until the camera is covered.
		 */
		public void onDraw(final GL10 pGL, final float pParallaxValueX, final float pParallaxValueY, final Camera pCamera) {
			final float width = mShape.getWidthScaled();
			final float height = mShape.getHeightScaled();
			float startX = pParallaxValueX * mParallaxFactorX;
			float startY = pParallaxValueY * mParallaxFactorY;
			float endX = startX;
			float endY = startY;
			if(mRepeatX && width > 0) {
				startX = startX % width;
				if(startX > 0) startX -= width;
				endX = pCamera.getWidth();
			}
			if(mRepeatY && height > 0) {
				startY = startY % height;
				if(startY > 0) startY -= height;
				endY = pCamera.getHeight();
			}
			for(float offsetY = startY; offsetY <= endY; offsetY += height) {
				for(float offsetX = startX; offsetX <= endX; offsetX += width) {
					pGL.glPushMatrix();
					pGL.glTranslatef(offsetX, offsetY, 0);
					mShape.onDraw(pGL, pCamera);
					pGL.glPopMatrix();
					if(!mRepeatX || width <= 0) break;
				}
				if(!mRepeatY || height <= 0) break;
			}
		}
	}
}
