/*
 * Lists one character's levels. loadLevels copies each UserData cursor row into a LevelData record
 * and hands the records to LevelAdapter, which draws each row's lock and chest icons and its stats
 * text. The character id from the launch extras selects the leaderboard id array, and row i uses
 * the id at index i. Tapping an unlocked row opens LevelSummaryActivity; tapping a locked one
 * shows a toast. The two OpenFeint callback classes fill a record's own score or its top four
 * leaders and refresh the list when that row is on screen.
 */
package com.welbevel.piratevsninjalite;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.util.ArrayList;
import java.util.List;

public class LevelListActivity extends ListActivity {
  private UserData mUserData;
  private int mCharacterId;
  private String[] mLeaderboardIdArray;

  @Override
  public void onResume() {
    super.onResume();
    OpenFeint.setCurrentActivity(this);
    // Rebuilds the list every time the activity returns to the foreground, so stats changed
    // elsewhere are shown.
    loadLevels();
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.new_game_menu);

    Bundle extras = getIntent().getExtras();
    if (extras==null) {
      finish();
      return;
    }

    // Bundle.getInt yields 0 when the key is absent.
    mCharacterId = extras.getInt("characterId");

    mUserData = new UserData(this);
    // The store stays open for the activity's lifetime and is closed in onDestroy.
    mUserData.open();

    Resources res = getResources();

    // mLeaderboardIdArray is assigned only for character 0 or 1. For any other id it stays null
    // and onCreate skips loadLevels.
    switch(mCharacterId) {
      case Constant.CHARACTER_ID_NINJA:
        mLeaderboardIdArray = res.getStringArray(R.array.ninja_level_leaderboards);
          break;
      case Constant.CHARACTER_ID_PIRATE:
        mLeaderboardIdArray = res.getStringArray(R.array.pirate_level_leaderboards);
          break;
      default:
        return;
    }

    loadLevels();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Without extras onCreate finishes before the store is opened.
    if (mUserData != null) mUserData.close();
  }

  @Override
  protected void onListItemClick(ListView l, View v, int position, long id) {
    LevelData level = (LevelData) l.getItemAtPosition(position);

    if (level.mLocked == false) {
      Intent intent = new Intent(getBaseContext(), LevelSummaryActivity.class);

      intent.putExtra("Level", level.mLevelNum);
      intent.putExtra("characterId", mCharacterId);
      // mPosition is set by the adapter when the row is drawn, so it matches the index loadLevels
      // used for this row's leaderboard.
      intent.putExtra("leaderboardId", mLeaderboardIdArray[level.mPosition]);
      startActivity(intent);
    }
    else {
      Toast.makeText(this, "Level " + level.mLevelNum + " is locked.", Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Each call builds a new adapter and replaces the previous one. Cursor row i is paired with
   * leaderboard id i, so the id array needs at least as many entries as there are unlocked-level
   * rows.
   */
  private void loadLevels() {
    Cursor c = mUserData.getUnlockedLevels(mCharacterId);
    LevelAdapter levels = new LevelAdapter(this, R.layout.level_row);

    // Positions the cursor on the first row; the loop is bounded by getCount and also stops once
    // moveToNext reports no further row.
    c.moveToFirst();
    for (int i=0; i<c.getCount(); i++) {
      LevelData level = new LevelData();
      level.mLevelNum = c.getInt(c.getColumnIndex("level"));
      level.mLocalHighScore = c.getLong(c.getColumnIndex("high_score"));
      level.mTimesPlayed = c.getInt(c.getColumnIndex("played"));
      // Flag columns store 1 for true; any other value reads as false.
      level.mLocked = (c.getInt(c.getColumnIndex("locked")) == 1);
      level.mGotChest = (c.getInt(c.getColumnIndex("got_chest")) == 1);
      level.mNumItems = c.getInt(c.getColumnIndex("num_items"));
      level.mMaxItems = c.getInt(c.getColumnIndex("max_items"));
      level.mUsedWeapons = c.getInt(c.getColumnIndex("used_weapons"));
      level.mMaxWeapons = c.getInt(c.getColumnIndex("max_weapons"));
      level.mNumGold = c.getInt(c.getColumnIndex("num_gold"));
      level.mMaxGold = c.getInt(c.getColumnIndex("max_gold"));
      level.mNumJewels = c.getInt(c.getColumnIndex("num_jewels"));
      level.mMaxJewels = c.getInt(c.getColumnIndex("max_jewels"));
      level.mNumBirds = c.getInt(c.getColumnIndex("num_birds"));
      level.mMaxBirds = c.getInt(c.getColumnIndex("max_birds"));
      level.mNumJollyRogers = c.getInt(c.getColumnIndex("num_jollyrogers"));
      level.mMaxJollyRogers = c.getInt(c.getColumnIndex("max_jollyrogers"));
      level.mComplete = (c.getInt(c.getColumnIndex("level_complete")) == 1);

      // OpenFeint Leaderboard initialization
      level.mLeaderboard = new Leaderboard(mLeaderboardIdArray[i]);

      // The back-reference lets UserScoreCallback refresh the adapter that owns this record.
      level.mLevelAdapter = levels;
      levels.addItem(level);

      if (c.moveToNext() == false) break;
    }
    c.close();
    setListAdapter(levels);
  }

  /**
   * Stores the player's score for one level; a null score sets mNoScore instead.
   */
  private class UserScoreCallback extends Leaderboard.GetUserScoreCB {
    private LevelData mLevelData;

    public UserScoreCallback(LevelData ld) { mLevelData = ld; }

    @Override
    public void onSuccess(Score pScore) {
      if (pScore != null) {
        mLevelData.mScore = pScore;
        mLevelData.mNoScore = false;
      }
      else {
        mLevelData.mNoScore = true;
      }

      // Refreshes only when the record's last drawn position is inside the visible range, since
      // off-screen rows are redrawn when they scroll in.
      if (mLevelData.mPosition >= LevelListActivity.this.getListView().getFirstVisiblePosition() &&
          mLevelData.mPosition <= LevelListActivity.this.getListView().getLastVisiblePosition()) {
        mLevelData.mLevelAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Keeps the first four returned scores, in order, as mLeader1 to mLeader4 and ignores any
   * further entries.
   */
  private class LeaderCallback extends Leaderboard.GetScoresCB {
    private LevelData mLevelData;

    public LeaderCallback(LevelData ld) { mLevelData = ld; }

    @Override 
    public void onSuccess(List<Score> pScores) {

      for (int i=0; i<pScores.size(); i++) {
        Score s = pScores.get(i);

        Log.v("LeaderBoard", "Leaderboard: #" + s.rank + " " + s.user.name + " " + s.score);

        switch(i) {
          case 0:
            mLevelData.mLeader1 = s;
            break;
          case 1:
            mLevelData.mLeader2 = s;
            break;
          case 2:
            mLevelData.mLeader3 = s;
            break;
          case 3:
            mLevelData.mLeader4 = s;
            break;
          default:
            break;
        }
      }

      // Same visibility check as UserScoreCallback, but reaches the adapter through the ListView.
      if (mLevelData.mPosition >= LevelListActivity.this.getListView().getFirstVisiblePosition() &&
          mLevelData.mPosition <= LevelListActivity.this.getListView().getLastVisiblePosition()) {
        ((LevelAdapter)LevelListActivity.this.getListView().getAdapter()).notifyDataSetChanged();
      }
    }
  }


  /**
   * Holds one row's data: the boxed stats come from the cursor, mPosition and mView are set by the
   * adapter, and the Score fields are set by the leaderboard callbacks.
   */
  static class LevelData {
    public Integer mLevelNum;
    public Long mLocalHighScore;
    public Integer mTimesPlayed;
    public boolean mLocked;
    public boolean mGotChest;
    public Integer mNumItems;
    public Integer mMaxItems;
    public Integer mUsedWeapons;
    public Integer mMaxWeapons;
    public Integer mNumGold;
    public Integer mMaxGold;
    public Integer mNumJewels;
    public Integer mMaxJewels;
    public Integer mNumBirds;
    public Integer mMaxBirds;
    public Integer mNumJollyRogers;
    public Integer mMaxJollyRogers;
    public boolean mComplete;
    public int mPosition;
    public View mView;
    public LevelAdapter mLevelAdapter;
    public Leaderboard mLeaderboard;
    public Score mScore;
    public Score mLeader1;
    public Score mLeader2;
    public Score mLeader3;
    public Score mLeader4;
    public boolean mNoScore;
  }


  public class LevelAdapter extends BaseAdapter {
    private ArrayList<LevelData> mLevels = new ArrayList<LevelData>();
    private LayoutInflater mInflater;

    public LevelAdapter(Context context, int layout) {
      mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Recycled views are reused as they are; the tag and mView are set only when a new view is
     * inflated, while mPosition is updated on every bind.
     */
    public View getView(int pos, View convertView, ViewGroup parent) {
      LevelData level = mLevels.get(pos);

      if (convertView == null) {
        convertView = mInflater.inflate(R.layout.level_row, null);
        level.mView = convertView;
        convertView.setTag(level);
      }

      if (level.mView == null) {
        level.mView = convertView;
      }

      level.mPosition = pos;

      TextView levelNum = (TextView) convertView.findViewById(R.id.levelNumber);
      TextView highScore = (TextView) convertView.findViewById(R.id.highScore);
      TextView timesPlayed = (TextView) convertView.findViewById(R.id.timesPlayed);
      ImageView lockedIcon = (ImageView) convertView.findViewById(R.id.levelLockedIcon);
      ImageView chestIcon = (ImageView) convertView.findViewById(R.id.levelChestIcon);

      levelNum.setText(level.mLevelNum.toString());
      highScore.setText(level.mLocalHighScore.toString());
      timesPlayed.setText(level.mTimesPlayed.toString());

      // For unlocked rows, replaces the lock image with the current character's icon.
      if (level.mLocked == false) {
        switch(mCharacterId) {
          case Constant.CHARACTER_ID_NINJA:
            lockedIcon.setImageResource(R.drawable.ninja_icon);
            break;
          case Constant.CHARACTER_ID_PIRATE:
            lockedIcon.setImageResource(R.drawable.pirate_icon);
            break;
          default:
            break;
        }
      }

      if (level.mGotChest == false) {
        chestIcon.setVisibility(View.INVISIBLE);
      }
      else {
        chestIcon.setVisibility(View.VISIBLE);
      }

      TextView goldCollected = (TextView) convertView.findViewById(R.id.levelGoldCollected);
      TextView jewelsCollected = (TextView) convertView.findViewById(R.id.levelJewelsCollected);
      TextView birdsCollected = (TextView) convertView.findViewById(R.id.levelBirdsCollected);
      TextView jollyRogersDestroyed = (TextView) convertView.findViewById(R.id.levelJollyRogersDestroyed);

      // The same every-tenth-level bonus rule as level generation; bonus rows show only a label.
      if (level.mLevelNum % 10 == 0) {
        goldCollected.setText("Bonus Level");
        jewelsCollected.setText("");
        birdsCollected.setText("");
        jollyRogersDestroyed.setText("");
      }
      else {
        // Stats appear only once the level is complete, with wording chosen by character, for
        // example "Coins Stolen: 3 of 5" for the ninja.
        if (level.mComplete) {
          switch(mCharacterId) {
            case Constant.CHARACTER_ID_NINJA:
              goldCollected.setText("Coins Stolen: " + level.mNumGold + " of " + level.mMaxGold);
              jewelsCollected.setText("Jewels Thieved: " + level.mNumJewels + " of " + level.mMaxJewels);
              birdsCollected.setText("Birds Killed: " + level.mNumBirds + " of " + level.mMaxBirds);
              jollyRogersDestroyed.setText("Jolly Rogers: " + 
                  level.mNumJollyRogers + " of " + level.mMaxJollyRogers);
              break;
            case Constant.CHARACTER_ID_PIRATE:
              goldCollected.setText("Coins Saved: " + level.mNumGold + " of " + level.mMaxGold);
              jewelsCollected.setText("Jewels Hoarded: " + level.mNumJewels + " of " + level.mMaxJewels);
              birdsCollected.setText("Birds Protected: " + level.mNumBirds + " of " + level.mMaxBirds);
              jollyRogersDestroyed.setText("Jolly Rogers: " + 
                  level.mNumJollyRogers + " of " + level.mMaxJollyRogers);
              break;
            default:
              break;
          }
        }
        else {
          goldCollected.setText("Play level to update stats.");
          jewelsCollected.setText("");
          birdsCollected.setText("");
          jollyRogersDestroyed.setText("");
        }
      }

      return convertView;
    }

    public void addItem(LevelData pLevelData) {
      mLevels.add(pLevelData);
    }

    @Override public int getCount() { return mLevels.size(); }
    @Override public LevelData getItem(int position) { return mLevels.get(position); }
    /**
     * A row's id is its position in the list.
     */
    @Override public long getItemId(int position) { return position; }
  }


}
