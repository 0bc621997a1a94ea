/*
 * Robolectric tests of the launcher path. The manifest must resolve the launcher intent to
 * MainMenu, and each character pick must start LevelListActivity with the matching characterId.
 * Options must open Preferences, and Exit must finish the menu. A second test ticks mute on the
 * Preferences screen and reads it back from the default shared preferences the game uses.
 */
package com.welbevel.piratevsninjalite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private static Intent launcher() {
		// Limited to this app's package so the lookup cannot resolve to another launcher.
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
			.setPackage("com.welbevel.piratevsninjalite");
	}

	private static Intent chooseCharacter(MainMenu pMenu, int pWhich) {
		pMenu.findViewById(R.id.NewGame).performClick();
		// Clicks New Game, then picks the row at pWhich in the newest dialog. The looper idle runs
		// the click, and taking the next started intent off the queue means a later call sees only
		// its own.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView choices = dialog.getListView();
		choices.performItemClick(choices.getChildAt(pWhich), pWhich, pWhich);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(pMenu).getNextStartedActivity();
	}

	@Test
	public void launcherOpensMenuWhoseButtonsWork() {
		android.content.pm.ResolveInfo info = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher(), 0);
		assertEquals(MainMenu.class.getName(), info.activityInfo.name);
		MainMenu menu = Robolectric.buildActivity(MainMenu.class, launcher()).setup().get();

		Intent pirate = chooseCharacter(menu, 1);
		assertEquals(LevelListActivity.class.getName(), pirate.getComponent().getClassName());
		// -1 as the default tells a missing extra apart from a real id.
		assertEquals(Constant.CHARACTER_ID_PIRATE, pirate.getIntExtra("characterId", -1));
		Intent ninja = chooseCharacter(menu, 0);
		assertEquals(Constant.CHARACTER_ID_NINJA, ninja.getIntExtra("characterId", -1));

		menu.findViewById(R.id.Options).performClick();
		assertEquals(Preferences.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		menu.findViewById(R.id.Exit).performClick();
		assertTrue(menu.isFinishing());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void muteTickedIsWhatTheGameReads() {
		Preferences prefs = Robolectric.buildActivity(Preferences.class).setup().get();
		CheckBoxPreference mute = (CheckBoxPreference) prefs.findPreference("mutePref");
		assertFalse(mute.isChecked());
		// Statistics start on and mute starts off.
		assertTrue(((CheckBoxPreference) prefs.findPreference("statsPref")).isChecked());
		mute.setChecked(true);
		// setChecked writes the value at once to the same key the game reads.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(prefs).getBoolean("mutePref", false));
	}
}
