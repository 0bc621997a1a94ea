/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.opengl.font;

public class FontManager {
	/** There is no GL here to upload the font to; it measures text from its typeface. */
	public void loadFont(final Font pFont) {
	}
}
