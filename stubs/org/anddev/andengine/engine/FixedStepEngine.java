/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.engine;

import org.anddev.andengine.engine.options.EngineOptions;

/** Updates in fixed steps of 1 / stepsPerSecond, as many as the real time that passed holds. */
public class FixedStepEngine extends Engine {
	private final float mStepLength;
	private float mSecondsElapsedAccumulator;

	public FixedStepEngine(final EngineOptions pEngineOptions, final int pStepsPerSecond) {
		super(pEngineOptions);
		mStepLength = 1f / pStepsPerSecond;
	}

	@Override
	protected void onTickUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		while(mSecondsElapsedAccumulator >= mStepLength) {
			onUpdate(mStepLength);
			mSecondsElapsedAccumulator -= mStepLength;
		}
	}
}
