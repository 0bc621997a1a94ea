/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	/** There is no dashboard to show. */
	public static void open() {
		Log.i("Dashboard", "The dashboard was asked for");
	}
}
