/* Stand-in for the 2D engine org.anddev.andengine, written from this game's own calls: no renderer, nothing is drawn with GL. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.RunnableHandler;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Layers of entities, update handlers, runnables posted for the next update, touch areas and a
 * modal child scene.
 */
public class Scene {
	private final Layer[] mLayers;
	private ColorBackground mBackground = new ColorBackground(0, 0, 0);
	private boolean mBackgroundEnabled = true;
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final RunnableHandler mRunnableHandler = new RunnableHandler();
	private final ArrayList<Shape> mTouchAreas = new ArrayList<Shape>();
	private boolean mTouchAreaBindingEnabled;
	private Shape mBoundTouchArea;
	private Scene mParentScene;
	private Scene mChildScene;

	public Scene(final int pLayerCount) {
		mLayers = new Layer[pLayerCount];
		for(int i = 0; i < pLayerCount; i++) {
			mLayers[i] = new Layer();
		}
	}

	public Layer getTopLayer() {
		return mLayers[mLayers.length - 1];
	}

	public Layer getBottomLayer() {
		return mLayers[0];
	}

	public ColorBackground getBackground() {
		return mBackground;
	}

	public void setBackground(final ColorBackground pBackground) {
		mBackground = pBackground;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		mBackgroundEnabled = pEnabled;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void postRunnable(final Runnable pRunnable) {
		mRunnableHandler.postRunnable(pRunnable);
	}

	public void registerTouchArea(final Shape pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public void unregisterTouchArea(final Shape pTouchArea) {
		mTouchAreas.remove(pTouchArea);
	}

	public void setTouchAreaBindingEnabled(final boolean pEnabled) {
		mTouchAreaBindingEnabled = pEnabled;
	}

	/** The child takes every touch while it is there. */
	public void setChildSceneModal(final Scene pChildScene) {
		mChildScene = pChildScene;
		pChildScene.mParentScene = this;
	}

	public boolean hasChildScene() {
		return mChildScene != null;
	}

	public Scene getChildScene() {
		return mChildScene;
	}

	/** Leaves the parent scene. */
	public void back() {
		if(mParentScene != null) {
			mParentScene.mChildScene = null;
			mParentScene = null;
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		mRunnableHandler.onUpdate(pSecondsElapsed);
		for(final IUpdateHandler handler : mUpdateHandlers.toArray(new IUpdateHandler[mUpdateHandlers.size()])) {
			handler.onUpdate(pSecondsElapsed);
		}
		for(final Layer layer : mLayers) {
			layer.onUpdate(pSecondsElapsed);
		}
		if(mChildScene != null) {
			mChildScene.onUpdate(pSecondsElapsed);
		}
	}

	/**
	 * A touch goes to the child scene when there is one, else to the touch area on top that holds
	 * it. With binding on, the area that took ACTION_DOWN takes the moves and the release.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(mChildScene != null) {
			mChildScene.onSceneTouchEvent(pSceneTouchEvent);
			return true;
		}
		final int action = pSceneTouchEvent.getAction();
		if(mTouchAreaBindingEnabled && action != TouchEvent.ACTION_DOWN && mBoundTouchArea != null) {
			final Shape bound = mBoundTouchArea;
			if(action == TouchEvent.ACTION_UP) {
				mBoundTouchArea = null;
			}
			return onAreaTouched(bound, pSceneTouchEvent);
		}
		final Shape[] areas = mTouchAreas.toArray(new Shape[mTouchAreas.size()]);
		for(int i = areas.length - 1; i >= 0; i--) {
			if(areas[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()) && onAreaTouched(areas[i], pSceneTouchEvent)) {
				if(mTouchAreaBindingEnabled && action == TouchEvent.ACTION_DOWN) {
					mBoundTouchArea = areas[i];
				}
				return true;
			}
		}
		return false;
	}

	private static boolean onAreaTouched(final Shape pArea, final TouchEvent pSceneTouchEvent) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}

	/** The draw step: the background, then the layers' entities, then the child scene. */
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		if(mBackgroundEnabled) {
			mBackground.onDraw(pGL, pCamera);
		}
		for(final Layer layer : mLayers) {
			for(int i = 0; i < layer.getEntityCount(); i++) {
				layer.getEntity(i).onDraw(pGL, pCamera);
			}
		}
		if(mChildScene != null) {
			mChildScene.onManagedDraw(pGL, pCamera);
		}
	}
}
