package com.melleria.quiz.worldflags;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.sessions.client.SessionClient;

/**
 * Main menu, the launcher: Play opens the continent screen, Settings the settings screen.
 */
public class StartActivity extends Activity {

	public void onClick(View v) {
		Intent intent;
		if (v.getId() == R.id.btnSettings) {
			intent = new Intent(this, SettingActivity.class);
		} else {
			intent = new Intent(this, ContinentActivity.class);
		}
		startActivity(intent);
		// Like the other screens, the menu ends itself; the back keys reopen it by hand.
		finish();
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
		setContentView(R.layout.activity_start);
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
