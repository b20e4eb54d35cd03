/*
 * Fills three check boxes for vibration, sound and timed mode from the stored settings when the
 * screen opens, and writes all three back whenever a box is clicked. The database is opened in
 * onCreate and closed in onDestroy, and every handler in between uses it. The clear button instead
 * opens a multi-choice dialog, and the same tick array is handed to both its choice listener and
 * its OK listener. Back returns to the start menu and ends this screen.
 */
package com.melleria.quiz.worldflags;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.google.analytics.tracking.android.EasyTracker;
import com.melleria.db.DatabaseManager;
import com.melleria.model.Setting;
import com.sessions.client.SessionClient;

/**
 * Vibration, sound and timed mode, stored as soon as one changes, and the dialog that clears
 * scores.
 */
public class SettingActivity extends Activity {

	/**
	 * Open from onCreate until onDestroy; storeSettings and isSet both depend on that.
	 */
	DatabaseManager database;

	private CheckBox vibrationBox;
	private CheckBox soundBox;
	private CheckBox timeBox;

	/**
	 * Every view routed here except the clear button counts as a box change, and all three values
	 * are written together, not just the one clicked.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btnClear) {
			showClearDialog();
		} else {
			storeSettings();
		}
	}

	private void storeSettings() {
		// Stored as 1 or 0, the same encoding isSet compares against 1.
		int vibration = vibrationBox.isChecked() ? 1 : 0;
		int ton = soundBox.isChecked() ? 1 : 0;
		int time = timeBox.isChecked() ? 1 : 0;
		// updateSettings answers -1 while no settings row exists.
		if (database.updateSettings(vibration, ton, time) == -1) {
			// Only the first store inserts a row; every later change goes through updateSettings.
			database.saveSettings(vibration, ton, time);
		}
	}

	/**
	 * The ticks follow ClearLevelsListener's order: America, Europe, Asia, Africa, All countries.
	 */
	private void showClearDialog() {
		// All five start false, and the same array is given to ChoiceListener and
		// ClearLevelsListener, so both work on the one set of ticks.
		boolean[] checked = new boolean[5];
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.resClearScores);
		builder.setMultiChoiceItems(R.array.resClearChoices, checked,
				new ChoiceListener(this, checked));
		builder.setPositiveButton("Ok", new ClearLevelsListener(this, checked));
		// Cancel clears nothing and only shows the "nothing cleared" toast.
		builder.setNegativeButton(R.string.resCancel, new ToastListener(this,
				getResources().getString(R.string.resSettingToastNothing)));
		builder.show();
	}

	/**
	 * Without a stored row the defaults are those CLevel writes: 0, 0 and 1.
	 */
	private boolean isSet(Setting setting, int defaultValue) {
		// A -1 is read as "no stored value". For example, with no row, TIME gives -1, which falls
		// back to default 1, so the timed box starts ticked.
		int value = database.getSetting(setting);
		return (value == -1 ? defaultValue : value) == 1;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait is requested again after each configuration change, as in onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionClient.init(this, "YOUR_APP_KEY");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_setting);

		vibrationBox = (CheckBox) findViewById(R.id.chkVibration);
		soundBox = (CheckBox) findViewById(R.id.chkSound);
		timeBox = (CheckBox) findViewById(R.id.chkTime);

		database = new DatabaseManager(this);
		// Must be open before the isSet calls below read from it.
		database.open();
		vibrationBox.setChecked(isSet(Setting.VIBRATION, 0));
		soundBox.setChecked(isSet(Setting.TON, 0));
		timeBox.setChecked(isSet(Setting.TIME, 1));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the connection opened in onCreate.
		database.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The start menu ends itself when it opens another screen, so it is started again
			// here. Returning true keeps the default back handling from running.
			startActivity(new Intent(this, StartActivity.class));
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
