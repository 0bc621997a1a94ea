/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.audio.sound;

/** There is no audio device here: the sounds are only found and kept. */
public class SoundManager {
}
