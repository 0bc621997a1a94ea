/*
 * Wires the three buttons in onCreate. New Game shows a list dialog built from CHARACTERS and, on
 * a pick, starts LevelListActivity with a characterId extra. Options starts Preferences, and Exit
 * finishes this activity.
 */
package com.welbevel.piratevsninjalite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: New Game asks for the character and opens its level list, Options opens the
 * preferences, Exit leaves.
 */
public class MainMenu extends Activity {
	/**
	 * The dialog lists these in this order, so the position-to-character mapping below depends on
	 * it.
	 */
	private static final String[] CHARACTERS = { "Ninja", "Pirate" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);

		Button newGameButton = (Button) findViewById(R.id.NewGame);
		newGameButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The choice's position is the character id: 0 ninja, 1 pirate.
				new AlertDialog.Builder(MainMenu.this)
					.setItems(CHARACTERS, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent levelList = new Intent(getBaseContext(), LevelListActivity.class);
							// Any position other than 0 gives the pirate id.
							levelList.putExtra("characterId", which == 0 ? Constant.CHARACTER_ID_NINJA : Constant.CHARACTER_ID_PIRATE);
							startActivity(levelList);
						}
					})
					.show();
			}
		});

		Button optionsButton = (Button) findViewById(R.id.Options);
		optionsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(getBaseContext(), Preferences.class));
			}
		});

		Button exitButton = (Button) findViewById(R.id.Exit);
		exitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
