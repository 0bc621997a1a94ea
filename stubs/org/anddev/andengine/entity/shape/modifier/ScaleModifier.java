/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

/** Scales from one value to another over its duration. */
public class ScaleModifier implements IShapeModifier {
	private final float mDuration;
	private final float mFromScale;
	private final float mToScale;
	private float mSecondsElapsed;

	public ScaleModifier(final float pDuration, final float pFromScale, final float pToScale) {
		mDuration = pDuration;
		mFromScale = pFromScale;
		mToScale = pToScale;
	}

	@Override
	public boolean onUpdate(final float pSecondsElapsed, final Shape pShape) {
		mSecondsElapsed = Math.min(mDuration, mSecondsElapsed + pSecondsElapsed);
		final float progress = mDuration > 0 ? mSecondsElapsed / mDuration : 1;
		pShape.setScale(mFromScale + (mToScale - mFromScale) * progress);
		return mSecondsElapsed >= mDuration;
	}
}
