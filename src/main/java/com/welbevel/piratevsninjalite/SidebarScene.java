/*
 * A modal side panel with a menu and a replay button, laid out for a 480-unit-tall screen and
 * scaled to the camera height. open attaches it as the modal child of a given scene and close
 * detaches it; mIsOpen makes repeated calls to either do nothing. Button presses go to the
 * ISidebarSceneListener.
 */
package com.welbevel.piratevsninjalite;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class SidebarScene extends Scene {

	private float mScale;
	private Sprite mBackground;
	private Sprite mMenuButton;
	private Sprite mReplayButton;
	
	private boolean mIsOpen = false;

	
	public SidebarScene(final TextureRegion pBackgroundTextureRegion, final TextureRegion pMenuButtonTextureRegion, final TextureRegion pReplayButtonTextureRegion, ISidebarSceneListener pListener) {
		// Two layers: the background goes on the bottom one and the buttons on the top one, so the
		// buttons always draw above it.
		super(2);
		mListener = pListener;
		this.setBackgroundEnabled(false);
		
		// For a camera 320 high the scale is 0.667, so the replay button centered at 100 design
		// units lands at about 66.7.
		mScale = PirateVsNinja.CAMERA_HEIGHT/480f;
		
		float offX = 0f;
		float offY = 0f;
		float w = mScale*pBackgroundTextureRegion.getWidth();
        float h = mScale*pBackgroundTextureRegion.getHeight();
		float buttonW = pMenuButtonTextureRegion.getWidth()*mScale;
		float buttonH = pMenuButtonTextureRegion.getHeight()*mScale;
		
		mBackground = new Sprite(offX, offY, w, h, pBackgroundTextureRegion);
		
		// Both buttons are centered horizontally on the panel; the menu button is centered
		// vertically at 380 design units and replay at 100.
		mMenuButton = new Sprite(offX + 0.5f*w-0.5f*buttonW, 380f*mScale - 0.5f*buttonH, buttonW, buttonH, pMenuButtonTextureRegion) {
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mListener.onMenu();
				}
				return true;
			}
		};
		mReplayButton = new Sprite(offX + 0.5f*w - 0.5f*buttonW, 100f*mScale - 0.5f*buttonH, buttonW, buttonH, pReplayButtonTextureRegion) {
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Replay closes the panel first, so mIsOpen is cleared before the listener
					// acts; the menu button calls the listener without closing.
					close();
					mListener.onReplay();
				}
				return true;
			}
		};
		
		getBottomLayer().addEntity(mBackground);
		getTopLayer().addEntity(mMenuButton);
		getTopLayer().addEntity(mReplayButton);
		
		
		this.registerTouchArea(mMenuButton);
		this.registerTouchArea(mReplayButton);
	}
	
	public void open(Scene pParent) {
		// The flag stops a second open from reattaching the scene while it is already shown.
		if(!mIsOpen) {
			pParent.setChildSceneModal(this);
			mIsOpen = true;
		}
		
	}
	
	public boolean isOpen() {
		return mIsOpen;
	}
	
	public void close(){
		// back() detaches the scene from its parent; the flag makes a repeated close do nothing.
		if(mIsOpen) {
			back();
			mIsOpen = false;
		}
	}
	
	/**
	 * Camera height over 480, the factor applied to every size in this panel.
	 */
	public float getScale() {
		return mScale;
	}
	
	public interface ISidebarSceneListener {
		public abstract void onMenu();
		public abstract void onReplay();
	}
	private ISidebarSceneListener mListener;
}
