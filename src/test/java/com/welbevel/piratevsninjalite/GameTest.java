/*
 * Robolectric tests that launch PirateVsNinja with Level and characterId extras and drive it like
 * a player. Helpers read the visible HUD text, gather entities of one type from a layer in layer
 * order, turn scene or HUD positions into touches on the render surface, and throw the waiting
 * weapon with a drag. moveOnto then teleports that weapon's private Box2D body onto a target, so
 * hits happen without aiming. Each test checks what the HUD, score screen, sidebar, database,
 * preferences or analytics log show afterwards.
 */
package com.welbevel.piratevsninjalite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A fixed 800 by 480 dp landscape screen gives the render surface a known size for the touch
 * conversions below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameTest {
	/**
	 * Each call to start replaces it, so later helpers act on the newest activity.
	 */
	private PirateVsNinja mGame;

	private void start(int pLevel, int pCharacterId) {
		Intent intent = new Intent().putExtra("Level", pLevel).putExtra("characterId", pCharacterId);
		// setup() runs the activity through create, start and resume; the idle then lets a second
		// of main-looper time pass before the test looks at the scene.
		mGame = Robolectric.buildActivity(PirateVsNinja.class, intent).setup().get();
		idle(1.0);
	}

	private static void idle(double pSeconds) {
		// The cast truncates, so 0.05 seconds becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	private <T> List<T> entities(Layer pLayer, Class<T> pClass) {
		List<T> found = new ArrayList<T>();
		for (int i = 0; i < pLayer.getEntityCount(); i++) {
			// Entities are kept in layer order, which the tests rely on when they pick buttons by
			// index.
			if (pClass.isInstance(pLayer.getEntity(i))) found.add(pClass.cast(pLayer.getEntity(i)));
		}
		return found;
	}

	private String hud() {
		StringBuilder s = new StringBuilder();
		for (Text t : entities(mGame.getEngine().getCamera().getHUD().getTopLayer(), Text.class)) {
			// Hidden texts are skipped, and each shown one is followed by '|', for example "Score:
			// 0|Level: 5|".
			if (t.isVisible()) s.append(t.getText()).append('|');
		}
		return s.toString();
	}

	private Projectile waitingWeapon() {
		List<Projectile> p = entities(mGame.getEngine().getScene().getTopLayer(), Projectile.class);
		// Fails the test unless exactly one Projectile is in the top layer, which is the weapon
		// the helpers pick up.
		assertEquals(1, p.size());
		return p.get(0);
	}

	/** A touch at scene coordinates, through the surface view and the camera. */
	private void touch(int pAction, float pSceneX, float pSceneY) {
		Camera cam = mGame.getEngine().getCamera();
		View v = mGame.findViewById(R.id.rendersurface);
		// Scene to view: subtract the camera's left edge, divide by its width and scale by the
		// view width. A camera starting at x 100 and 800 wide, on an 800 px view, maps scene x 500
		// to view x 400.
		float x = (pSceneX - cam.getMinX()) / cam.getWidth() * v.getWidth();
		float y = (pSceneY - cam.getMinY()) / cam.getHeight() * v.getHeight();
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, x, y, 0));
	}

	/** A touch at the HUD's screen coordinates. */
	private void touchHud(Shape pButton) {
		Camera cam = mGame.getEngine().getCamera();
		View v = mGame.findViewById(R.id.rendersurface);
		// Unlike touch, no camera edge is subtracted and the divisor is the surface size, which
		// matches how HUD shapes are placed.
		float x = pButton.getCenterX() / cam.getSurfaceWidth() * v.getWidth();
		float y = pButton.getCenterY() / cam.getSurfaceHeight() * v.getHeight();
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		idle(0.1);
	}

	/** Grab the waiting weapon, pull it back by (pPullX, pPullY) px and let go. */
	private Projectile throwWeapon(float pPullX, float pPullY) {
		Projectile p = waitingWeapon();
		float x = p.getCenterX(), y = p.getCenterY();
		// Down on the weapon, move by the pull, then up at the pulled point; the short idles let
		// each event be handled before the next. A pull of (-100, 100) is down and to the left,
		// and the tests expect the weapon then to fly right and up.
		touch(MotionEvent.ACTION_DOWN, x, y);
		idle(0.05);
		touch(MotionEvent.ACTION_MOVE, x + pPullX, y + pPullY);
		idle(0.05);
		touch(MotionEvent.ACTION_UP, x + pPullX, y + pPullY);
		idle(0.05);
		return p;
	}

	/** Sends a flying weapon onto a shape, as if it flew there. */
	private void moveOnto(Projectile pProjectile, Shape pTarget) {
		// Box2D bodies use metres, so pixel centres are divided by PXPM.
		float ptm = PirateVsNinja.PXPM;
		Body body = field(pProjectile, "mBody");
		body.setTransform(new Vector2(pTarget.getCenterX() / ptm, pTarget.getCenterY() / ptm), 0);
		// Zeroed so the weapon stays on the target while the 0.1 s idle lets the contact be
		// handled.
		body.setLinearVelocity(0, 0);
		idle(0.1);
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object pObject, String pName) {
		try {
			// getDeclaredField looks only at the object's own class, so the field must be declared
			// there and not in a superclass; a missing field fails the test through
			// AssertionError.
			java.lang.reflect.Field f = pObject.getClass().getDeclaredField(pName);
			f.setAccessible(true);
			return (T) f.get(pObject);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void startLevelShowsHudAndGeneratedLevel() {
		start(5, Constant.CHARACTER_ID_NINJA);
		assertEquals("Score: 0|Level: 5|Weapons: 7|Pirate Hits: 3|", hud());
		// Level 5: round(ln 5 * 1.5) + 2 = 4 obstacles, round(ln 5 * 2.2) + 2 = 6 items, a map and a chest.
		Layer top = mGame.getEngine().getScene().getTopLayer();
		assertEquals(4, entities(top, Part.class).size());
		assertEquals(8, entities(top, Item.class).size());
		assertEquals(1, entities(top, Opponent.class).size());
		assertEquals(1, entities(top, Player.class).size());

		// A second launch, as the pirate, whose opponent counter names the ninja.
		start(5, Constant.CHARACTER_ID_PIRATE);
		assertTrue(hud(), hud().endsWith("Ninja Hits: 3|"));
	}
	/** Drops the waiting weapon straight down onto the ground, clear of items and obstacles. */
	private void dropWeapon() {
		Projectile p = waitingWeapon();
		// Down and up at the same point with no pull; the two seconds let the weapon fall and
		// settle.
		touch(MotionEvent.ACTION_DOWN, p.getCenterX(), p.getCenterY());
		touch(MotionEvent.ACTION_UP, p.getCenterX(), p.getCenterY());
		idle(2.0);
	}

	private Opponent opponent() {
		return entities(mGame.getEngine().getScene().getTopLayer(), Opponent.class).get(0);
	}

	/**
	 * Only valid when this hit ends the level: the HUD's child scene is then the score screen, and
	 * the cast fails otherwise.
	 */
	private ScoreScene finishLevel() {
		moveOnto(throwWeapon(-100, 100), opponent());
		idle(0.2);
		return (ScoreScene) mGame.getEngine().getCamera().getHUD().getChildScene();
	}

	private static String texts(Layer pLayer) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < pLayer.getEntityCount(); i++) {
			// Unlike hud(), this includes hidden texts.
			if (pLayer.getEntity(i) instanceof Text) s.append(((Text) pLayer.getEntity(i)).getText()).append('|');
		}
		return s.toString();
	}

	@Test
	public void thrownWeaponFliesAndScoresWhatItHits() {
		start(1, Constant.CHARACTER_ID_NINJA);
		Player player = entities(mGame.getEngine().getScene().getTopLayer(), Player.class).get(0);
		Projectile p = waitingWeapon();
		float x = p.getCenterX(), y = p.getCenterY();
		throwWeapon(-100, 100);
		idle(0.3);
		assertTrue("flies right", p.getCenterX() > x + 20);
		assertTrue("flies up", p.getCenterY() < y);

		// An obstacle: 100 x attack power 3.9 x multiplier; the first hit damages, the second destroys.
		Layer top = mGame.getEngine().getScene().getTopLayer();
		Part part = entities(top, Part.class).get(0);
		moveOnto(p, part);
		// First scoring hit: 100 x 3.9 x 1 = 390, and the part switches to its damaged tile.
		assertEquals(390, player.getScore());
		assertEquals(1, part.getCurrentTileIndex());
		// Moving the weapon off the part first makes the next move onto it a fresh contact.
		moveOnto(p, player);
		moveOnto(p, part);
		// The second hit is at multiplier 2, so it adds 780.
		assertEquals(390 + 2 * 390, player.getScore());
		idle(0.3);
		// The 0.3 s idle lets the destroyed part leave the layer.
		assertFalse(entities(top, Part.class).contains(part));

		// An item scores its value times the multiplier and counts in its tally.
		Item coin = null, map = null, chest = null;
		for (Item i : entities(top, Item.class)) {
			if (i.isMap()) map = i;
			else if (i.isChest()) chest = i;
			else if (coin == null) coin = i;
		}
		long before = player.getScore();
		int tallies = player.getGoldCount() + player.getJewelCount() + player.getBirdCount();
		moveOnto(p, coin);
		// This is the third scoring hit, so the multiplier is 3.
		assertEquals(before + 3 * coin.getScoreValue(), player.getScore());
		assertEquals(tallies + 1, player.getGoldCount() + player.getJewelCount() + player.getBirdCount());
		assertEquals(1, player.getItemsCollected());
		assertFalse(entities(top, Item.class).contains(coin));

		// The map shows the chest; the chest gives the treasure.
		assertFalse(chest.isVisible());
		moveOnto(p, map);
		assertTrue(chest.isVisible());
		moveOnto(p, chest);
		assertTrue(player.getGotTreasure());

		// The opponent: level 1 has one hit point, so the score screen opens.
		moveOnto(p, opponent());
		idle(0.3);
		assertEquals(0, opponent().getHitPoints());
		ScoreScene score = (ScoreScene) mGame.getEngine().getCamera().getHUD().getChildScene();
		assertNotNull(score);
		String shown = texts(score.getTopLayer());
		assertTrue(shown, shown.contains("Jolly Rogers: 1 of 2|"));
		assertTrue(shown, shown.contains("Got Treasure: Yes|"));
		assertTrue(shown, shown.contains("Weapons: 1 of 4|"));
		// Formats with the default locale's grouping, the same way the score screen is expected to
		// show numbers.
		java.text.DecimalFormat df = new java.text.DecimalFormat();
		assertTrue(shown, shown.contains("Score: " + df.format(player.getScore()) + "|"));
		// The score went to level 1's leaderboard, and its best is shown.
		assertTrue(shown, shown.endsWith("High Score: " + df.format(player.getScore()) + "|"));

		UserData data = new UserData(mGame);
		data.open();
		// Arguments are character then level, so this is the ninja's level 1.
		android.database.Cursor row = data.getScoresRow(0, 1);
		assertEquals(1, row.getInt(row.getColumnIndex("level_complete")));
		assertEquals(1, row.getInt(row.getColumnIndex("got_chest")));
		assertEquals(player.getScore(), row.getLong(row.getColumnIndex("high_score")));
		row.close();
		// Finishing level 1 unlocked level 2.
		row = data.getScoresRow(0, 2);
		assertEquals(0, row.getInt(row.getColumnIndex("locked")));
		row.close();
	}

	@Test
	public void outOfWeaponsShowsFailAndRebuildsTheLevel() {
		start(5, Constant.CHARACTER_ID_NINJA);
		// Eight drops that hit nothing end the attempt and count one retry.
		for (int i = 0; i < 8; i++) dropWeapon();
		assertTrue(hud(), hud().contains("Shiver me timbers"));
		assertEquals(1, (int) (Integer) field(mGame, "mRetries"));
		// After 4.5 s the fail text is gone and level 5 is rebuilt with its full set of weapons.
		idle(4.5);
		assertEquals("Score: 0|Level: 5|Weapons: 7|Pirate Hits: 3|", hud());

		// A replay from the sidebar while the fail text shows starts afresh, and the timer leaves
		// the new attempt alone.
		for (int i = 0; i < 8; i++) dropWeapon();
		mGame.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 0));
		SidebarScene sidebar = (SidebarScene) mGame.getEngine().getCamera().getHUD().getChildScene();
		touchHud(entities(sidebar.getTopLayer(), org.anddev.andengine.entity.sprite.Sprite.class).get(1)); // replay
		dropWeapon();
		idle(4.5);
		// Six weapons left shows that the fail timer from before the replay did not rebuild the
		// level over the new attempt.
		assertEquals("Score: 0|Level: 5|Weapons: 6|Pirate Hits: 3|", hud());
	}

	@Test
	public void scoreScreenMenuReplayAndNext() {
		start(1, Constant.CHARACTER_ID_PIRATE);
		ScoreScene score = finishLevel();
		List<org.anddev.andengine.entity.sprite.Sprite> buttons = entities(score.getTopLayer(), org.anddev.andengine.entity.sprite.Sprite.class);
		touchHud(buttons.get(3)); // replay
		assertFalse(mGame.getEngine().getCamera().getHUD().hasChildScene());
		assertTrue(hud(), hud().startsWith("Score: 0|Level: 1|Weapons: 3|"));

		score = finishLevel();
		buttons = entities(score.getTopLayer(), org.anddev.andengine.entity.sprite.Sprite.class);
		touchHud(buttons.get(4)); // next
		// Next moves on to level 2, where the ninja opponent takes two hits.
		assertTrue(hud(), hud().startsWith("Score: 0|Level: 2|Weapons: 5|Ninja Hits: 2|"));

		// The first of level 2's two hits; finishLevel lands the second, which opens the score
		// screen.
		moveOnto(throwWeapon(-100, 100), opponent());
		score = finishLevel();
		buttons = entities(score.getTopLayer(), org.anddev.andengine.entity.sprite.Sprite.class);
		touchHud(buttons.get(2)); // menu
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void menuKeyOpensSidebarAndBackNeverLeaves() {
		start(3, Constant.CHARACTER_ID_NINJA);
		android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, 0);
		org.anddev.andengine.engine.camera.hud.HUD hudScene = mGame.getEngine().getCamera().getHUD();
		// Search and Back are both consumed, and Back alone does not finish the game.
		assertTrue(mGame.onKeyDown(android.view.KeyEvent.KEYCODE_SEARCH, down));
		assertTrue(mGame.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, down));
		assertFalse(mGame.isFinishing());

		assertTrue(mGame.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, down));
		SidebarScene sidebar = (SidebarScene) hudScene.getChildScene();
		assertTrue(sidebar.isOpen());
		// With the sidebar open, Back closes it instead.
		assertTrue(mGame.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, down));
		assertFalse(hudScene.hasChildScene());

		dropWeapon();
		assertTrue(hud(), hud().contains("Weapons: 6|"));
		mGame.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, down);
		// These sprites come from the sidebar object found at the first open, so this relies on
		// the menu key showing that same scene again.
		List<org.anddev.andengine.entity.sprite.Sprite> buttons = entities(sidebar.getTopLayer(), org.anddev.andengine.entity.sprite.Sprite.class);
		touchHud(buttons.get(1)); // replay
		assertFalse(hudScene.hasChildScene());
		// Replay counts one retry and restores all seven weapons.
		assertEquals(1, (int) (Integer) field(mGame, "mRetries"));
		assertTrue(hud(), hud().contains("Weapons: 7|"));

		mGame.onKeyDown(android.view.KeyEvent.KEYCODE_MENU, down);
		touchHud(buttons.get(0)); // menu
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void trialEndsAfterLevel25() {
		start(26, Constant.CHARACTER_ID_NINJA);
		// Level 26 is past the trial's last level, so the game starts TrialOver and finishes at
		// once.
		assertTrue(PirateVsNinja.TRIAL_VERSION);
		Intent next = shadowOf(mGame).getNextStartedActivity();
		assertEquals(TrialOver.class.getName(), next.getComponent().getClassName());
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void muteLoadsNoSoundAndStillPlays() {
		// With mute on, no coin sound is loaded and the engine has no sound manager, yet a throw
		// still flies.
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
			.edit().putBoolean("mutePref", true).commit();
		start(2, Constant.CHARACTER_ID_PIRATE);
		assertNull(field(mGame, "mCoinSound"));
		try {
			mGame.getEngine().getSoundManager();
			fail("no sound manager when muted");
		} catch (IllegalStateException expected) {
		}
		Projectile p = waitingWeapon();
		float x = p.getCenterX();
		throwWeapon(-100, 100);
		idle(0.3);
		assertTrue(p.getCenterX() > x + 20);
		assertTrue(hud(), hud().startsWith("Score: 0|Level: 2|Weapons: 5|"));
	}

	@Test
	public void startWithoutExtrasFinishes() {
		// Without the Level and characterId extras the game finishes at once.
		mGame = Robolectric.buildActivity(PirateVsNinja.class).setup().get();
		assertTrue(mGame.isFinishing());
	}

	@Test
	public void statsPreferenceTracksLevelLoads() {
		start(2, Constant.CHARACTER_ID_NINJA);
		StringBuilder pages = new StringBuilder();
		// Tracked pages show up in the log under the tracker's tag, one message per page.
		for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag(com.google.android.apps.analytics.GoogleAnalyticsTracker.LOG_TAG)) {
			pages.append(item.msg).append('\n');
		}
		assertTrue(pages.toString(), pages.toString().contains("/gameLoaded\n"));
		assertTrue(pages.toString(), pages.toString().contains("/level2\n"));
	}

	@Test
	public void statsOffUsesNoTracker() {
		// With statistics off, no page is logged and the tracker field stays null.
		android.preference.PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
			.edit().putBoolean("statsPref", false).commit();
		start(2, Constant.CHARACTER_ID_NINJA);
		assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag(com.google.android.apps.analytics.GoogleAnalyticsTracker.LOG_TAG).isEmpty());
		assertNull(field(mGame, "tracker"));
	}
}
