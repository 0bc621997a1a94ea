/* Stand-in for the analytics tracker: nothing is sent; dispatch() hands the pages tracked since the last dispatch to the log. */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class GoogleAnalyticsTracker {
	public static final String LOG_TAG = "AnalyticsTracker";
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	private final ArrayList<String> mPages = new ArrayList<String>();
	private String mAccount;

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void start(final String pAccount, final Context pContext) {
		mAccount = pAccount;
	}

	public synchronized void trackPageView(final String pPage) {
		mPages.add(pPage);
	}

	public synchronized void dispatch() {
		for(final String page : mPages) {
			Log.i(LOG_TAG, mAccount + " " + page);
		}
		mPages.clear();
	}

	public void stop() {
		mAccount = null;
	}
}
