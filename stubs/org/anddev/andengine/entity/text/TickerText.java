/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.HorizontalAlign;

/** Shows its text a character at a time; getText() gives what is shown so far. */
public class TickerText extends Text {
	private final float mCharactersPerSecond;
	private float mSecondsElapsed;

	public TickerText(final float pX, final float pY, final Font pFont, final String pText, final HorizontalAlign pHorizontalAlign, final float pCharactersPerSecond) {
		super(pX, pY, pFont, pText, pHorizontalAlign);
		mCharactersPerSecond = pCharactersPerSecond;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		mSecondsElapsed += pSecondsElapsed;
	}

	@Override
	public String getText() {
		final String text = super.getText();
		return text.substring(0, Math.min(text.length(), (int) (mSecondsElapsed * mCharactersPerSecond)));
	}
}
