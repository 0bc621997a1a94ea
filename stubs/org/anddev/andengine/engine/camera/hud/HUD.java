/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

/** A scene fixed to the camera, in the camera's unzoomed screen coordinates. */
public class HUD extends Scene {
	public HUD(final int pLayerCount) {
		super(pLayerCount);
	}
}
