/*
 * Builds a results panel drawn as an overlay. It has a scaled, centered background, a player
 * picture on the left, a column of eight text lines to its right and three buttons along the
 * bottom. The constructor works out every position from the scaled texture sizes and adds all
 * entities to the top layer. The caller fills the text with updateScores and then setHighScore,
 * and button presses go to the IScoreSceneListener. Replay and next detach the scene with back()
 * before they notify the listener.
 */
package com.welbevel.piratevsninjalite;

import java.text.DecimalFormat;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ScoreScene extends Scene {
	private int mCharacterId;
	private Sprite mBackground;
	private Sprite mMenuButton;
	private Sprite mReplayButton;
	private Sprite mNextButton;
	private Sprite mPlayer;
	/**
	 * Top-left corner of the centered background; every later position is measured from it, and
	 * mTextOffsetX is the text column's distance from that corner.
	 */
	private float mOffsetX;
	private float mOffsetY;
	private float mTextOffsetX;

	private Font mFont;

    // all the text we want to display
    private ChangeableText mGoldText;
    private ChangeableText mJewelText;
    private ChangeableText mBirdText;
    private ChangeableText mJollyRogerText;
    private ChangeableText mWeaponsText;
    private ChangeableText mTreasureText;
    private ChangeableText mLevelScoreText;
    private ChangeableText mHighScoreText;

	/**
	 * Rewrites every line except the high score, each as count of max (3 and 5 gold give "Gold: 3
	 * of 5"). The high score line is set to a loading message, so setHighScore must be called
	 * after this method or its value is overwritten. Weapons take the maximum before the count,
	 * unlike the other pairs.
	 */
	public void updateScores(int pNumGold, int pMaxGold, int pNumJewels, int pMaxJewels, int pNumBirds, int pMaxBirds, int pNumJollyRogers, int pMaxJollyRogers, int pMaxWeapons, int pNumWeapons, long pLevelScore, long pHighScore, boolean pGotTreasure) {
        // format scores nicely
        DecimalFormat df = new DecimalFormat();

        // score strings
        mGoldText.setText("Gold: " + pNumGold + " of " + pMaxGold);
        mJewelText.setText("Jewels: " + pNumJewels + " of " + pMaxJewels);
        mBirdText.setText("Birds: " + pNumBirds + " of " + pMaxBirds);
        mJollyRogerText.setText("Jolly Rogers: " + pNumJollyRogers + " of " + pMaxJollyRogers);
        mWeaponsText.setText("Weapons: " + pNumWeapons + " of " + pMaxWeapons);
        mTreasureText.setText("Got Treasure: " + (pGotTreasure ? "Yes" : "No"));
        
        // DecimalFormat with the default locale's pattern groups digits, so 1234567 shows as
        // 1,234,567 in an English locale.
        mLevelScoreText.setText("Score: " + df.format(pLevelScore));
        mHighScoreText.setText("High Score: Loading...");
	}

    /**
     * Replaces the loading text that updateScores leaves and formats the value the same way as the
     * level score.
     */
    public void setHighScore(long pHighScore) {
        DecimalFormat df = new DecimalFormat();

        mHighScoreText.setText("High Score: " + df.format(pHighScore));
    }

	public ScoreScene(final int pCharacterId, final Font pFont, final TextureRegion pBackgroundTextureRegion, 
			final TextureRegion pMenuButtonTextureRegion, 
			final TextureRegion pReplayButtonTextureRegion, 
			final TextureRegion pNextButtonTextureRegion, 
			final TextureRegion pPlayerTextureRegion, IScoreSceneListener pListener) {
		// One layer, and every entity here goes on the top layer.
		super(1);
		mCharacterId = pCharacterId;
		mListener = pListener;
		mFont = pFont;
		// With the background disabled, the scene beneath stays visible around the panel.
		this.setBackgroundEnabled(false);
		
		// Centers the scaled background: with a camera width of 800, a 400-wide texture and scale
		// 1, the panel starts at x = 400 - 200 = 200.
		mOffsetX = PirateVsNinja.CAMERA_WIDTH*0.5f - pBackgroundTextureRegion.getWidth()*0.5f*PirateVsNinja.getScaleFactor();
		mOffsetY = PirateVsNinja.CAMERA_HEIGHT*0.5f - pBackgroundTextureRegion.getHeight()*0.5f*PirateVsNinja.getScaleFactor();
		float w = pBackgroundTextureRegion.getWidth()*PirateVsNinja.getScaleFactor();
        float h = pBackgroundTextureRegion.getHeight()*PirateVsNinja.getScaleFactor();
		// Margin between the panel edges and the buttons, in scaled units.
		float bmp = 22f*PirateVsNinja.getScaleFactor();
		// All three buttons are sized from the menu texture, so the row assumes button art of
		// equal size.
		float buttonW = pMenuButtonTextureRegion.getWidth()*PirateVsNinja.getScaleFactor();
		float buttonH = pMenuButtonTextureRegion.getHeight()*PirateVsNinja.getScaleFactor();
		
		mBackground = new Sprite(mOffsetX, mOffsetY, w, h, pBackgroundTextureRegion);
		
		// The buttons sit in one row above the bottom margin: menu at the left margin, replay
		// centered, next at the right margin.
		mMenuButton = new Sprite(mOffsetX + bmp, mOffsetY + h - bmp - buttonH, buttonW, buttonH, pMenuButtonTextureRegion) {
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// Only a press triggers the action, but returning true consumes every event on the
				// button, including moves and releases.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					mListener.onMenu();
				}
				return true;
			}
		};
		mReplayButton = new Sprite(mOffsetX + 0.5f*w - 0.5f*buttonW, mOffsetY + h - bmp - buttonH, buttonW, buttonH, pReplayButtonTextureRegion) {
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// The scene detaches itself from its parent before the listener runs, so the
					// listener acts on a parent with no child scene.
					back();
					mListener.onReplay();
				}
				return true;
			}
		};
		mNextButton = new Sprite(mOffsetX + w - bmp - buttonW, mOffsetY + h - bmp - buttonH, buttonW, buttonH, pNextButtonTextureRegion) {
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					back();
					mListener.onNext();
				}
				return true;
			}
		};
		// Player picture sits 15.5 scaled units from the panel's left edge and is centered
		// vertically within it.
		mPlayer = new Sprite(mOffsetX + 15.5f*PirateVsNinja.getScaleFactor(), mOffsetY + 0.5f*h - 0.5f*pPlayerTextureRegion.getHeight()*PirateVsNinja.getScaleFactor(), 
				pPlayerTextureRegion.getWidth()*PirateVsNinja.getScaleFactor(), pPlayerTextureRegion.getHeight()*PirateVsNinja.getScaleFactor(), pPlayerTextureRegion);
		
		getTopLayer().addEntity(mBackground);
		getTopLayer().addEntity(mPlayer);
		getTopLayer().addEntity(mMenuButton);
		getTopLayer().addEntity(mReplayButton);
		getTopLayer().addEntity(mNextButton);
		
		// Without registration the scene would not route touches to the onAreaTouched handlers.
		this.registerTouchArea(mMenuButton);
		this.registerTouchArea(mReplayButton);
		this.registerTouchArea(mNextButton);
		
		float ptm = 5f*PirateVsNinja.getScaleFactor();
		// The text column starts right of the player picture plus a scaled gap; the extra 25 here
		// and the 15 below are not scaled.
		mTextOffsetX = mPlayer.getWidth()+ptm+25f;
		// Row i sits at textY + i*nextY. With a 20-unit line height and scale 1, nextY is 25 and
		// the high score row (i = 7) lands 175 below the first.
		float textY = mOffsetY+15f;
		// vertical distance between two text lines
		float nextY = mFont.getLineHeight() + ptm;
		
        // Each line starts empty with room for 24 characters; a fixed-format line such as "Jolly
        // Rogers: 12 of 15" takes 22. All lines share one color.
        mGoldText = new ChangeableText(mOffsetX + mTextOffsetX, textY, mFont, "", 24);
        mGoldText.setColor(0.015f, 0.133f, 0.172f);

        mJewelText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*1f, mFont, "", 24);
        mJewelText.setColor(0.015f, 0.133f, 0.172f);

        mBirdText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*2f, mFont, "", 24);
        mBirdText.setColor(0.015f, 0.133f, 0.172f);

        mJollyRogerText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*3f, mFont, "", 24);
        mJollyRogerText.setColor(0.015f, 0.133f, 0.172f);

        mWeaponsText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*4f, mFont, "", 24);
        mWeaponsText.setColor(0.015f, 0.133f, 0.172f);

        mTreasureText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*5f, mFont, "", 24);
        mTreasureText.setColor(0.015f, 0.133f, 0.172f);

        mLevelScoreText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*6f, mFont, "", 24);
        mLevelScoreText.setColor(0.015f, 0.133f, 0.172f);

        mHighScoreText = new ChangeableText(mOffsetX + mTextOffsetX, textY + nextY*7f, mFont, "", 24);
        mHighScoreText.setColor(0.015f, 0.133f, 0.172f);

        // Texts are added after the sprites, so they draw over the background.
        getTopLayer().addEntity(mGoldText);
        getTopLayer().addEntity(mJewelText);
        getTopLayer().addEntity(mBirdText);
        getTopLayer().addEntity(mJollyRogerText);
        getTopLayer().addEntity(mWeaponsText);
        getTopLayer().addEntity(mTreasureText);
        getTopLayer().addEntity(mLevelScoreText);
        getTopLayer().addEntity(mHighScoreText);
	}
	/**
	 * Callbacks for the three buttons, each invoked on a press.
	 */
	public interface IScoreSceneListener {
		public abstract void onMenu();
		public abstract void onReplay();
		public abstract void onNext();
	}
	private IScoreSceneListener mListener;
}
