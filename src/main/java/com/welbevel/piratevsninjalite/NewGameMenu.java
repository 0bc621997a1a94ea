/*
 * Shows the player's levels from the UserData store in a list and starts a game on any unlocked
 * level the player taps. onCreate opens UserData and fills the list from its getLevels cursor, and
 * onDestroy closes it again. A nested view binder turns the item and weapon counts into percentage
 * text and the chest and locked flags into icons, while the other columns keep the adapter's
 * default binding. A tap reads the level and locked values from that row's cursor and either
 * launches PirateVsNinja with a "Level" extra or shows a toast.
 */
package com.welbevel.piratevsninjalite;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

public class NewGameMenu extends ListActivity {
	private UserData mUserData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_game_menu);
		// UserData must be open before fillData, because getLevels queries it; the matching close
		// is in onDestroy.
		mUserData = new UserData(this);
		mUserData.open();
		fillData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mUserData.close();
	}
	
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// The adapter is cursor-backed, so the item at a position is the shared cursor moved to
		// that row.
		Cursor c = (Cursor) l.getItemAtPosition(position);
		int levelNum = c.getInt(c.getColumnIndex("level"));
		int locked = c.getInt(c.getColumnIndex("locked"));
		// Only a locked value of 0 starts the game; any other value shows the locked toast.
		if(locked == 0) {
			Intent newGameActivity = new Intent(getBaseContext(), PirateVsNinja.class);
			newGameActivity.putExtra("Level", levelNum);
			startActivity(newGameActivity);
		} else
			Toast.makeText(this, "Level " + levelNum + " is locked.", Toast.LENGTH_LONG).show() ;

	}
	
	private void fillData() {
		Cursor c = mUserData.getLevels();
		// Lets the activity deactivate, requery and close the cursor along with its own lifecycle.
		startManagingCursor(c);
		String[] from = new String[] {"level", "high_score", "played",
									  "locked", "got_chest", "num_items",
									  "max_items", "used_weapons", "max_weapons"};
		// The max columns have no view of their own; the binder reads them alongside the counts.
		SimpleCursorAdapter levels =
			new SimpleCursorAdapter(this, R.layout.level_row, c, from,
									new int[] {R.id.levelNumber, R.id.highScore, R.id.timesPlayed,
											   R.id.levelLockedIcon, R.id.levelChestIcon,
											   R.id.levelPercent, 0xffffffff, R.id.weaponPercent,
											   0xffffffff});
		
		class ShowViewBinder implements SimpleCursorAdapter.ViewBinder {

			public boolean setViewValue(View view, Cursor cursor,
					int columnIndex) {
				boolean retval = false;
				// For example, 3 of 8 items gives 3/8*100 = 37.5, which rounds to 38 and shows
				// "Items Collected: 3/8(38%)"; a max of 0 blanks the text instead of dividing by
				// zero.
				if(columnIndex == cursor.getColumnIndex("num_items")) {
					int num_items = cursor.getInt(columnIndex);
					int max_items = cursor.getInt(cursor.getColumnIndex("max_items"));
					TextView pct = (TextView) view;
					if(max_items == 0)
						pct.setText("");
					else
						pct.setText("Items Collected: " + num_items + "/" + max_items +
								    "(" + (Math.round(num_items/(float)max_items*100)) + "%)");
					retval = true;
				}
				else if(columnIndex == cursor.getColumnIndex("used_weapons")) {
					int num_weapons = cursor.getInt(columnIndex);
					int max_weapons = cursor.getInt(cursor.getColumnIndex("max_weapons"));
					TextView pct = (TextView) view;
					if(max_weapons == 0)
						pct.setText("");
					else
						pct.setText("Used Weapons: " + num_weapons + "/" + max_weapons +
									"(" + (Math.round(num_weapons/(float)max_weapons*100)) + "%)");
					retval = true;
				}
				else {
					// The chest shows only for exactly 1; INVISIBLE still keeps the icon's space
					// in the row.
					if(columnIndex == cursor.getColumnIndex("got_chest")) {
						int got_chest = cursor.getInt(columnIndex);
						ImageView chestIcon = (ImageView) view;
						if(got_chest == 1)
							chestIcon.setVisibility(View.VISIBLE);
						else
							chestIcon.setVisibility(View.INVISIBLE);
						retval = true;
					}
					// A status of 1 shows the lock drawable; any other value shows the app icon.
					if(columnIndex == cursor.getColumnIndex("locked")) {
						int status = cursor.getInt(columnIndex);
						ImageView lockedIcon = (ImageView) view;
						if(status == 1)
							lockedIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_lock));
						else
							lockedIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon));
						retval = true;
					}
				}
				// Returning false makes the adapter do its default binding, which is how level,
				// high_score and played reach their text views.
				return retval;
			}
		};
		levels.setViewBinder(new ShowViewBinder());
		
		setListAdapter(levels);
	}
}
