/*
 * Runs one play session of a launch-and-hit game: the player flings one projectile at a time
 * across a physics world to hit items, breakable parts and an opponent. The load callbacks run in
 * order: onLoadEngine sizes the world from the display, onLoadResources loads sounds and texture
 * atlases, onLoadScene builds walls, background, HUD and listeners, and onLoadComplete places the
 * characters and calls buildLevel. Box2D contacts are routed into projectile callbacks, and the
 * projectile listener updates score, multiplier and weapon count. If the weapons run out while the
 * opponent still has hit points, a fail message and a timer rebuild the level. When the opponent's
 * hit points reach zero, a modal score scene with leaderboard data appears.
 */
package com.welbevel.piratevsninjalite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.opengl.GLES10;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.io.IOException;
import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.FixedStepEngine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.entity.text.TickerText;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.HorizontalAlign;

public class PirateVsNinja extends LayoutGameActivity {
    /**
     * When true, the camera loses 15% of the screen height and buildLevel caps play at level 25
     * instead of Constant.MAX_LEVELS.
     */
    public static boolean TRIAL_VERSION = true;

    private static String TAG = "PirateVsNinja";

	private ParallaxBackground2d mParallaxBackground;
	private Texture mScoreTexture;
	private Texture mSidebarTexture;
	private Texture mSidebarButtonTexture;
	
	private TextureRegion mScoreBackgroundTextureRegion;
	private TextureRegion mScoreMenuTextureRegion;
	private TextureRegion mScoreReplayTextureRegion;
	private TextureRegion mScoreNextTextureRegion;
	private TextureRegion mSidebarTextureRegion;
	private TextureRegion mSidebarMenuTextureRegion;
	private TextureRegion mSidebarReplayTextureRegion;
	private Texture mParallaxBackgroundTexture;
	
	private HighScore mHighScore;
	private TextureRegion mParallaxLayerBack;
	private TextureRegion mParallaxLayerMid;
	private TextureRegion mParallaxLayerFront;
	private TextureRegion mNinjaTextureRegion;
	private TextureRegion mPirateTextureRegion;
	private TextureRegion mPlayerTextureRegion;
	private TextureRegion mOpponentTextureRegion;

	private PhysicsWorld mPhysicsWorld;	
	private Font mFont;
	private Texture mFontTexture;
	
	private Texture mWeaponTexture;	
	private Texture mNinjaTexture;
	private Texture mPirateTexture;
	
	/**
	 * Set in onLoadEngine from the display size and used for all layout and placement afterwards.
	 */
	public static float WORLD_HEIGHT;
	public static float WORLD_WIDTH;
	public static float CAMERA_HEIGHT;
	public static float CAMERA_WIDTH;
	/**
	 * Camera width divided by 800, so an 800-pixel-wide camera gives 1.0 and a 480-wide one gives
	 * 0.6.
	 */
	public static float SCALE_FACTOR;
	/**
	 * Pixel-to-meter ratio passed to the Box2D body factory: 64 pixels per meter at scale 1.0.
	 */
	public static float PXPM;
	private Texture mObstacleTexture;
	private TiledTextureRegion mObstacleTextureRegion;
	
	private Texture mItemTexture;

	private Player mPlayer;
	private Opponent mOpponent;
	private Projectile mCurrentProjectile;	
	private ChangeableText mScoreText;
	private ChangeableText mLevelText;
	private ChangeableText mRemainingText;
	private ChangeableText mHitPointsText;
	private ChangeableText mMultText;
	private Text mFailText;
	private TickerText mTutorialText;
	private ItemList mItemList;

	/**
	 * Read from preferences; every tracker call is guarded by it because the tracker is only
	 * created when it is true.
	 */
	private boolean mCollectStats;
	private boolean mMute;
	private int mCharacterId;
	/**
	 * One-based level number, also used as mLevelNum-1 to index mLeaderboardIdArray.
	 */
	private int mLevelNum;
	/**
	 * Counts failed runs and sidebar replays for the current level; reset on first load and on
	 * nextLevel, and reported by levelFinished.
	 */
	private int mRetries;
	private String mLeaderboardId;
	private String[] mLeaderboardIdArray;
		
	private ScoreScene mScoreScene;
	private ScoreScene.IScoreSceneListener mScoreSceneListener;
	private SidebarScene.ISidebarSceneListener mSidebarSceneListener;
	private SidebarScene mSidebarScene;

	private Projectile.IProjectileListener mProjectileListener;
	private HUD mHud;
	private Level mLevel;
	private WeaponList mWeaponList;
	private SmoothCamera mCamera;
	/**
	 * Non-repeating 4.5-second timer that rebuilds the level after a failure, but only while
	 * mTimerReady is set.
	 */
	private TimerHandler mTransitionTimer;
	private boolean mTimerReady;
	/**
	 * True only on level 1, from buildLevel until the first launch removes the tutorial text.
	 */
	private boolean mTutorial;

	private Sound mCoinSound;
	private Sound mShurikenSound;
	private Sound mSwordLaunchSound;
	private Sound mPopSound;
	private Sound mCannonSound;
	private Sound mJewel1Sound;
	private Sound mJewel2Sound;
	private Sound mJewel3Sound;
	private Sound mJewel4Sound;
	private Sound mStartLevelSound;
	private Sound mFailSound;
	private Sound mChestSound;
	private Sound mMapSound;
	private Sound mSquawkSound;
	private Sound mArghSound;
	private Sound mWhooAhhSound;
	private Sound mNinjaHitSound;
	private GoogleAnalyticsTracker tracker;
 
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // The tracker exists only when stats were enabled at load, so the same flag guards
        // stopping it.
        if(mCollectStats) tracker.stop();
	}

	public static float getScaleFactor() {
		return SCALE_FACTOR;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Registers this activity with the leaderboard library each time it comes back to the
        // foreground.
        OpenFeint.setCurrentActivity(this);
    }
	
    /**
     * Runs after the scene exists, so it can use mPhysicsWorld, mItemList and the texture regions.
     * An unknown character id returns before any level objects are created.
     */
    public void onLoadComplete() {
        if(mCollectStats) {
	        tracker = GoogleAnalyticsTracker.getInstance();
	        tracker.start("UA-00000000-0", this);
	        tracker.trackPageView("/gameLoaded");
	        tracker.dispatch();
        }
        Resources res = getResources();
        switch(mCharacterId) {
        case Constant.CHARACTER_ID_NINJA:
        	mLeaderboardIdArray = res.getStringArray(R.array.ninja_level_leaderboards);
        	break;
        case Constant.CHARACTER_ID_PIRATE:
        	mLeaderboardIdArray = res.getStringArray(R.array.pirate_level_leaderboards);
        	break;
        default:
        	// Leaves mHighScore, mLevel, mPlayer and mOpponent unset, so no level is built.
        	return;
        }
        mHighScore = new HighScore(this, mCharacterId);
    	mLevel = new Level(mItemList, mObstacleTextureRegion, mPhysicsWorld, mEngine.getScene(), SCALE_FACTOR);
        // Player is drawn at 1.5 times its texture size, and y puts its bottom 5 scaled pixels
        // above the ground at WORLD_HEIGHT; e.g. scale 1.0, WORLD_HEIGHT 1440 and a 100-pixel
        // region give y = 1440 - 5 - 150 = 1285.
        mPlayer = new Player(SCALE_FACTOR * 150.0f, WORLD_HEIGHT - 5.0f * SCALE_FACTOR - mPlayerTextureRegion.getHeight()*SCALE_FACTOR*1.5f, mPlayerTextureRegion.getWidth()*SCALE_FACTOR*1.5f, mPlayerTextureRegion.getHeight()*SCALE_FACTOR*1.5f, mPlayerTextureRegion, mWeaponList);
        mEngine.getScene().getTopLayer().addEntity(mPlayer);
        // Mirrors the player: placed 150 scaled pixels in from the right world edge, at the same
        // height rule, and given the physics world.
        mOpponent = new Opponent(WORLD_WIDTH - SCALE_FACTOR * 150.0f - mOpponentTextureRegion.getWidth()*SCALE_FACTOR, WORLD_HEIGHT - 5.0f * SCALE_FACTOR - mOpponentTextureRegion.getHeight()*SCALE_FACTOR*1.5f, mOpponentTextureRegion.getWidth()*SCALE_FACTOR*1.5f, mOpponentTextureRegion.getHeight()*SCALE_FACTOR*1.5f, mOpponentTextureRegion, mPhysicsWorld);
        mEngine.getScene().getTopLayer().addEntity(mOpponent);
        // Starts the view at the world's bottom-right corner; the camera bounds clamp the center
        // back inside the world.
        mCamera.setCenter(WORLD_WIDTH, WORLD_HEIGHT);
        // A zoom factor of 0.5 makes the view span twice the camera size, which matches
        // WORLD_WIDTH = 2 * CAMERA_WIDTH.
        mCamera.setZoomFactor(0.5f);
        mRetries = 0;
        buildLevel();   	
   }
	
	@Override
	public Engine onLoadEngine() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        mMute = prefs.getBoolean("mutePref", false);
        mCollectStats = prefs.getBoolean("statsPref", true);
		
		Log.v(TAG, "Width: "+metrics.widthPixels+" Height: "+metrics.heightPixels);
		if(TRIAL_VERSION) {
			CAMERA_HEIGHT = (metrics.heightPixels) - (metrics.heightPixels * 0.15f);
			CAMERA_WIDTH = metrics.widthPixels;
		}
		else {
			CAMERA_HEIGHT = metrics.heightPixels;
			CAMERA_WIDTH = metrics.widthPixels;
		}
		SCALE_FACTOR = CAMERA_WIDTH/800.0f;
		PXPM = 64.0f*SCALE_FACTOR;
		WORLD_HEIGHT = CAMERA_HEIGHT*3.0f;
		WORLD_WIDTH = CAMERA_WIDTH*2.0f;

		// -1 marks a missing value; it survives only when the intent or its extras are absent.
		mLevelNum = -1;
		mCharacterId = -1;
	    Intent intent = getIntent();
	    if (intent != null) {
	        Bundle extras = intent.getExtras();
	        if (extras != null) {
	            mLevelNum = extras.getInt("Level");
	            mCharacterId = extras.getInt("characterId");
	        }
	    }
        if(mLevelNum == -1 || mCharacterId == -1) {
        	finish();
        }

		// Camera moves at up to 1500 pixels per second on each axis and changes zoom at 1.0 per
		// second while chasing a shape.
		mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 1500, 1500, 1.0f) {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				super.onUpdate(pSecondsElapsed);
				
				// Horizontal parallax follows the camera's left edge divided by 10. Vertical
				// parallax is zero when the view touches the world bottom and grows negative as
				// the camera rises; e.g. a maxY 200 pixels above the bottom gives -20.
				PirateVsNinja.this.mParallaxBackground.setParallaxValue(this.getMinX() / 10, ((this.getMaxY() - WORLD_HEIGHT) / 10));
			}
		};
		// Bounds stop the smooth camera and any chased projectile view from leaving the world
		// rectangle.
		mCamera.setBounds(0, WORLD_WIDTH, 0, WORLD_HEIGHT);
		mCamera.setBoundsEnabled(true);		
		
		// Fixed-step engine at 60 updates per second, so physics steps stay the same length on any
		// device; sound is only enabled when not muted.
		return new FixedStepEngine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(!mMute), 60);
	}

	@Override
	public void onLoadResources() {
		// When muted, every sound field stays null; the same happens to the remaining sounds if
		// one asset fails, which is why every play() call elsewhere is null-checked.
		if(!mMute) {
			SoundFactory.setAssetBasePath("sfx/");
			try {
				this.mCoinSound       = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "coin.ogg");
				this.mMapSound        = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "map.ogg");
				this.mChestSound      = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "money.ogg");
				this.mJewel1Sound     = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "jewel_1.ogg");
				this.mJewel2Sound     = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "jewel_2.ogg");
				this.mJewel3Sound     = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "jewel_3.ogg");
				this.mJewel4Sound     = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "jewel_4.ogg");
				this.mSquawkSound     = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "squawk.ogg");
				this.mStartLevelSound = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "start_level.ogg");
				this.mFailSound       = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "fail.ogg");
				this.mArghSound       = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "argh.ogg");
				this.mWhooAhhSound    = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "whooahh.ogg");
				this.mPopSound        = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "pop.ogg");
				this.mShurikenSound   = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "ninja_throw.ogg");
				this.mSwordLaunchSound= SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "swoosh.ogg");
				this.mCannonSound     = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "cannon_fire.ogg");
				this.mNinjaHitSound   = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "ninja_hit.ogg");
			}
			catch(final IOException e) {
				Debug.e("Error", e);
			}
		}

		// One 512x512 atlas holds all item images. Each entry gives a name, image path, hit sound,
		// score value and item type. The chest has no sound here because onHitItem plays
		// mChestSound itself.
		this.mItemTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mItemList = new ItemList(this, mItemTexture);
		mItemList.add("Treasure Map",    "gfx/items/treasure-map.png", mMapSound,    75000, Constant.ITEM_TYPE_MAP);
		mItemList.add("Treasure Chest",  "gfx/items/treasure-chest.png", null,      500000, Constant.ITEM_TYPE_CHEST);
		mItemList.add("Coin 5000",       "gfx/items/coin_5000.png", mCoinSound,      5000, Constant.ITEM_TYPE_GOLD);
		mItemList.add("Coin 10000",      "gfx/items/coin_10000.png", mCoinSound,    10000, Constant.ITEM_TYPE_GOLD);
		mItemList.add("Coin 25000",      "gfx/items/coin_25000.png", mCoinSound,    25000, Constant.ITEM_TYPE_GOLD);
		mItemList.add("Blue Necklace",   "gfx/items/necklace_blue.png", mJewel1Sound, 30000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Green Necklace",  "gfx/items/necklace_green.png", mJewel2Sound,35000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Purple Necklace", "gfx/items/necklace_purple.png", mJewel3Sound,40000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Blue Jewel",      "gfx/items/jewel_blue.png", mJewel1Sound,  45000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Green Jewel",     "gfx/items/jewel_green.png", mJewel2Sound, 50000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Orange Jewel",    "gfx/items/jewel_orange.png", mJewel3Sound,55000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Red Jewel",       "gfx/items/jewel_red.png", mJewel4Sound,   60000, Constant.ITEM_TYPE_JEWEL);
		mItemList.add("Parrot",          "gfx/items/parrot.png", mSquawkSound,     100000, Constant.ITEM_TYPE_BIRD);

		this.mWeaponTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mWeaponList = new WeaponList(this, mWeaponTexture);
		Log.v(TAG, "Character ID: "+mCharacterId);
		// Weapon set depends on the character; an unknown id leaves the list empty.
		switch(mCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			mWeaponList.add("Shuriken Silver", "gfx/weapons/ninjastar_silver.png", mShurikenSound, 1);
			mWeaponList.add("Shuriken Red",    "gfx/weapons/ninjastar_red.png",    mWhooAhhSound, 1);
			mWeaponList.add("Shuriken Orange", "gfx/weapons/ninjastar_orange.png", mShurikenSound, 1);
			mWeaponList.add("Shuriken Green",  "gfx/weapons/ninjastar_green.png",  mShurikenSound, 1);
			mWeaponList.add("Sword",           "gfx/weapons/ninja_sword.png",      mSwordLaunchSound, 2);
			break;
		case Constant.CHARACTER_ID_PIRATE:
			mWeaponList.add("Scimitar", "gfx/weapons/pirate/scimitar.png",            mSwordLaunchSound, 2);
			mWeaponList.add("Cannonball Silver", "gfx/weapons/pirate/cannonball_silver.png",     mCannonSound, 1);
			mWeaponList.add("Cannonball Green", "gfx/weapons/pirate/cannonball_green.png",      mCannonSound, 1);
			mWeaponList.add("Cannonball Orange", "gfx/weapons/pirate/cannonball_orange.png",     mCannonSound, 1);
			mWeaponList.add("Cannonball Purple", "gfx/weapons/pirate/cannonball_purple.png",     mCannonSound, 1);
			break;
		}
		// Both character images are loaded, then assigned as player or opponent by character id.
		this.mNinjaTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mNinjaTextureRegion = TextureRegionFactory.createFromAsset(this.mNinjaTexture, this, "gfx/ninja.png", 0, 0);
		this.mPirateTexture = new Texture(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mPirateTextureRegion = TextureRegionFactory.createFromAsset(this.mPirateTexture, this, "gfx/pirate.png", 0, 0);
		switch(mCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			this.mPlayerTextureRegion = mNinjaTextureRegion;
			this.mOpponentTextureRegion = mPirateTextureRegion;
			break;
		case Constant.CHARACTER_ID_PIRATE:
			this.mPlayerTextureRegion = mPirateTextureRegion;
			this.mOpponentTextureRegion = mNinjaTextureRegion;
			// Flipping changes the shared regions themselves, so every sprite built from them is
			// mirrored.
			mPlayerTextureRegion.setFlippedHorizontal(true);
			mOpponentTextureRegion.setFlippedHorizontal(true);
			break;
		}

		// Three background images share one 1024x1024 atlas stacked at y 0, 188 and 669, so the
		// front image must be at most 188 pixels tall and the back image at most 481.
		this.mParallaxBackgroundTexture = new Texture(1024, 1024, TextureOptions.DEFAULT);
		this.mParallaxLayerFront = TextureRegionFactory.createFromAsset(this.mParallaxBackgroundTexture, this, "gfx/background/parallax_background_layer_front.png", 0, 0);
		this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mParallaxBackgroundTexture, this, "gfx/background/parallax_background_layer_back.png", 0, 188);
		this.mParallaxLayerMid = TextureRegionFactory.createFromAsset(this.mParallaxBackgroundTexture, this, "gfx/background/parallax_background_layer_mid.png", 0, 669);

		this.mObstacleTexture = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Obstacle image split into 2 columns and 1 row of tiles.
		mObstacleTextureRegion = TextureRegionFactory.createTiledFromAsset(mObstacleTexture, this, "gfx/items/jollyroger.png", 0, 0, 2, 1);

		mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Font size follows the scale factor, so text is 20 pixels tall at an 800-pixel-wide
		// camera.
		mFont = FontFactory.createFromAsset(mFontTexture, this, "font/animeace.ttf", 20*SCALE_FACTOR, true, Color.WHITE);

		// Popup background at the atlas origin, with three buttons in a row at y 342 spaced 91
		// pixels apart, so each button image must be at most 91 pixels wide.
		mScoreTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mScoreBackgroundTextureRegion = TextureRegionFactory.createFromAsset(mScoreTexture, this, "gfx/score/popup_menu.png", 0, 0);
		this.mScoreMenuTextureRegion = TextureRegionFactory.createFromAsset(mScoreTexture, this, "gfx/score/popup_button_mainmenu.png", 0, 342);
		this.mScoreReplayTextureRegion = TextureRegionFactory.createFromAsset(mScoreTexture, this, "gfx/score/popup_button_replay.png", 91, 342);
		this.mScoreNextTextureRegion = TextureRegionFactory.createFromAsset(mScoreTexture, this, "gfx/score/popup_button_next.png", 182, 342);

		mSidebarTexture = new Texture(256, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSidebarTextureRegion = TextureRegionFactory.createFromAsset(mSidebarTexture, this, "gfx/sidebar/sidebar.png", 0, 0);
		mSidebarButtonTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSidebarMenuTextureRegion = TextureRegionFactory.createFromAsset(mSidebarButtonTexture, this, "gfx/sidebar/sidebar_button_menu.png", 0, 65);
		mSidebarReplayTextureRegion = TextureRegionFactory.createFromAsset(mSidebarButtonTexture, this, "gfx/sidebar/sidebar_button_replay.png", 0, 141);

		// Every atlas created above must be listed here; an atlas left out would never be
		// uploaded, so its sprites would not draw.
		this.mEngine.getTextureManager().loadTextures(this.mNinjaTexture, this.mPirateTexture, this.mWeaponTexture, this.mObstacleTexture, this.mItemTexture, this.mParallaxBackgroundTexture, this.mFontTexture, mScoreTexture, mSidebarTexture, mSidebarButtonTexture);
		this.mEngine.getFontManager().loadFont(this.mFont);
	}

	@Override
	public Scene onLoadScene() {
		// Create physics world
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), true, 8, 4);
		// Static walls 2 pixels thick: the ground lies just below y = WORLD_HEIGHT, and the roof
		// sits nine world heights above the world top. The side walls run 10 world heights from
		// roof to ground, so projectiles can fly far above the view and still fall back. Example:
		// WORLD_HEIGHT 1224 puts the roof at -11016.
		Shape ground   = new Rectangle(-2, WORLD_HEIGHT, WORLD_WIDTH, 2.0f);
		Shape roof     = new Rectangle(-2, -WORLD_HEIGHT*9.0f, WORLD_WIDTH, 2.0f);
		Shape left     = new Rectangle(-2, -WORLD_HEIGHT*9.0f, 2.0f, 10.0f*WORLD_HEIGHT);
		Shape right    = new Rectangle(WORLD_WIDTH, -WORLD_HEIGHT*9.0f, 2.0f, 10.0f*WORLD_HEIGHT);
		// Density 0, elasticity 0.5, friction 0.5: walls bounce projectiles back with half their
		// speed.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0.5f, 0.5f);
		Body groundBody = PhysicsFactory.createBoxBody(mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef, PXPM);
		Body roofBody   = PhysicsFactory.createBoxBody(mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef, PXPM);
		Body leftBody   = PhysicsFactory.createBoxBody(mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef, PXPM);
		Body rightBody  = PhysicsFactory.createBoxBody(mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef, PXPM);
		// The contact listener casts every body's user data to ImpactData without a null check, so
		// every body in this world needs it.
		groundBody.setUserData(new ImpactData(ImpactData.BODY_TYPE_WALL, groundBody));
		roofBody.setUserData(new ImpactData(ImpactData.BODY_TYPE_WALL, roofBody));
		leftBody.setUserData(new ImpactData(ImpactData.BODY_TYPE_WALL, leftBody));
		rightBody.setUserData(new ImpactData(ImpactData.BODY_TYPE_WALL, rightBody));

		// Create the scene
		final Scene scene = new Scene(2);
		
		this.mParallaxBackground = new ParallaxBackground2d(0, 0, 0);
		// Back layer is scaled and bottom-aligned 2 pixels above the camera's bottom edge.
		Sprite backgroundLayer = new Sprite(0, CAMERA_HEIGHT - this.mParallaxLayerBack.getHeight() - 2.0f, this.mParallaxLayerBack);
		backgroundLayer.setScale(SCALE_FACTOR);
		this.mParallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-2.5f, -2.5f, 0, backgroundLayer, true, false));
		backgroundLayer = new Sprite(CAMERA_WIDTH*0.5f, 32*SCALE_FACTOR, this.mParallaxLayerMid);
		backgroundLayer.setScale(SCALE_FACTOR);
		this.mParallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-0.9f, -0.9f, 0, backgroundLayer, false, false));
		// Front layer is drawn at its scaled size and bottom-aligned the same way.
		this.mParallaxBackground.addParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(-10.0f, -10.0f, 1, new Sprite(0, (CAMERA_HEIGHT - (this.mParallaxLayerFront.getHeight()*SCALE_FACTOR)) - 2.0f, this.mParallaxLayerFront.getWidth()*SCALE_FACTOR, this.mParallaxLayerFront.getHeight()*SCALE_FACTOR, this.mParallaxLayerFront), true, false));
		scene.setBackground(mParallaxBackground);

		// Create bottom world entities
		scene.getBottomLayer().addEntity(ground);
		scene.getBottomLayer().addEntity(roof);
		scene.getBottomLayer().addEntity(left);
		scene.getBottomLayer().addEntity(right);
		// Registering the physics world as an update handler steps it on every scene update.
		scene.registerUpdateHandler(this.mPhysicsWorld);

		// Body types: 1 wall, 2 projectile, 3 part, 4 item, 5 opponent
		this.mPhysicsWorld.setContactListener(new ContactListener() {
			@Override
			public void beginContact(Contact contact) {
				ImpactData data1 = ((ImpactData) contact.getFixtureA().getBody().getUserData());
				ImpactData data2 = ((ImpactData) contact.getFixtureB().getBody().getUserData());
				if(data1.getBodyType() == ImpactData.BODY_TYPE_WALL && data2.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
					data2.getProjectile().onHitWall();
				}
				else if(data2.getBodyType() == ImpactData.BODY_TYPE_WALL && data1.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
					data1.getProjectile().onHitWall();
				}
				else {
					if(data1.getBodyType() == ImpactData.BODY_TYPE_PART && data2.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
						data2.getProjectile().onHitPart(data1.getPart());
					}
					if(data2.getBodyType() == ImpactData.BODY_TYPE_PART && data1.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
						data1.getProjectile().onHitPart(data2.getPart());
					}
					if(data1.getBodyType() == ImpactData.BODY_TYPE_PART && data2.getBodyType() == ImpactData.BODY_TYPE_WALL) {
					}
					if(data2.getBodyType() == ImpactData.BODY_TYPE_ITEM && data1.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
						data1.getProjectile().onHitItem(data2.getItem());
					}
					if(data1.getBodyType() == ImpactData.BODY_TYPE_ITEM && data2.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
						data2.getProjectile().onHitItem(data1.getItem());
					}
					if(data1.getBodyType() == ImpactData.BODY_TYPE_OPPONENT && data2.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
						data2.getProjectile().onHitOpponent(data1.getOpponent());
					}
					if(data2.getBodyType() == ImpactData.BODY_TYPE_OPPONENT && data1.getBodyType() == ImpactData.BODY_TYPE_PROJECTILE) {
						data1.getProjectile().onHitOpponent(data2.getOpponent());
					}
				}
			}

			@Override
			public void endContact(Contact contact) { }

			@Override
			public void preSolve(Contact contact, Manifold oldManifold) { }

			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) { }
		});

		// Both actions are posted to the scene so they run on the next update, outside touch
		// handling. A sidebar replay counts as a retry.
		mSidebarSceneListener = new SidebarScene.ISidebarSceneListener() {
			@Override
			public void onMenu() {
				PirateVsNinja.this.mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						 PirateVsNinja.this.finish();
					}
				});
			}
			@Override
			public void onReplay() {
				PirateVsNinja.this.mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						mRetries++;
						buildLevel();
					}
				});
			}
		};
		// Score-scene actions also run on the next update. Replay here does not add a retry, while
		// next level resets retries inside nextLevel.
		mScoreSceneListener = new ScoreScene.IScoreSceneListener() {
			@Override
			public void onMenu() {
				PirateVsNinja.this.mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						 PirateVsNinja.this.finish();
					}
				});
			}
			@Override
			public void onReplay() {
				PirateVsNinja.this.mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						buildLevel();
					}
				});
				// The reference is cleared at once, while the posted rebuild runs on the next
				// update.
				mScoreScene = null;
			}
			@Override
			public void onNext() {
				PirateVsNinja.this.mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						nextLevel();
					}
				});
				mScoreScene = null;
			}
		};

		// Receives projectile lifecycle and hit events; these drive scoring, the camera and weapon
		// rotation.
		mProjectileListener = new Projectile.IProjectileListener() {
			@Override
			public void onLaunch(Projectile pProjectile) {
				// Restores normal size from the 3x grab size set in spawnProjectile, and the
				// camera follows the shot.
				pProjectile.setScale(1.0f);
				mCamera.setChaseShape(pProjectile);
				mHud.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(mTutorial) {
							mHud.getTopLayer().removeEntity(mTutorialText);
							mTutorialText = null;
							mTutorial = false;
						}
					}
				});
			}
			@Override
			public void onRemoved(Projectile pProjectile) {
				// Removing the shot ends its combo: the multiplier drops to 1, its label hides,
				// and the next weapon (or the fail path) follows.
				mCurrentProjectile = null;
				mCamera.setChaseShape(null);
				mPlayer.setMultiplier(1);
				mMultText.setVisible(false);
				nextWeapon();
			}
			@Override
			public void onHitPart(Projectile pProjectile,
					Part pPart, float pImpulse) {
				if(mPopSound != null) mPopSound.play();
				// Score grows with hit strength: an impulse of 2.5 adds 250 points. Each part hit
				// then raises the multiplier by 1.
				mPlayer.addScore((int)(100*pImpulse));
				mPlayer.setMultiplier(mPlayer.getMultiplier()+1);
				updateScore();
			}
			
			@Override
			public void onGrab(Projectile p) {
				mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						if(mTutorial) setTutorialText(30.0f*SCALE_FACTOR, CAMERA_HEIGHT*0.5f-10, "Pull back, aim, and release to fire");
					}
				});
			}
			
			@Override
			public void onHitItem(Projectile pProjectile, Item pItem) {
				// Every item adds its score value and raises the multiplier. A map spawns the
				// chest, a chest marks the treasure as found, and other items count by type. Only
				// those other items add to itemsCollected.
				mPlayer.addScore(pItem.getScoreValue());
				mPlayer.setMultiplier(mPlayer.getMultiplier()+1);
				updateScore();
				// Box2D does not allow activating a body during a world step, such as inside this
				// contact callback, so the chest is shown on the scene's next update.
				if(pItem.isMap()) mEngine.getScene().postRunnable(new Runnable() {
					@Override
					public void run() {
						mLevel.spawnChest();
					}
				});
				else
				if(pItem.isChest()) {
					if(mChestSound != null) mChestSound.play();
					mPlayer.setGotTreasure();
				}
				else {
					switch(pItem.getItemType()) {
					case Constant.ITEM_TYPE_GOLD:
						mPlayer.addGold();
						break;
					case Constant.ITEM_TYPE_JEWEL:
						mPlayer.addJewel();
						break;
					case Constant.ITEM_TYPE_BIRD:
						mPlayer.addBird();
						break;
					}
					mPlayer.addItemsCollected(1);
				}
			}
			@Override
			public void onHitOpponent(Projectile pProjectile, Opponent pOpponent) {
				// Each opponent hit is worth 40000 points and plays the hurt sound of the
				// character being hit.
				mPlayer.addScore(40000);
				updateScore();
				switch(mCharacterId) {
				case Constant.CHARACTER_ID_NINJA:
					if(mArghSound != null) mArghSound.play();
					break;
				case Constant.CHARACTER_ID_PIRATE:
					if(mNinjaHitSound != null) mNinjaHitSound.play();
					break;
				}
				// Pulses the opponent to 1.2 times its size in 0.1 s and back over 0.6 s.
				mOpponent.addShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.1f, 1.0f, 1.2f), new ScaleModifier(0.6f, 1.2f, 1.0f)));
				mOpponent.setHitPoints(mOpponent.getHitPoints()-1);
				updateHitPoints();
				// Finishes only on the hit that brings hit points to exactly zero.
				if(mOpponent.getHitPoints() == 0) levelFinished();
			}
		};
		scene.setTouchAreaBindingEnabled(true);
		
		// Create HUD
		mHud = new HUD(1);
		mCamera.setHUD(mHud);
		mScoreText = new ChangeableText(0, 0, mFont, "Score: 0", HorizontalAlign.RIGHT, 512);
		mScoreText.setColor(1.0f, 0.933f, 0.666f);
		mScoreText.setPosition(CAMERA_WIDTH - mScoreText.getWidth() - 7.0f*SCALE_FACTOR, 5.0f*SCALE_FACTOR);
		mLevelText = new ChangeableText(0, 0, mFont, "Level: 1", HorizontalAlign.RIGHT, 512);
		mLevelText.setColor(1.0f, 0.933f, 0.666f);
		mLevelText.setPosition(CAMERA_WIDTH - mLevelText.getWidth() - 7.0f*SCALE_FACTOR, mScoreText.getY() + mScoreText.getHeight() + 5.0f*SCALE_FACTOR);
		mRemainingText = new ChangeableText(0, 0, mFont, "Weapons: 0", HorizontalAlign.RIGHT, 512);
		mRemainingText.setColor(1.0f, 0.933f, 0.666f);
		mRemainingText.setPosition(CAMERA_WIDTH - mRemainingText.getWidth() - 7.0f*SCALE_FACTOR, mLevelText.getY() + mLevelText.getHeight() + 5.0f*SCALE_FACTOR);
		// Label names the opponent; an unknown character id leaves it empty.
		String hitString = new String();
		switch(mCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			hitString = "Pirate Hits: 0";
			break;
		case Constant.CHARACTER_ID_PIRATE:
			hitString = "Ninja Hits: 0";
			break;
		}
		mHitPointsText = new ChangeableText(0, 0, mFont, hitString, HorizontalAlign.RIGHT, 512);
		mHitPointsText.setColor(1.0f, 0.933f, 0.666f);
		mHitPointsText.setPosition(CAMERA_WIDTH - mHitPointsText.getWidth() - 7.0f*SCALE_FACTOR, mRemainingText.getY() + mRemainingText.getHeight() + 5.0f*SCALE_FACTOR);
		// Starts with the hit text only as placeholder content; it stays hidden until updateScore
		// writes an "Nx" multiplier.
		mMultText = new ChangeableText(0, 0, mFont, hitString, HorizontalAlign.CENTER, 64);
		mMultText.setColor(1.0f, 0.933f, 0.666f);
		switch(mCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			// Fail message taunts the player in the opponent's voice; it is added and removed by
			// nextWeapon and buildLevel.
			mFailText = new Text(0, 0, mFont, "Aye! Shiver me timbers.\nYer gonna hafta do better\nya scurvy bilge rat.", HorizontalAlign.CENTER);
			break;
		case Constant.CHARACTER_ID_PIRATE:
			mFailText = new Text(0, 0, mFont, "Haha .. I've been trained in the ancient arts of Kuji-kiri!\nYour weak pirate skills are no match for my powers!", HorizontalAlign.CENTER);
			break;
		}
		mMultText.setVisible(false);
		mHud.getTopLayer().addEntity(mScoreText);
		mHud.getTopLayer().addEntity(mLevelText);
		mHud.getTopLayer().addEntity(mRemainingText);
		mHud.getTopLayer().addEntity(mHitPointsText);
		mHud.getTopLayer().addEntity(mMultText);
		mSidebarScene = new SidebarScene(mSidebarTextureRegion, mSidebarMenuTextureRegion, mSidebarReplayTextureRegion, mSidebarSceneListener);
		// Keeps the timer's first expiry 4.5 s after scene start from rebuilding anything.
		mTimerReady = false;
		// nextWeapon resets this timer when a run fails, and the callback then rebuilds only if
		// the fail state is still set.
		mTransitionTimer = new TimerHandler(4.5f, false, new ITimerCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				if(mTimerReady) {
					buildLevel();
				}
			}
		});
		scene.registerUpdateHandler(mTransitionTimer);
		
		return scene;
	}

	/**
	 * Removes any projectile still in flight and stops the camera chasing it before the level
	 * number changes, so it does not carry into the new level.
	 */
	private void nextLevel() {
		if(mCurrentProjectile != null) {
			mCurrentProjectile.remove();
			mCamera.setChaseShape(null);
			mCurrentProjectile = null;
		}
		mLevelNum++;
		mRetries = 0;
		buildLevel();
	}
	
	/**
	 * Rebuilds the current level from scratch. The order matters: the leaderboard id and tutorial
	 * flag come first, then fail-state cleanup, level regeneration, opponent hit points, player
	 * reset and weapons. HUD refreshes, the first projectile and the played counter follow.
	 */
	private void buildLevel() {
        if(mCollectStats) {
	        tracker.trackPageView("/level"+mLevelNum);
	        tracker.dispatch();
        }
        if(TRIAL_VERSION) { // TRIAL ONLY TO 25 LEVELS
        	// In trial mode any level past 25 opens the trial-over screen and finishes this
        	// activity.
        	if(mLevelNum > 25) {
        		Intent tover = new Intent(getBaseContext(), TrialOver.class); 
        		startActivity(tover);
        		finish();
        	}
        }
        else {
        	if(mLevelNum > Constant.MAX_LEVELS) {
        		Intent gover = new Intent(getBaseContext(), GameOver.class);
        		startActivity(gover);
        		finish();
        		return;
        	}
        }
		// Level 1 uses index 0, so the array needs an entry for every level that can be reached.
		mLeaderboardId = mLeaderboardIdArray[mLevelNum-1];
		if(mLevelNum == 1) mTutorial = true;
		else mTutorial = false;
		// A rebuild during the fail wait, from the timer or a replay, takes down the fail text
		// and disarms the timer.
		if(mTimerReady) {
			mTimerReady = false;
			mHud.getTopLayer().removeEntity(mFailText);
		}
		// The old level must be cleared before generating so its bodies and sprites do not pile
		// up.
		mLevel.clearLevel();
		mLevel.generateLevel(mLevelNum);
		mLevel.drawLevel();
		// Set before updateHitPoints below so the label shows the new level's value.
		mOpponent.setHitPoints(mLevel.getOpponentHitPoints());
		mPlayer.reset();
		mPlayer.generateWeapons(mLevel.getWeaponCount());
		mLevelText.setText("Level: " + mLevelNum);
		mLevelText.setPosition(CAMERA_WIDTH - mLevelText.getWidth() - 7.0f*SCALE_FACTOR, mScoreText.getY() + mScoreText.getHeight() + 5.0f*SCALE_FACTOR);
		updateScore();
		updateHitPoints();
		// First weapon is taken only after generateWeapons has filled the player's supply for this
		// level.
		spawnProjectile(mPlayer.getNextWeapon());
		mHighScore.incPlayed(mCharacterId, mLevelNum);
		if(mStartLevelSound != null) mStartLevelSound.play();
	}

	/**
	 * A null entry means no weapons remain. The fail path runs only while the opponent still has
	 * hit points, because a zero count has already triggered levelFinished.
	 */
	private void nextWeapon() {
		WeaponList.WeaponEntry w = mPlayer.getNextWeapon();
		if(w != null) {
			spawnProjectile(w);
		}
		else {
			if(mOpponent.getHitPoints() > 0) {
				mRetries++;
				mFailText.setPosition(CAMERA_WIDTH*0.5f - mFailText.getWidth()*0.5f, CAMERA_HEIGHT*0.5f - mFailText.getHeight()*0.5f);
				mHud.getTopLayer().addEntity(mFailText);
				if(mFailSound != null) mFailSound.play();
				// Arms the timer callback and restarts the 4.5 s countdown, so the level rebuilds
				// unless a replay does so first.
				mTimerReady = true;
				mTransitionTimer.reset();
			}
		}
	}

	/**
	 * Only one tutorial text exists at a time; a new message replaces the old one.
	 */
	private void setTutorialText(float pX, float pY, String pTxt) {
		if(mTutorialText != null) {
			mHud.getTopLayer().removeEntity(mTutorialText);
			mTutorialText = null;
		}
		mTutorialText = new TickerText(pX, pY, mFont, pTxt, HorizontalAlign.CENTER, 20.0f); // 20.0f chars per sec
		mTutorialText.setColor(1.0f, 0.933f, 0.666f);
		// Standard alpha blending so the ticker text draws with transparent edges.
		mTutorialText.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		mHud.getTopLayer().addEntity(mTutorialText);
	}
	
	/**
	 * Resets the multiplier, removes any current projectile, then creates the next one at the
	 * launch point and points the camera at it.
	 */
	private void spawnProjectile(WeaponList.WeaponEntry pWeaponEntry) {
		mPlayer.setMultiplier(1);
		if(mCurrentProjectile != null) {
			mCurrentProjectile.remove();
			mCurrentProjectile.setScale(1.0f);
			mCurrentProjectile = null;
			mCamera.setChaseShape(null);
		}
		// Launch point is 275 scaled pixels from the left and three quarters of a camera height
		// above the world bottom, centered on the texture. Example: WORLD_HEIGHT 1224 and
		// CAMERA_HEIGHT 408 give y = 918 minus half the texture height. Its size is a 40-pixel
		// square at scale 1.0.
		mCurrentProjectile = new Projectile(275*SCALE_FACTOR, WORLD_HEIGHT - (CAMERA_HEIGHT*0.5f*1.5f) - pWeaponEntry.mTextureRegion.getHeight()*0.5f, 20.0f*SCALE_FACTOR*2.0f, 20.0f*SCALE_FACTOR*2.0f, pWeaponEntry.mTextureRegion, pWeaponEntry.mThrowSound, null, this.mEngine.getScene(), mPhysicsWorld, mProjectileListener);
		mCamera.setChaseShape(mCurrentProjectile);
		if(mTutorial) setTutorialText(30.0f*SCALE_FACTOR, CAMERA_HEIGHT*0.5f-10, "Grab your weapon");
		// Drawn at 3x until launch, where onLaunch sets it back to 1x.
		mCurrentProjectile.setScale(3.0f);
		mCurrentProjectile.setAttackPower(3.9f);
		updateWeapons();
	}
	
	private void updateWeapons() {
		// Text is re-aligned after every change because its width changes with the digit count.
		mRemainingText.setText("Weapons: "+mPlayer.getWeaponsRemaining());
		mRemainingText.setPosition(CAMERA_WIDTH - mRemainingText.getWidth() - 7.0f*SCALE_FACTOR, mLevelText.getY() + mLevelText.getHeight() + 5.0f*SCALE_FACTOR);
		mRemainingText.addShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.2f, 1.0f, 1.2f), new ScaleModifier(0.2f, 1.2f, 1.0f)));
	}
	
	/**
	 * Label prefix follows the character id, then the opponent's current hit points are appended.
	 */
	private void updateHitPoints() {
		String hitString = new String();
		switch(mCharacterId) {
		case Constant.CHARACTER_ID_NINJA:
			hitString = "Pirate Hits: ";
			break;
		case Constant.CHARACTER_ID_PIRATE:
			hitString = "Ninja Hits: ";
			break;
		}
		mHitPointsText.setText(hitString+mOpponent.getHitPoints());
		mHitPointsText.setPosition(CAMERA_WIDTH - mHitPointsText.getWidth() - 7.0f*SCALE_FACTOR, mRemainingText.getY() + mRemainingText.getHeight() + 5.0f*SCALE_FACTOR);
		mHitPointsText.addShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.3f, 1.0f, 1.2f), new ScaleModifier(0.3f, 1.2f, 1.0f)));
	}

	/**
	 * The multiplier label shows only for combos above 1, centered near the top, with a quick
	 * pulse to 1.5x. The score label is re-aligned to the right edge after each change.
	 */
	private void updateScore() {
		if(mPlayer.getMultiplier() == 1) mMultText.setVisible(false);
		else {
			mMultText.setText(mPlayer.getMultiplier()+"x");
			mMultText.setPosition(CAMERA_WIDTH*0.5f - mMultText.getWidth()*0.5f, 10.0f);
			mMultText.setVisible(true);
			mMultText.addShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.1f, 1.0f, 1.5f), new ScaleModifier(0.1f, 1.5f, 1.0f)));
		}
		mScoreText.setText("Score: " + mPlayer.getScore());
		mScoreText.setPosition(CAMERA_WIDTH - mScoreText.getWidth() - 7.0f*SCALE_FACTOR, 5.0f*SCALE_FACTOR);
		mScoreText.addShapeModifier(new SequenceShapeModifier(new ScaleModifier(0.1f, 1.0f, 1.2f), new ScaleModifier(0.1f, 1.2f, 1.0f)));
	}

	/**
	 * Sets the score scene's high score from the first entry of a leaderboard fetch. A null or
	 * empty list gives 0, and a null first entry leaves the value unchanged.
	 */
	static class LeaderboardCallback extends Leaderboard.GetScoresCB {
		ScoreScene mScoreScene;
		public LeaderboardCallback(ScoreScene pScoreScene) {
			mScoreScene = pScoreScene;
		}
		@Override
		public void onSuccess(List<Score> scores) {
			if(scores == null) mScoreScene.setHighScore(0);
			else {
				if(scores.size() > 0) {
					Score highScore = scores.get(0);
		    		if(highScore != null) {
		    			mScoreScene.setHighScore(highScore.score);
		    		}
				}
				else {
					mScoreScene.setHighScore(0);
				}
			}
		}
	}

	/**
	 * Reached from a contact callback during the world step, so the score scene is built on the
	 * next update instead. The stats record weapons used as the level's weapon count minus those
	 * remaining. Example: 5 weapons with 2 left records 3.
	 */
	private void levelFinished() {
		mEngine.getScene().postRunnable(new Runnable() {
			@Override
			public void run() {
				mScoreScene = new ScoreScene(mCharacterId, mFont, mScoreBackgroundTextureRegion, mScoreMenuTextureRegion, mScoreReplayTextureRegion, mScoreNextTextureRegion, mPlayerTextureRegion, mScoreSceneListener);
		        Leaderboard l = new Leaderboard(mLeaderboardId);
		        l.getScores(new LeaderboardCallback(mScoreScene));
		        Log.v("LEVELFINISHED", "Gold Max: "+mLevel.getGoldCount()+" Jewel Max: "+mLevel.getJewelCount()+" Bird Max: "+mLevel.getBirdCount());
		        Log.v("LEVELFINISHED", "Gold Count: "+mPlayer.getGoldCount()+" Jewel Count: "+mPlayer.getJewelCount()+" Bird Count: "+mPlayer.getBirdCount());
		        Log.v("LEVELFINISHED", "Retries: "+mRetries);
		        mHighScore.levelCompleted(mCharacterId, mLevelNum, mRetries, mPlayer.getScore(), mPlayer.getGotTreasure(), mPlayer.getItemsCollected(), mLevel.getItemCount(), mLevel.getWeaponCount()-mPlayer.getWeaponsRemaining(), mLevel.getWeaponCount(), mPlayer.getGoldCount(), mLevel.getGoldCount(), mPlayer.getJewelCount(), mLevel.getJewelCount(), mPlayer.getBirdCount(), mLevel.getBirdCount(), mLevel.getJollyRogerDestroyedCount(), mLevel.getJollyRogerCount());
				mScoreScene.updateScores(mPlayer.getGoldCount(), mLevel.getGoldCount(), mPlayer.getJewelCount(), mLevel.getJewelCount(), mPlayer.getBirdCount(), mLevel.getBirdCount(), mLevel.getJollyRogerDestroyedCount(), mLevel.getJollyRogerCount(), mLevel.getWeaponCount(), mLevel.getWeaponCount()-mPlayer.getWeaponsRemaining(), mPlayer.getScore(), 0, mPlayer.getGotTreasure());
		        // Showing the score scene modally on the HUD blocks play input until one of its
		        // buttons is pressed.
		        mHud.setChildSceneModal(mScoreScene); 
			}
		});
	}

	/**
	 * Search is swallowed. Back only closes an open sidebar and never leaves the activity. Menu
	 * toggles the sidebar, opening it only when the HUD has no other child scene. Any other key
	 * returns false without calling the superclass.
	 */
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
        boolean handled = false;
     
        if(pKeyCode == KeyEvent.KEYCODE_SEARCH && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
            handled = true;
        }
        else
        if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
        	if(mHud.hasChildScene() && mSidebarScene.isOpen()) {
        		mSidebarScene.close();
        	}
            handled = true;
        }
        else
        if(pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
        	if(mHud.hasChildScene() && mSidebarScene.isOpen()) {
        		mSidebarScene.close();
        	}
        	else
            if(!mHud.hasChildScene() && !mSidebarScene.isOpen()) {
            	mSidebarScene.open(mHud);
            }
            handled = true;
        }
        return handled; 
    }

	@Override
	protected int getLayoutID() {
		// Activity layout that holds the render surface.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		// Id of the render surface view within that layout.
		return R.id.rendersurface;
	}
}
