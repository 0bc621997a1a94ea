package com.welbevel.piratevsninjalite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

/**
 * Screen shown when the last level of the full game is done; its menu button leaves it.
 */
public class GameOver extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.game_over);

         ImageButton menuButton = (ImageButton) findViewById(R.id.endScreenMenuButton);
         menuButton.bringToFront();
		 menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish();
            }
         });
	}
}
