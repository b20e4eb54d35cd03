package com.melleria.quiz.worldflags;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.melleria.db.ScoreEntry;
import com.melleria.model.Column;
import com.melleria.model.Continent;
import com.melleria.model.GameConstants;
import com.sessions.client.SessionClient;

import java.util.ArrayList;
import java.util.List;

/**
 * After a timed round: shows its time and the best, saves the time under a name and lists the
 * scores.
 */
public class ScoreActivity extends Activity {

	private CLevel level;
	private EditText nameText;
	private ListView scoreList;

	/**
	 * The save button: a continent gets a new row; a world level replaces its row (_id = level
	 * number) only with a faster time, or when no best is set (0).
	 */
	public void onClick(View v) {
		String name = nameText.getText().toString();
		if (level.continent == Continent.WORLD) {
			if (level.getBestScore() == 0 || level.getCurrentScore() < level.getBestScore()) {
				level.updateScoreEntry(level.level.ordinal() + 1, name, level.getCurrentScore());
			}
		} else {
			level.saveScore(name);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.resScoreSaved);
		builder.setPositiveButton("Ok", new ScoreDialogListener(this));
		builder.show();
	}

	/**
	 * A continent lists its best times first, at most GameConstants.maxEntries; the world table
	 * one row per level.
	 */
	public void refreshScoreList() {
		List entries = level.getAllEntries(level.continent == Continent.WORLD ? Column.ID
				: Column.SCORE);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < entries.size() && i < GameConstants.maxEntries; i++) {
			ScoreEntry entry = (ScoreEntry) entries.get(i);
			rows.add(entry.getPosition() + ". " + entry.getName() + "  "
					+ level.formatTime(entry.getScore()));
		}
		scoreList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				rows));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionClient.init(this, "YOUR_APP_KEY");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_score);

		// The parcel carries no database, so this screen opens its own.
		level = getIntent().getParcelableExtra("CLevel");
		level.initDatabase(this);

		((TextView) findViewById(R.id.txtScoreTime)).setText(getResources().getString(
				R.string.resScore) + level.getCurrentScoreText());
		((TextView) findViewById(R.id.txtScoreBest)).setText(getResources().getString(
				R.string.resBestScore) + level.getBestScoreText());
		nameText = (EditText) findViewById(R.id.edtName);
		scoreList = (ListView) findViewById(R.id.lstScores);
		refreshScoreList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		level.closeDatabase();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leads where PlayActivity's back does: the level screen after a world level.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (level.continent == Continent.WORLD)
				startActivity(new Intent(this, LevelActivity.class));
			else
				startActivity(new Intent(this, ContinentActivity.class));
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
		SessionClient.startSession(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
		SessionClient.endSession(this);
	}
}
