/*
 * A screen shown when the trial ends; it offers only buy and quit and swallows key input. The buy
 * button opens a market details page for the full package and finishes the activity, while quit
 * just finishes it.
 */
package com.welbevel.piratevsninjalite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

public class TrialOver extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.trial_over);

         ImageButton buyButton = (ImageButton) findViewById(R.id.trialOverBuyButton);
         // Raised above the layout's other views so it draws on top.
         buyButton.bringToFront();
		 buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	Intent localIntent = new Intent(Intent.ACTION_VIEW);
            	localIntent.setData(Uri.parse("market://details?id=com.welbevel.piratevsninja")); 
            	// If no app handles the market URI, startActivity throws and finish is not
            	// reached.
            	startActivity(localIntent);
            	finish();
            }
         });
         
         ImageButton quitButton = (ImageButton) findViewById(R.id.trialOverQuitButton);
         quitButton.bringToFront();
		 quitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	finish(); // exit.
            }
         });
	}
	
	/**
	 * Returns true for every key code, not only back, so no key reaches default handling while
	 * this screen is shown.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {		
		return true; // don't allow back button
	}
	
}
