/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.engine.camera;

/** The centre and the zoom move towards their targets no faster than the maximum speeds. */
public class SmoothCamera extends ZoomCamera {
	private final float mMaxVelocityX;
	private final float mMaxVelocityY;
	private final float mMaxZoomFactorChange;
	private float mTargetCenterX;
	private float mTargetCenterY;
	private float mTargetZoomFactor = 1;

	public SmoothCamera(final float pX, final float pY, final float pWidth, final float pHeight, final float pMaxVelocityX, final float pMaxVelocityY, final float pMaxZoomFactorChange) {
		super(pX, pY, pWidth, pHeight);
		mMaxVelocityX = pMaxVelocityX;
		mMaxVelocityY = pMaxVelocityY;
		mMaxZoomFactorChange = pMaxZoomFactorChange;
		mTargetCenterX = getCenterX();
		mTargetCenterY = getCenterY();
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		mTargetCenterX = pCenterX;
		mTargetCenterY = pCenterY;
	}

	@Override
	public void setZoomFactor(final float pZoomFactor) {
		mTargetZoomFactor = pZoomFactor;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		final float zoom = getZoomFactor();
		if(zoom != mTargetZoomFactor) {
			super.setZoomFactor(zoom + limit(mTargetZoomFactor - zoom, mMaxZoomFactorChange * pSecondsElapsed));
		}
		setCenterDirect(getCenterX() + limit(mTargetCenterX - getCenterX(), mMaxVelocityX * pSecondsElapsed),
			getCenterY() + limit(mTargetCenterY - getCenterY(), mMaxVelocityY * pSecondsElapsed));
	}

	private static float limit(final float pValue, final float pMaximum) {
		return Math.max(-pMaximum, Math.min(pMaximum, pValue));
	}
}
