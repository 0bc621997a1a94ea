/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.engine.camera;

/** The zoom factor divides the visible width and height. */
public class ZoomCamera extends Camera {
	private float mZoomFactor = 1;

	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	public void setZoomFactor(final float pZoomFactor) {
		mZoomFactor = pZoomFactor;
		setCenterDirect(getCenterX(), getCenterY());
	}

	@Override
	public float getWidth() {
		return super.getWidth() / mZoomFactor;
	}

	@Override
	public float getHeight() {
		return super.getHeight() / mZoomFactor;
	}
}
