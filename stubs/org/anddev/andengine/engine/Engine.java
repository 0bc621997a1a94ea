/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Ticks through a Handler on the main looper while it is started, each tick posting the next.
 * A tick updates the camera, the scene and the camera's HUD.
 */
public class Engine {
	private static final long TICK_MILLISECONDS = 16;

	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final SoundManager mSoundManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mLastTick;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			if(mRunning) {
				final long now = SystemClock.uptimeMillis();
				onTickUpdate((now - mLastTick) / 1000f);
				mLastTick = now;
				mHandler.postDelayed(this, TICK_MILLISECONDS);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
		mSoundManager = pEngineOptions.needsSound() ? new SoundManager() : null;
	}

	public void start() {
		if(!mRunning) {
			mRunning = true;
			mLastTick = SystemClock.uptimeMillis();
			mHandler.postDelayed(mTick, TICK_MILLISECONDS);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}

	public boolean isRunning() {
		return mRunning;
	}

	/** The real time that passed since the last tick. */
	protected void onTickUpdate(final float pSecondsElapsed) {
		onUpdate(pSecondsElapsed);
	}

	protected void onUpdate(final float pSecondsElapsed) {
		mCamera.onUpdate(pSecondsElapsed);
		if(mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		final HUD hud = mCamera.getHUD();
		if(hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public SoundManager getSoundManager() {
		if(mSoundManager == null) {
			throw new IllegalStateException("To enable the SoundManager, check the EngineOptions!");
		}
		return mSoundManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	/**
	 * Turns the view's coordinates into the HUD's and the scene's through the camera, and hands
	 * the touch to the HUD (which hands it to its child scene first), then to the scene.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final int action = pMotionEvent.getActionMasked();
		if(action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP) {
			return false;
		}
		final float fractionX = pMotionEvent.getX() / pView.getWidth();
		final float fractionY = pMotionEvent.getY() / pView.getHeight();
		final HUD hud = mCamera.getHUD();
		if(hud != null && hud.onSceneTouchEvent(new TouchEvent(fractionX * mCamera.getSurfaceWidth(), fractionY * mCamera.getSurfaceHeight(), action))) {
			return true;
		}
		return mScene != null && mScene.onSceneTouchEvent(new TouchEvent(mCamera.getMinX() + fractionX * mCamera.getWidth(), mCamera.getMinY() + fractionY * mCamera.getHeight(), action));
	}
}
