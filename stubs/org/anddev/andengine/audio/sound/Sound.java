/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.audio.sound;

/** A sound that was found among the assets; play() plays nothing here. */
public class Sound {
	public void play() {
	}
}
