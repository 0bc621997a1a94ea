/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.shape;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;

/** A rectangle in scene coordinates; scale and rotation are about its centre. */
public abstract class Shape {
	private final float mInitialX;
	private final float mInitialY;
	protected float mX;
	protected float mY;
	protected float mWidth;
	protected float mHeight;
	private float mScaleX = 1;
	private float mScaleY = 1;
	private float mRotation;
	private float mRed = 1;
	private float mGreen = 1;
	private float mBlue = 1;
	private boolean mVisible = true;
	private boolean mUpdatePhysics = true;
	private int mSourceBlendFunction;
	private int mDestinationBlendFunction;
	private final ArrayList<IShapeModifier> mShapeModifiers = new ArrayList<IShapeModifier>();

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		mInitialX = pX;
		mInitialY = pY;
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getWidthScaled() {
		return mWidth * mScaleX;
	}

	public float getHeightScaled() {
		return mHeight * mScaleY;
	}

	public float getCenterX() {
		return mX + mWidth * 0.5f;
	}

	public float getCenterY() {
		return mY + mHeight * 0.5f;
	}

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(final float pRotation) {
		mRotation = pRotation;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public boolean isVisible() {
		return mVisible;
	}

	public void setVisible(final boolean pVisible) {
		mVisible = pVisible;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		mSourceBlendFunction = pSourceBlendFunction;
		mDestinationBlendFunction = pDestinationBlendFunction;
	}

	/**
	 * The flag is stored, but this stub has no velocity or acceleration to apply during an update,
	 * unlike the engine's shapes.
	 */
	public void setUpdatePhysics(final boolean pUpdatePhysics) {
		mUpdatePhysics = pUpdatePhysics;
	}

	public void addShapeModifier(final IShapeModifier pShapeModifier) {
		mShapeModifiers.add(pShapeModifier);
	}

	/** Back to where it was made: position, scale, rotation, colour, visibility; modifiers dropped. */
	public void reset() {
		mX = mInitialX;
		mY = mInitialY;
		mScaleX = 1;
		mScaleY = 1;
		mRotation = 0;
		mRed = 1;
		mGreen = 1;
		mBlue = 1;
		mVisible = true;
		mShapeModifiers.clear();
	}

	/** True when the scaled rectangles overlap. */
	public boolean collidesWith(final Shape pOtherShape) {
		// Rotation is ignored: this stub compares axis-aligned scaled rectangles, while the
		// engine's check uses the shapes' rotated corners.
		return Math.abs(getCenterX() - pOtherShape.getCenterX()) * 2 < getWidthScaled() + pOtherShape.getWidthScaled()
			&& Math.abs(getCenterY() - pOtherShape.getCenterY()) * 2 < getHeightScaled() + pOtherShape.getHeightScaled();
	}

	public boolean contains(final float pX, final float pY) {
		// Rotation is ignored here too, unlike the engine, which tests the point against the
		// shape's rotated corners.
		return Math.abs(pX - getCenterX()) * 2 <= getWidthScaled() && Math.abs(pY - getCenterY()) * 2 <= getHeightScaled();
	}

	/** Local coordinates are unscaled, from the shape's top left corner. */
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// This stub undoes only the scale, not the rotation.
		return new float[] { (pX - getCenterX()) / mScaleX + mWidth * 0.5f, (pY - getCenterY()) / mScaleY + mHeight * 0.5f };
	}

	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}

	public final void onUpdate(final float pSecondsElapsed) {
		for(int i = 0; i < mShapeModifiers.size(); i++) {
			if(mShapeModifiers.get(i).onUpdate(pSecondsElapsed, this)) {
				mShapeModifiers.remove(i--);
			}
		}
		onManagedUpdate(pSecondsElapsed);
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
	}

	/** The draw step: there is no renderer, so nothing is drawn. */
	public void onDraw(final GL10 pGL, final Camera pCamera) {
	}
}
