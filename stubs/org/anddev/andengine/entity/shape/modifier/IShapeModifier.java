/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.shape.modifier;

import org.anddev.andengine.entity.shape.Shape;

public interface IShapeModifier {
	/** Changes the shape for the seconds that passed; true once it has finished. */
	public boolean onUpdate(float pSecondsElapsed, Shape pShape);
}
