/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;

import org.anddev.andengine.entity.shape.Shape;

/** The entities of one layer of a scene, updated in the order they were added. */
public class Layer {
	private final ArrayList<Shape> mEntities = new ArrayList<Shape>();

	public void addEntity(final Shape pEntity) {
		mEntities.add(pEntity);
	}

	public boolean removeEntity(final Shape pEntity) {
		return mEntities.remove(pEntity);
	}

	public int getEntityCount() {
		return mEntities.size();
	}

	public Shape getEntity(final int pIndex) {
		return mEntities.get(pIndex);
	}

	public void onUpdate(final float pSecondsElapsed) {
		// Entities may add or remove entities while they update.
		for(final Shape entity : mEntities.toArray(new Shape[mEntities.size()])) {
			entity.onUpdate(pSecondsElapsed);
		}
	}
}
