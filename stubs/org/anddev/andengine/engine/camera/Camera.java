/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.Shape;

/** The part of the scene that is shown, kept inside its bounds when they are enabled. */
public class Camera {
	private final float mWidth;
	private final float mHeight;
	private float mCenterX;
	private float mCenterY;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;
	private Shape mChaseShape;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
		mCenterX = pX + pWidth * 0.5f;
		mCenterY = pY + pHeight * 0.5f;
	}

	/** The unzoomed size: the screen's, in which the HUD lies. */
	public float getSurfaceWidth() {
		// This stub gives the camera's own width here, while the engine's Camera gives the surface
		// width that the engine sets from the view.
		return mWidth;
	}

	public float getSurfaceHeight() {
		return mHeight;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getMinX() {
		return mCenterX - getWidth() * 0.5f;
	}

	public float getMaxX() {
		return mCenterX + getWidth() * 0.5f;
	}

	public float getMinY() {
		return mCenterY - getHeight() * 0.5f;
	}

	public float getMaxY() {
		return mCenterY + getHeight() * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		setCenterDirect(pCenterX, pCenterY);
	}

	protected void setCenterDirect(final float pCenterX, final float pCenterY) {
		mCenterX = pCenterX;
		mCenterY = pCenterY;
		if(mBoundsEnabled) {
			mCenterX = clamp(mCenterX, mBoundsMinX, mBoundsMaxX, getWidth());
			mCenterY = clamp(mCenterY, mBoundsMinY, mBoundsMaxY, getHeight());
		}
	}

	private static float clamp(final float pCenter, final float pMin, final float pMax, final float pSize) {
		if(pMax - pMin <= pSize) {
			return (pMin + pMax) * 0.5f;
		}
		return Math.max(pMin + pSize * 0.5f, Math.min(pMax - pSize * 0.5f, pCenter));
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		mBoundsMinX = pBoundMinX;
		mBoundsMaxX = pBoundMaxX;
		mBoundsMinY = pBoundMinY;
		mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
		setCenterDirect(mCenterX, mCenterY);
	}

	public void setChaseShape(final Shape pChaseShape) {
		mChaseShape = pChaseShape;
	}

	public HUD getHUD() {
		return mHUD;
	}

	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
	}

	/**
	 * This stub only follows the chase shape; the engine's Camera also updates its HUD here, which
	 * this stub never does.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		if(mChaseShape != null) {
			setCenter(mChaseShape.getCenterX(), mChaseShape.getCenterY());
		}
	}
}
