package com.welbevel.piratevsninjalite;

import android.app.ListActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.User;
import com.openfeint.api.ui.Dashboard;

import java.util.ArrayList;
import java.util.List;

/**
 * This class displays the full list of achievements for either Ninjas 
 * or Pirates.
 * 
 * It is also the place where the icons for the achievements are downloaded
 * and displayed.
 *
 */
public class AchievementExplorer extends ListActivity {
	
	/**
	 * Tag for every log line from this screen, including lines logged by the inner adapter.
	 */
	private static final String TAG = "AchievementExplorer";
	
	/**
	 * onResume always follows onCreate, so on first start the achievements are requested twice:
	 * once here and once in onResume.
	 */
	@Override
	public void onCreate(Bundle pIcicle) {
		super.onCreate(pIcicle);
		
        setContentView(R.layout.achievement_list);
        
        Button ofButton = (Button) findViewById(R.id.openFeint);
        ofButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Dashboard.open();
            }
        });
        
        downloadAchievements();
	}
	
	@Override
    public void onResume() {
        super.onResume();
        // Set on every resume, before the request, so OpenFeint has this activity as its current
        // one whenever the user returns here.
        OpenFeint.setCurrentActivity(this);
        downloadAchievements();
    }
    
	/**
	 * Helper Function:
	 * 
	 * This shows the user's Feint info, then requests the achievements list.
	 * When the list arrives, the list adapter is replaced with the
	 * achievements (or a message if there are none or the request failed).
	 */
	private void downloadAchievements() {
		RelativeLayout userInfo = (RelativeLayout) findViewById(R.id.achievementUserInfo);
		TextView myName = (TextView) findViewById(R.id.myAchievementName);	// Feint Name
		TextView myScore = (TextView) findViewById(R.id.myAchievementFeintPoints); // Feint Score
		TextView pName = (TextView) findViewById(R.id.achievementText);
		ImageView iScore = (ImageView) findViewById(R.id.achievementFeintPointsIcon);
		
		if (OpenFeint.isUserLoggedIn()) {
			User u = OpenFeint.getCurrentUser();
			myName.setText(u.name);
			myScore.setText(""+u.gamerScore);
			pName.setText("Achievements");
			myName.setVisibility(View.VISIBLE);
			myScore.setVisibility(View.VISIBLE);
			iScore.setVisibility(View.VISIBLE);
		} else {
			myName.setVisibility(View.INVISIBLE);
			myScore.setVisibility(View.INVISIBLE);
			iScore.setVisibility(View.INVISIBLE);
			pName.setText("Not logged in. Login in the Feint Dashboard.");
		}
		
		// Each call first resets the list to a single "Loading..." row, which stays until the
		// callback replaces the adapter.
		setListAdapter(new ArrayAdapter<String>(
				this, 
				R.layout.achievement_row, 
				R.id.achievementName, 
				new String[] {"Loading..."}));

		Achievement.list(new Achievement.ListCB() {
				@Override
				public void onSuccess(List<Achievement> pResources) {
					Log.v(TAG, "Got list of achievements. Size "+pResources.size());
					// A null or empty result shows a "No Achievements." row instead of an empty
					// list.
					if (pResources != null && pResources.size() != 0) {
						AchievementAdapter adapter = new AchievementAdapter();
						for (int i=0; i<pResources.size(); i++) {
							Achievement a = pResources.get(i);
							Log.v(TAG, "Adding "+i+" "+a.title);
							// The stored position is the index in the result, which matches the
							// adapter position because items are added in order. IconCallback
							// compares it against the visible range.
							adapter.addItem(i, a);
						}
						setListAdapter(adapter);
					} else {
						setListAdapter(new ArrayAdapter<String>(
								AchievementExplorer.this,
								R.layout.achievement_row,
								R.id.achievementName,
								new String[] { "No Achievements." }));
					}
				}
				
				@Override
				public void onFailure(String pExceptionMessage) {
					// A failed request shows one row that carries the exception message.
					setListAdapter(new ArrayAdapter<String>(
							AchievementExplorer.this,
							R.layout.achievement_row,
							R.id.achievementName,
							new String[] { "Error (" + pExceptionMessage + ")" }));
				}
			});
	}

	/**
	 * Keeps one AchievementData per row, so a downloaded icon outlives the row View being
	 * recycled.
	 */
	private class AchievementAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<AchievementData> mAchievements = new ArrayList<AchievementData>();
				
		public AchievementAdapter() {
			super();
			mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public void addItem(int pPosition, Achievement pAchievement) {
			AchievementData data = new AchievementData(pPosition, pAchievement);
			mAchievements.add(data);
		}
		
		@Override
		public int getCount() {
			return mAchievements.size();
		}

		@Override
		public Achievement getItem(int position) {
			return mAchievements.get(position).mAchievement;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AchievementData data = mAchievements.get(position);
			
			/*
			 * If there is no View to reuse, inflate a new row View
			 * and remember it in this entry's data.
			 */
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.achievement_row, null);
				data.mView = convertView;
			}
			
			/* 
			 * A reused View was passed in; remember it if this entry
			 * has no View yet.
			 */
			if (data.mView == null) {
				data.mView = convertView;
			}
			// mLoading makes sure each entry starts at most one icon download, however often
			// getView runs for it. The row shows the hourglass until the bitmap is stored.
			if (data.mBitmap == null && !data.mLoading) {
				data.mLoading = true;
				Log.v(TAG, "Download Icon Position "+position);
				data.mAchievement.downloadIcon(new IconCallback(AchievementExplorer.this.getListView(), data));
				// The placeholder is set explicitly because a recycled row may still show another
				// entry's icon.
				ImageView i = (ImageView) convertView.findViewById(R.id.achievementIcon);
				i.setImageResource(R.drawable.hourglass);
			} else if (data.mBitmap != null) {
				ImageView i = (ImageView) convertView.findViewById(R.id.achievementIcon);
				i.setImageBitmap(data.mBitmap);
			}
			
			// Hide lock icon if already unlocked
			ImageView lockIcon = (ImageView) convertView.findViewById(R.id.achievementLockIcon);
			// Both branches set visibility because a recycled row keeps the lock state of the
			// entry it last showed.
			if (data.mAchievement.isUnlocked) {
				lockIcon.setVisibility(View.INVISIBLE);
			} else {
				lockIcon.setVisibility(View.VISIBLE);
			}
						
			TextView name = (TextView) convertView.findViewById(R.id.achievementName);
			name.setText(data.mAchievement.title);
			
			TextView desc = (TextView) convertView.findViewById(R.id.achievementDescription);
			desc.setText(data.mAchievement.description);

			TextView value = (TextView) convertView.findViewById(R.id.achievementValue);
			value.setText("Feint Score: " + data.mAchievement.gamerscore);			
			
			return convertView;
		}
	}

	/**
	 * Per-entry state shared between the adapter and IconCallback. mView holds only the first View
	 * seen for the entry, so it can later belong to another row.
	 */
	static class AchievementData {
		public Bitmap mBitmap;
		public Achievement mAchievement;
		public int mPosition;
		public View mView;
		public boolean mLoading = false;	// Used to check if it's being loaded.
				
		public AchievementData(int pPosition, Achievement pAchievement) {
			mAchievement = pAchievement;
			mBitmap = null;
			mPosition = pPosition;
			mView = null;
		}
	}

	/**
	 * This class receives the downloaded icon for a given position in the
	 * achievement list. Once it has been downloaded, it stores the icon and
	 * refreshes the list if that position is visible.
	 *
	 */
	static class IconCallback extends Achievement.DownloadIconCB {
		/**
		 * Keeps the ListView so it can check the visible range and reach the adapter when the icon
		 * arrives.
		 */
		private ListView mListView;
		private AchievementData mAchievementData;
		
		public IconCallback(ListView pListView, AchievementData pAchievementData) {
			mListView = pListView;
			mAchievementData = pAchievementData;
		}
		
		@Override
		public void onSuccess(Bitmap pIcon) {
			Log.v("IconCallback", "Position: "+mAchievementData.mPosition+" View: "+mAchievementData.mView);
			mAchievementData.mBitmap = pIcon;
			
			// The range check is inclusive at both ends. Rows that are off screen get the stored
			// bitmap from getView when they scroll in.
			if (mAchievementData.mPosition >= mListView.getFirstVisiblePosition() && mAchievementData.mPosition <= mListView.getLastVisiblePosition()) {
				// Redraw so the visible row picks up the new icon.
				BaseAdapter a = (BaseAdapter) mListView.getAdapter();
				// A resume may have put the "Loading..." adapter in its place by the time the
				// icon arrives; both are BaseAdapters.
				a.notifyDataSetChanged();
			}
		}
	}		
}
