/*
 * Reads the level, character id and leaderboard id from the launching intent, then fills the title
 * and the character icon. When an OpenFeint user is signed in, it requests that user's score, and
 * a callback writes the name, rank and best score into their views once the answer arrives. The
 * level and character are kept in fields so the Play listener can pass them on to PirateVsNinja
 * unchanged. The dashboard button opens OpenFeint's own screen.
 */
package com.welbevel.piratevsninjalite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

/**
 * One level's summary: the signed-in player's entry on the level's leaderboard and a button that
 * plays the level. Expects the "Level", "characterId" and "leaderboardId" extras.
 */
public class LevelSummaryActivity extends Activity {
	/**
	 * Read once in onCreate; both are sent back out unchanged by the Play button.
	 */
	private int mLevelNum;
	private int mCharacterId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level_summary);

		Bundle extras = getIntent().getExtras();
		// Bundle.getInt gives 0 for a missing key, so a launch without Level shows "Level 0".
		mLevelNum = extras.getInt("Level");
		mCharacterId = extras.getInt("characterId");
		String leaderboardId = extras.getString("leaderboardId");

		((TextView) findViewById(R.id.summaryTitle)).setText("Level " + mLevelNum);
		((ImageView) findViewById(R.id.characterIcon)).setImageResource(
				mCharacterId == Constant.CHARACTER_ID_PIRATE ? R.drawable.pirate_icon : R.drawable.ninja_icon);

		// When no one is signed in, no request is made and the entry stays as the layout left it.
		if (OpenFeint.isUserLoggedIn()) {
			new Leaderboard(leaderboardId).getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {
				@Override
				public void onSuccess(Score pScore) {
					// A player with no score on this board leaves the entry empty.
					if (pScore != null) {
						((TextView) findViewById(R.id.myName)).setText(pScore.user.name);
						((TextView) findViewById(R.id.myRank)).setText("#" + pScore.rank);
						((TextView) findViewById(R.id.myTopScore)).setText(Long.toString(pScore.score));
					}
				}
			});
		}

		Button playButton = (Button) findViewById(R.id.playButton);
		playButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent game = new Intent(getBaseContext(), PirateVsNinja.class);
				game.putExtra("Level", mLevelNum);
				game.putExtra("characterId", mCharacterId);
				startActivity(game);
			}
		});

		Button dashboardButton = (Button) findViewById(R.id.feintDashboardButton);
		dashboardButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Dashboard.open();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the call is made again whenever this screen
		// returns to the front, for example after the game it started closes.
		OpenFeint.setCurrentActivity(this);
	}
}
