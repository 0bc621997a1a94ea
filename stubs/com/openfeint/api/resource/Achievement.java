/* Stand-in for the social game service com.openfeint.api: answers from memory kept for the process, no network, no sign-in. */
package com.openfeint.api.resource;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.openfeint.api.APICallback;
import com.openfeint.api.OpenFeint;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class Achievement {
	/** Every id unlocked so far, in the order it was unlocked. */
	private static final LinkedHashSet<String> sUnlocked = new LinkedHashSet<String>();

	public String resourceID;
	public String title;
	public String description;
	public int gamerscore;
	public boolean isUnlocked;

	public Achievement(final String pResourceID) {
		resourceID = pResourceID;
	}

	public abstract static class UnlockCB extends APICallback {
		public abstract void onSuccess(boolean pNewUnlock);
	}

	public abstract static class ListCB extends APICallback {
		public abstract void onSuccess(List<Achievement> pAchievements);
	}

	public abstract static class DownloadIconCB extends APICallback {
		public abstract void onSuccess(Bitmap pIcon);
	}

	/** Answers true the first time the id is unlocked, false after. */
	public void unlock(final UnlockCB pCallback) {
		final boolean newUnlock;
		synchronized(sUnlocked) {
			newUnlock = sUnlocked.add(resourceID);
		}
		isUnlocked = true;
		OpenFeint.answerLater(new Runnable() {
			@Override
			public void run() {
				pCallback.onSuccess(newUnlock);
			}
		});
	}

	/** The achievements known here: those unlocked so far; the id stands in for the title. */
	public static void list(final ListCB pCallback) {
		final ArrayList<Achievement> achievements = new ArrayList<Achievement>();
		synchronized(sUnlocked) {
			for(final String id : sUnlocked) {
				final Achievement achievement = new Achievement(id);
				achievement.title = id;
				achievement.description = "";
				achievement.isUnlocked = true;
				achievements.add(achievement);
			}
		}
		OpenFeint.answerLater(new Runnable() {
			@Override
			public void run() {
				pCallback.onSuccess(achievements);
			}
		});
	}

	/** A small plain icon. */
	public void downloadIcon(final DownloadIconCB pCallback) {
		OpenFeint.answerLater(new Runnable() {
			@Override
			public void run() {
				final Bitmap icon = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
				icon.eraseColor(Color.YELLOW);
				pCallback.onSuccess(icon);
			}
		});
	}
}
