/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.openfeint.api.resource.User;

public class OpenFeint {
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	private static Activity sCurrentActivity;
	private static User sCurrentUser;

	public static void setCurrentActivity(final Activity pActivity) {
		sCurrentActivity = pActivity;
	}

	public static boolean isUserLoggedIn() {
		return sCurrentUser != null;
	}

	public static User getCurrentUser() {
		return sCurrentUser;
	}

	/** For tests only: signs a user in, or out with null. Nobody is signed in otherwise. */
	public static void setCurrentUserForTesting(final User pUser) {
		sCurrentUser = pUser;
	}

	/** Every answer comes later on the main looper, as a network answer would. */
	public static void answerLater(final Runnable pAnswer) {
		sMainHandler.post(pAnswer);
	}
}
