/*
 * Lets the player pick one of eight levels of the all-countries quiz. onCreate looks up the eight
 * level buttons, and onClick compares the clicked view against them by identity. A match records
 * an analytics event and starts PlayActivity with keyContinent 4 and keyLevel 1 to 8, then
 * finishes this screen. The back key leads to ContinentActivity instead, and onStart and onStop
 * bracket the analytics and session tracking.
 */
package com.melleria.quiz.worldflags;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;
import com.sessions.client.SessionClient;

public class LevelActivity extends Activity {

	/**
	 * Filled in onCreate; onClick matches the clicked view against these references, so they must
	 * be set before any click arrives.
	 */
	private Button level1Button;
	private Button level2Button;
	private Button level3Button;
	private Button level4Button;
	private Button level5Button;
	private Button level6Button;
	private Button level7Button;
	private Button level8Button;

	/**
	 * At most one branch matches, and a view that is none of the eight buttons still starts
	 * PlayActivity, with no keyLevel extra. Finishing afterwards keeps this screen off the back
	 * stack, which is why PlayActivity's back key starts a new LevelActivity.
	 */
	public void onClick(View v) {
		Intent intent = new Intent(LevelActivity.this, PlayActivity.class);
		// continent 4 stands for all countries
		intent.putExtra("keyContinent", 4);

		if (v == level1Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level1", 0L);

			intent.putExtra("keyLevel", 1);
		}
		if (v == level2Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level2", 0L);

			intent.putExtra("keyLevel", 2);
		}
		if (v == level3Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level3", 0L);

			intent.putExtra("keyLevel", 3);
		}
		if (v == level4Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level4", 0L);

			intent.putExtra("keyLevel", 4);
		}
		if (v == level5Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level5", 0L);

			intent.putExtra("keyLevel", 5);
		}
		if (v == level6Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level6", 0L);

			intent.putExtra("keyLevel", 6);
		}
		if (v == level7Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level7", 0L);

			intent.putExtra("keyLevel", 7);
		}
		if (v == level8Button) {
			EasyTracker.getTracker().sendEvent("Button", "Click", "Level8", 0L);

			intent.putExtra("keyLevel", 8);
		}
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Portrait is requested again after every configuration change this activity receives
		// itself.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SessionClient.init(this, "YOUR_APP_KEY");
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_level);

		level1Button = (Button) this.findViewById(R.id.btnLevel1);
		level2Button = (Button) this.findViewById(R.id.btnLevel2);
		level3Button = (Button) this.findViewById(R.id.btnLevel3);
		level4Button = (Button) this.findViewById(R.id.btnLevel4);
		level5Button = (Button) this.findViewById(R.id.btnLevel5);
		level6Button = (Button) this.findViewById(R.id.btnLevel6);
		level7Button = (Button) this.findViewById(R.id.btnLevel7);
		level8Button = (Button) this.findViewById(R.id.btnLevel8);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and replaced by a fresh ContinentActivity; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(LevelActivity.this,
					ContinentActivity.class);
			startActivity(intent);
			this.finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Analytics and a session run while the screen is visible; onStop ends both, so each start
		// has a matching stop.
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
