/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

/** Runs its modifiers one after the other. */
public class SequenceShapeModifier implements IShapeModifier {
	private final IShapeModifier[] mShapeModifiers;
	private int mCurrentIndex;

	public SequenceShapeModifier(final IShapeModifier... pShapeModifiers) {
		mShapeModifiers = pShapeModifiers;
	}

	@Override
	public boolean onUpdate(final float pSecondsElapsed, final Shape pShape) {
		if(mCurrentIndex < mShapeModifiers.length && mShapeModifiers[mCurrentIndex].onUpdate(pSecondsElapsed, pShape)) {
			mCurrentIndex++;
		}
		return mCurrentIndex >= mShapeModifiers.length;
	}
}
