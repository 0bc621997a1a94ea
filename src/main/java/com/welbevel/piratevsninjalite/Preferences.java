package com.welbevel.piratevsninjalite;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The options: mute ("mutePref") and statistics ("statsPref"), kept in the default shared
 * preferences that PirateVsNinja reads.
 */
public class Preferences extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
