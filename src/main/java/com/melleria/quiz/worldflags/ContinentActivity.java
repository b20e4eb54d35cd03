/*
 * Shows the region menu and starts a round from the button pressed. onClick puts the continent
 * index that CLevel expects into the intent: 0 to 3 go straight to PlayActivity with level -1, and
 * 4 goes to LevelActivity with no level extra. Each button and the back key finish this screen
 * after starting the next one. The screen is held in portrait and reports start and stop to
 * EasyTracker.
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

import com.a.a.b;
import com.google.analytics.tracking.android.EasyTracker;

public class ContinentActivity extends Activity {
	
	private Button btnAmerica;
	private Button btnEurope;
	private Button btnAfrica;
	private Button btnAsien;
	private Button btnAllCountries;
	
	public void onClick(final View view) {
		Intent intent = null;
		
		if (view == btnAmerica) {
			intent = new Intent(this, PlayActivity.class);
			EasyTracker.getTracker().sendEvent("Button", "Click", "America", 0L);
			intent.putExtra("keyContinent", 0);
			// Level -1 is passed for regions, whose data CLevel loads without reading the level.
			intent.putExtra("keyLevel", -1);
		}
		
		if (view == btnEurope) {
			intent = new Intent(this, PlayActivity.class);
			EasyTracker.getTracker().sendEvent("Button", "Click", "Europa", 0L);
			intent.putExtra("keyContinent", 1);
			intent.putExtra("keyLevel", -1);
		}

		if (view == btnAsien) {
			intent = new Intent(this, PlayActivity.class);
			EasyTracker.getTracker().sendEvent("Button", "Click", "Asien", 0L);
			intent.putExtra("keyContinent", 2);
			intent.putExtra("keyLevel", -1);
		}
		
		if (view == btnAfrica) {
			intent = new Intent(this, PlayActivity.class);
			EasyTracker.getTracker().sendEvent("Button", "Click", "Africa", 0L);
			intent.putExtra("keyContinent", 3);
			intent.putExtra("keyLevel", -1);
		}
		
		if (view == btnAllCountries) {
			intent = new Intent(this, LevelActivity.class);
			EasyTracker.getTracker().sendEvent("Button", "Click", "AllCountries", 0L);
			intent.putExtra("keyContinent", 4);
		}
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Reapplies portrait after any configuration change this activity handles.
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		b.a(this, "YOUR_API_KEY");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_continent);
		
		btnAmerica = (Button) findViewById(R.id.btnAmerica);
		btnEurope = (Button) findViewById(R.id.btnEurope);
		btnAfrica = (Button) findViewById(R.id.btnAfrica);
		btnAsien = (Button) findViewById(R.id.btnAsien);
		btnAllCountries = (Button) findViewById(R.id.btnAllCountries);
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back opens StartActivity explicitly; returning true consumes the key, so the default
		// back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mIntent = new Intent(this, StartActivity.class);
			startActivity(mIntent);
			finish();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onStart() {
		super.onStart();
	    // Paired with activityStop in onStop, so EasyTracker sees when the screen is visible.
	    EasyTracker.getInstance().activityStart(this);
	    b.a(this);
	 }

	@Override
	 public void onStop() {
		super.onStop();
	    EasyTracker.getInstance().activityStop(this);
	    b.b(this);
	}
}
