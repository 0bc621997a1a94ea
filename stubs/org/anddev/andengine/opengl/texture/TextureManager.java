/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	/** There is no GL here to upload the atlases to; their regions were checked when made. */
	public void loadTextures(final Texture... pTextures) {
	}
}
